/*
 * Wraps the SDK server's POST endpoints behind one lazily built singleton. Each public method asks
 * the Retrofit service for the Observable of its endpoint and hands it to send, which runs the
 * call on RxJava's io scheduler and delivers every callback on the Android main thread. The
 * Retrofit client is built once, in the private constructor, against Constants.BASE_URL. Gson
 * serializes the request map and parses the response body, and the RxJava2 adapter turns each call
 * into an Observable. Callers pass a request map and an Observer, and that Observer may touch
 * views directly because it runs on the main looper.
 */
package com.belvenor.jqgamesdk.utils;

import android.os.Handler;
import android.os.Looper;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultGetHeepayWebPayUrlBody;
import com.belvenor.jqgamesdk.bean.result.ResultGetPlatformBalanceBody;
import com.belvenor.jqgamesdk.bean.result.ResultHeepayInitBody;
import com.belvenor.jqgamesdk.bean.result.ResultInitBody;
import com.belvenor.jqgamesdk.bean.result.ResultPayWayBody;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * SDK服务器接口：请求在io线程发出，结果在主线程回调
 */
public class RetrofitUtils {

    /**
     * Retrofit service interface: each method POSTs the given map as a JSON body to a path
     * relative to the base URL. The returned Observable makes the call only when subscribed and
     * emits the parsed ResultContent for that call.
     */
    interface SdkApi {
        @POST("sdk/init")
        Observable<ResultContent<ResultInitBody>> init(@Body Map<String, Object> request);

        @POST("user/register")
        Observable<ResultContent<ResultRegisterBody>> register(@Body Map<String, Object> request);

        @POST("user/fusionLogin")
        Observable<ResultContent<ResultFusionLoginBody>> fusionLogin(@Body Map<String, Object> request);

        @POST("role/commit")
        Observable<ResultContent<JSONObject>> commitRoleInfo(@Body Map<String, Object> request);

        @POST("order/add")
        Observable<ResultContent<ResultAddOrderBody>> addOrder(@Body Map<String, Object> request);

        @POST("pay/way")
        Observable<ResultContent<ResultPayWayBody>> getPayWay(@Body Map<String, Object> request);

        @POST("pay/balance")
        Observable<ResultContent<ResultGetPlatformBalanceBody>> getPlatformBalance(@Body Map<String, Object> request);

        @POST("pay/deduct")
        Observable<ResultContent<JSONObject>> deductPlatformCurrency(@Body Map<String, Object> request);

        @POST("pay/heepayInit")
        Observable<ResultContent<ResultHeepayInitBody>> heepayInit(@Body Map<String, Object> request);

        @POST("pay/webPayUrl")
        Observable<ResultContent<ResultGetHeepayWebPayUrlBody>> getHeepayWebPayUrl(@Body Map<String, Object> request);
    }

    /**
     * Created on the first getInstance call and then kept for the life of the process.
     */
    private static RetrofitUtils instance;
    private final SdkApi api;
    /**
     * A Scheduler that posts every task to a Handler bound to the main looper. observeOn uses it,
     * so callbacks run on the UI thread in the order they were posted.
     */
    private final Scheduler mainThread = Schedulers.from(new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    });

    private RetrofitUtils() {
        // Retrofit's baseUrl throws IllegalArgumentException when the URL path does not end in a
        // slash, so BASE_URL must end in one.
        api = new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(SdkApi.class);
    }

    /**
     * Synchronized, so two threads calling at the same moment cannot build two clients. The first
     * caller pays for the Retrofit setup on its own thread.
     */
    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    private <T> void send(Observable<T> request, Observer<T> callback) {
        // subscribeOn moves the network call onto an io thread and observeOn moves every callback
        // onto the main thread. Subscribing here starts the request at once. The Disposable that
        // the Observer receives in onSubscribe is the only handle for cancelling it.
        request.subscribeOn(Schedulers.io()).observeOn(mainThread).subscribe(callback);
    }

    /**
     * Each public method below pairs one endpoint with send and returns immediately. The outcome
     * arrives later on the main thread through the Observer passed in.
     */
    public void init(Map<String, Object> request, Observer<ResultContent<ResultInitBody>> callback) {
        send(api.init(request), callback);
    }

    public void register(Map<String, Object> request, Observer<ResultContent<ResultRegisterBody>> callback) {
        send(api.register(request), callback);
    }

    public void fusionLogin(Map<String, Object> request, Observer<ResultContent<ResultFusionLoginBody>> callback) {
        send(api.fusionLogin(request), callback);
    }

    public void commitRoleInfo(Map<String, Object> request, Observer<ResultContent<JSONObject>> callback) {
        send(api.commitRoleInfo(request), callback);
    }

    public void addOrder(Map<String, Object> request, Observer<ResultContent<ResultAddOrderBody>> callback) {
        send(api.addOrder(request), callback);
    }

    public void getPayWay(Map<String, Object> request, Observer<ResultContent<ResultPayWayBody>> callback) {
        send(api.getPayWay(request), callback);
    }

    public void getPlatformBalance(Map<String, Object> request, Observer<ResultContent<ResultGetPlatformBalanceBody>> callback) {
        send(api.getPlatformBalance(request), callback);
    }

    public void deductPlatformCurrency(Map<String, Object> request, Observer<ResultContent<JSONObject>> callback) {
        send(api.deductPlatformCurrency(request), callback);
    }

    public void heepayInit(Map<String, Object> request, Observer<ResultContent<ResultHeepayInitBody>> callback) {
        send(api.heepayInit(request), callback);
    }

    public void getHeepayWebPayUrl(Map<String, Object> request, Observer<ResultContent<ResultGetHeepayWebPayUrlBody>> callback) {
        send(api.getHeepayWebPayUrl(request), callback);
    }
}
