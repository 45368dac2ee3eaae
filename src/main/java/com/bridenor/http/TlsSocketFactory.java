/*
 * Extends the HttpClient SSLSocketFactory so that every socket comes from its own TLS SSLContext;
 * the keystore goes only to the superclass constructor. connectSocket binds if asked, connects
 * with the connection timeout from the params, sets the read timeout, and then checks the host
 * name with the inherited verifier. The layered createSocket wraps an existing socket and checks
 * the host name the same way.
 */
package com.bridenor.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Field initialisers run before the constructor body, so the context exists when init is
     * called; getInstance's NoSuchAlgorithmException surfaces through the constructor's throws
     * clause.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(KeyStore keyStore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(keyStore);

        // Use the platform's default trust managers.
        sslContext.init(null, null, null);
    }

    @Override
    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort, HttpParams params) throws IOException {
        int conTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
        // A socket passed in must already be an SSLSocket, or the cast throws ClassCastException.
        SSLSocket sslSocket = (SSLSocket) ((sock != null) ? sock : createSocket());

        if (localAddress != null || localPort > 0) {
            // we need to bind explicitly
            if (localPort < 0)
                localPort = 0; // indicates "any"
            InetSocketAddress isa = new InetSocketAddress(localAddress, localPort);
            sslSocket.bind(isa);
        }

        // A connection timeout of 0 waits without limit, as Socket.connect defines.
        sslSocket.connect(remoteAddress, conTimeout);
        sslSocket.setSoTimeout(soTimeout);
        // verify throws an IOException on a host name mismatch, so the socket is not returned in
        // that case.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;

    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public boolean isSecure(Socket sock) {
        return true;
    }


        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException
        {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }


    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal; a subclass instance does not, since the class must
        // match exactly.
        return (o!=null && o.getClass().equals(TlsSocketFactory.class));
    }

    @Override
    public int hashCode() {
        // A hash for the whole class keeps hashCode consistent with equals.
        return TlsSocketFactory.class.hashCode();
    }

}
