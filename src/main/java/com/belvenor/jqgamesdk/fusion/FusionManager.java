/*
 * Forwards the game activity's lifecycle events to BRIDENOR and turns its init, login, payment and
 * exit callbacks into calls on the listeners held by SdkDispatcher and JqGame. Login runs in two
 * stages: the platform login yields a LoginMessageinfo, fusionLogin sends it to the server through
 * RetrofitUtils, and the server reply either stores credentials in Constants and notifies
 * loginCallBack or clears them and reports failure. Payment mirrors this: pay creates a server
 * order, then startPayment opens the platform payment for that order. The loggingOut flag, set in
 * logout and read by the user listener that login installs, separates a requested logout from one
 * the platform starts on its own.
 */
package com.belvenor.jqgamesdk.fusion;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.support.annotation.NonNull;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.common.SdkDispatcher;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;
import com.belvenor.jqgamesdk.utils.RequestFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;
import com.bridenor.common.ApiListenerInfo;
import com.bridenor.common.ExitListener;
import com.bridenor.common.InitListener;
import com.bridenor.common.BRIDENOR;
import com.bridenor.common.UserApiListenerInfo;
import com.bridenor.model.LoginMessageinfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Singleton bridge between the game-facing SDK calls and the BRIDENOR platform SDK: lifecycle
 * forwarding, init, login, payment, role data and exit.
 */
public class FusionManager {

    /**
     * volatile keeps another thread from seeing a half-built instance through the unlocked first
     * check in getInstance.
     */
    private static volatile FusionManager instance;

    private Handler handler = new Handler(Looper.getMainLooper());
    // 是否正在注销
    private boolean loggingOut = false;

