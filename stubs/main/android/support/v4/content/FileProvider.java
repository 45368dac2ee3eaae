// Stand-in for the support library v4 FileProvider: that library is only in Google's
// repository, not served here. Maps files to content:// uris through the provider's
// "android.support.FILE_PROVIDER_PATHS" xml meta-data, and serves them back read-only.
package android.support.v4.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileProvider extends ContentProvider {

    private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

    /** Returns content://authority/rootName/relativePath for a file under one of the configured roots. */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = canonical(file).getPath();
        Map.Entry<String, File> best = null;
        for (Map.Entry<String, File> root : roots(context, authority).entrySet()) {
            String rootPath = root.getValue().getPath();
            if (contains(rootPath, path)
                    && (best == null || rootPath.length() > best.getValue().getPath().length())) {
                best = root;
            }
        }
        if (best == null) {
            throw new IllegalArgumentException("Failed to find configured root that contains " + path);
        }
        String rootPath = best.getValue().getPath();
        String relative;
        if (path.length() <= rootPath.length()) {
            relative = "";
        } else if (rootPath.endsWith("/")) {
            relative = path.substring(rootPath.length());
        } else {
            relative = path.substring(rootPath.length() + 1);
        }
        return new Uri.Builder().scheme("content").authority(authority)
                .encodedPath("/" + Uri.encode(best.getKey()) + "/" + Uri.encode(relative, "/"))
                .build();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("Only read-only access is served, not mode " + mode);
        }
        return ParcelFileDescriptor.open(fileForUri(getContext(), uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = fileForUri(getContext(), uri);
        String[] requested = projection != null ? projection
                : new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (String column : requested) {
            if (OpenableColumns.DISPLAY_NAME.equals(column)) {
                columns.add(OpenableColumns.DISPLAY_NAME);
                values.add(file.getName());
            } else if (OpenableColumns.SIZE.equals(column)) {
                columns.add(OpenableColumns.SIZE);
                values.add(file.length());
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]), 1);
        cursor.addRow(values.toArray());
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = fileForUri(getContext(), uri).getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1));
            if (mime != null) {
                return mime;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return fileForUri(getContext(), uri).delete() ? 1 : 0;
    }

    /** Reads the configured roots (name -> canonical directory) from the provider's xml meta-data. */
    private static Map<String, File> roots(Context context, String authority) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        XmlResourceParser in = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
        if (in == null) {
            throw new IllegalArgumentException("Missing " + META_DATA_FILE_PROVIDER_PATHS + " meta-data");
        }
        Map<String, File> roots = new LinkedHashMap<>();
        try {
            int type;
            while ((type = in.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                File base;
                switch (in.getName()) {
                    case "files-path": base = context.getFilesDir(); break;
                    case "cache-path": base = context.getCacheDir(); break;
                    case "external-path": base = Environment.getExternalStorageDirectory(); break;
                    case "external-files-path": base = context.getExternalFilesDir(null); break;
                    case "external-cache-path": base = context.getExternalCacheDir(); break;
                    default: base = null;
                }
                String name = in.getAttributeValue(null, "name");
                String path = in.getAttributeValue(null, "path");
                if (base != null && name != null && !name.isEmpty()) {
                    roots.put(name, canonical(path == null ? base : new File(base, path)));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Failed to parse " + META_DATA_FILE_PROVIDER_PATHS + " meta-data", e);
        } finally {
            in.close();
        }
        return roots;
    }

    /** Resolves content://authority/rootName/relativePath back to the file, refusing paths outside the root. */
    private static File fileForUri(Context context, Uri uri) {
        String encodedPath = uri.getEncodedPath();
        if (encodedPath == null || encodedPath.length() < 2) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        int split = encodedPath.indexOf('/', 1);
        String name = Uri.decode(split < 0 ? encodedPath.substring(1) : encodedPath.substring(1, split));
        String relative = split < 0 ? "" : Uri.decode(encodedPath.substring(split + 1));
        File root = roots(context, uri.getAuthority()).get(name);
        if (root == null) {
            throw new IllegalArgumentException("Unable to find configured root for " + uri);
        }
        File file = canonical(relative.isEmpty() ? root : new File(root, relative));
        if (!contains(root.getPath(), file.getPath())) {
            throw new SecurityException("Resolved path jumped beyond configured root");
        }
        return file;
    }

    private static File canonical(File file) {
        try {
            return file.getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file, e);
        }
    }

    private static boolean contains(String rootPath, String path) {
        return path.equals(rootPath) || path.startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/");
    }
}