    private FusionManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating one.
     */
    public static FusionManager getInstance() {
        if (instance == null) {
            synchronized (FusionManager.class) {
                if (instance == null) {
                    instance = new FusionManager();
                }
            }
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        BRIDENOR.onCreate(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        BRIDENOR.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        // The activity argument is not passed on; the platform receives only the new intent.
        BRIDENOR.onNewIntent(intent);
    }

    /**
     * The order id passed in is the server order id and is sent as the platform bill number. The
     * platform payment listener hands the order id to the game's pay callback.
     */
    public void startPayment(final PaymentInfo paymentInfo, final String orderId) {
        // Fully qualified because the imported PaymentInfo is the game-facing bean, while this one
        // is the platform's payment model.
        com.bridenor.model.PaymentInfo payInfo = new com.bridenor.model.PaymentInfo();
        payInfo.setAppid(0);
        payInfo.setAppKey("YOUR_APP_KEY");
        payInfo.setAgent("");
        payInfo.setAmount(paymentInfo.getOrderAmount());
        payInfo.setBillno(orderId);
        payInfo.setExtrainfo(paymentInfo.getExtraInfo());
        payInfo.setSubject(paymentInfo.getSubject());
        payInfo.setIstest("");
        payInfo.setRoleid(paymentInfo.getRoleId());
        payInfo.setRolename(paymentInfo.getRoleName());
        payInfo.setRolelevel(paymentInfo.getRoleLevel());
        payInfo.setServerid(paymentInfo.getServerId());
        payInfo.setUid("");
        // Uses the activity held in SdkDispatcher.currentActivity rather than one passed in, and
        // only onSuccess is overridden, so this listener reports nothing to payCallBack when the
        // platform payment does not succeed.
        BRIDENOR.payment(SdkDispatcher.currentActivity, payInfo, new ApiListenerInfo() {
            @Override
            public void onSuccess(Object data) {
                SdkDispatcher.payCallBack.onSuccess(orderId);
            }
        });
    }

    /**
     * Not forwarded to the platform.
     */
    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {
        BRIDENOR.onResume(activity);
    }

    public void commitRoleInfo(@NonNull RoleInfo info) {
        // Only role name, role level and server id are passed; every other position is an empty
        // string.
        BRIDENOR.setExtData(SdkDispatcher.currentActivity, "", "", info.getRoleName(), info.getRoleLev(), info.getGameServerId(), "",
                "", "", "", "", "");
    }

    public void onPause(Activity activity) {
        BRIDENOR.onPause(activity);
    }

    public void onStop(Activity activity) {
        BRIDENOR.onStop(activity);
    }

    public void onRestart(Activity activity) {
        BRIDENOR.onRestart(activity);
    }

    public void onDestroy(Activity activity) {
        BRIDENOR.onDestroy(activity);
    }

    public void init(Activity activity) {
        // Init outcome goes to SdkDispatcher.onInitSuccess or onInitFail with the platform's
        // message.
        BRIDENOR.initInterface(activity, 0, "YOUR_APP_KEY", new InitListener() {
            @Override
            public void Success(String msg) {
                SdkDispatcher.onInitSuccess(msg);
            }

            @Override
            public void fail(String msg) {
                SdkDispatcher.onInitFail(msg);
            }
        });
    }

    public void exit(@NonNull final Activity activity) {
        BRIDENOR.exit(activity, new ExitListener() {
            @Override
            public void ExitSuccess(final String msg) {
                // The process is killed only when a game exit listener is registered, and only
                // after its onExit returns; a failed exit does nothing, so the game keeps running.
                if (JqGame.sOnExitListener != null) {
                    JqGame.sOnExitListener.onExit();
                    Process.killProcess(Process.myPid());
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    /**
     * Each call also installs a new user listener, and that listener calls login again after an
     * unrequested logout, so every dropped session leads to a fresh login prompt.
     */
    public void login(final Activity activity) {
        BRIDENOR.login(activity, 0, "YOUR_APP_KEY", new ApiListenerInfo() {
            @Override
            public void onSuccess(Object data) {
                // A null result is ignored and no login failure is reported; a non-null one is
                // assumed to be a LoginMessageinfo.
                if (data != null) {
                    LoginMessageinfo messageinfo = (LoginMessageinfo) data;
                    fusionLogin(messageinfo);
                }
            }

        });

        BRIDENOR.setUserListener(new UserApiListenerInfo() {
            @Override
            public void onLogout(Object data) {
                super.onLogout(data);
                // Credentials are cleared on every logout before deciding what to tell the game.
                clearAccountInfo();
                // When logout set the flag, the flag is reset and the game is neither notified nor
                // sent back to login.
                if (loggingOut) {
                    loggingOut = false;
                } else {
                    if (JqGame.sSwitchAccountListener != null) {
                        JqGame.sSwitchAccountListener.onLogout();
                    }
                    login(activity); // 掉线回到登录处
                }
            }
        });
    }

    public void logout() {
        // Set before switchAccount so the onLogout that follows is treated as requested;
        // switchAccount below leaves the flag false, so its logout notifies the game and restarts
        // login.
        loggingOut = true;
        BRIDENOR.switchAccount();
    }

    /**
     * Payment is two steps: the server order is created first, and only a "00000" reply starts the
     * platform payment with the returned order id. Any other response code reports pay failure.
     */
    public void pay(final PaymentInfo paymentInfo) {
        RetrofitUtils.getInstance().addOrder(RequestFactory.getInstance().createAddOrder(paymentInfo), new Observer<ResultContent<ResultAddOrderBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultAddOrderBody> result) {
                handleAddOrderResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors report the same pay failure message as a non-success
                // response code.
                notifyPayFailure(AppUtils.getString(AppUtils.getResId("pay_fail", "string")));
            }

            @Override
            public void onComplete() {

            }

            private void handleAddOrderResult(ResultContent<ResultAddOrderBody> result) {
                // Example: a reply with code "00000" and an order id moves on to startPayment with
                // that id, while "30010" goes to notifyPayFailure with the pay_fail text.
                String responseCode = result.getHead().getResponseCode();
                switch (responseCode) {
                    case "00000":
                        ResultAddOrderBody body = result.getBody();
                        String orderId = body.getOrderId();
                        startPayment(paymentInfo, orderId);
                        break;
                    default:
                        notifyPayFailure(AppUtils.getString(AppUtils.getResId("pay_fail", "string")));
                        break;
                }
            }
        });
    }

    public void switchAccount() {
        BRIDENOR.switchAccount();
    }


    private void fusionLogin(LoginMessageinfo messageinfo) {
        RetrofitUtils.getInstance().fusionLogin(RequestFactory.getInstance().createFusionLogin(0, messageinfo), new Observer<ResultContent<ResultFusionLoginBody>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultContent<ResultFusionLoginBody> result) {
                handleLoginResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // A network or parse error clears stored credentials through notifyLoginFailure
                // and shows the same toast as a rejected login.
                String msg = AppUtils.getString(AppUtils.getResId("login_fail", "string"));
                notifyLoginFailure(msg);
                ToastUtils.show(msg);
            }

            @Override
            public void onComplete() {
            }

            // Only "00000" counts as success. The three listed error codes and any other code fail
            // identically.
            private void handleLoginResult(ResultContent<ResultFusionLoginBody> result) {
                String responseCode = result.getHead().getResponseCode();
                String msg;
                switch (responseCode) {
                    case "00000":
                        ResultFusionLoginBody body = result.getBody();
                        String uid = body.getUid();
                        String userName = body.getUserName();
                        String token = body.getToken();
                        // uid is not written to Constants here, only passed inside the LoginInfo.
                        notifyLoginSuccess(uid, userName, token);
                        break;
                    case "30047":
                        msg = AppUtils.getString(AppUtils.getResId("login_fail", "string"));
                        notifyLoginFailure(msg);
                        ToastUtils.show(msg);
                        break;
                    case "30010":
                        msg = AppUtils.getString(AppUtils.getResId("login_fail", "string"));
                        notifyLoginFailure(msg);
                        ToastUtils.show(msg);
                        break;
                    case "30002":
                    default:
                        msg = AppUtils.getString(AppUtils.getResId("login_fail", "string"));
                        notifyLoginFailure(msg);
                        ToastUtils.show(msg);
                        break;
                }
            }
        });
    }

    private void notifyLoginFailure(String msg) {
        // All three credentials are reset even when no login callback is registered, so nothing
        // from an earlier login remains.
        Constants.uid = "";
        Constants.token = "";
        Constants.userName = "";
        if (SdkDispatcher.loginCallBack != null) {
            SdkDispatcher.loginCallBack.onFail(msg);
        }
    }

    /**
     * userName is stored only when a login callback is registered, while the token is always
     * stored; the callback itself stores uid.
     */
    private void notifyLoginSuccess(String uid, String userName, String token) {
        Constants.token = token;
        LoginInfo info = new LoginInfo(uid, token);
        if (SdkDispatcher.loginCallBack != null) {
            Constants.userName = userName;
            SdkDispatcher.loginCallBack.onSuccess(info);
        }
    }

    private void notifyPayFailure(final String msg) {
        // The toast is shown whether or not a pay callback is registered.
        ToastUtils.show(msg);
        if (SdkDispatcher.payCallBack != null) {
            SdkDispatcher.payCallBack.onFail(msg);
        }
    }

    /**
     * Static because it touches only Constants; it is shared by the logout listener.
     */
    private static void clearAccountInfo() {
        Constants.token = "";
        Constants.userName = "";
        Constants.uid = "";
    }
}
