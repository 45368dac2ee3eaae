/*
 * Static facade that the game calls. It keeps the last Activity and the listeners in static
 * fields, starts the init, login and pay flows, and forwards lifecycle calls to analytics and the
 * floating view. Results come back on the main-looper handler: login-screen results go to the
 * login listener, and a successful logout clears the session state and then calls onLogout.
 * initInterface, login or onCreate must run before switchAccount or any handler message, because
 * both use the stored activity.
 */
package com.bridenor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.bridenor.activity.KLLoginActivity;
import com.bridenor.activity.KLPayActivity;
import com.bridenor.analytics.AppLogManager;
import com.bridenor.api.SdkConfig;
import com.bridenor.http.ApiRequestListener;
import com.bridenor.model.ApiResult;
import com.bridenor.model.LoginMessageinfo;
import com.bridenor.model.PaymentInfo;
import com.bridenor.sdk.ApiClient;
import com.bridenor.sdk.ConfigFetcher;
import com.bridenor.sdk.InitController;
import com.bridenor.utils.AccountManager;
import com.bridenor.utils.ActivityUtils;
import com.bridenor.utils.DeviceUtils;

/**
 * 平台SDK的入口：初始化、登录、注销、支付、角色信息、退出与生命周期
 */
public class BRIDENOR {
    /**
     * The last Activity passed to initInterface, login, onCreate or onRestart. The loading screen,
     * logout requests and error toasts all use it.
     */
    private static Activity activity;
    private static ApiListenerInfo loginListener;
    private static UserApiListenerInfo userListener;
    /**
     * Public because KLPayActivity calls it directly when a payment completes. Each payment call
     * replaces it.
     */
    public static ApiListenerInfo payListener;

    /**
     * 1：登录界面的结果（LoginMessageinfo），成功时交给登录回调，失败时交给它null；
     * 11、20：注销请求的成功与失败
     */
    public static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LoginMessageinfo info = (LoginMessageinfo) msg.obj;
                    // Only the exact string "success" counts. Any other result, including null, is
                    // a failure, and then the listener receives null instead of the info.
                    boolean success = "success".equals(info.getResult());
                    if (success) {
                        // The loading screen appears only on success, and before the listener
                        // runs.
                        ActivityUtils.updateLoadingUser();
                        ActivityUtils.showLoading(activity);
                    }
                    if (loginListener != null) {
                        loginListener.onSuccess(success ? info : null);
                    }
                    break;
                case 11:
                    // The session fields are cleared before the game is notified, so onLogout
                    // already sees SdkConfig in the logged-out state.
                    SdkConfig.loggedIn = false;
                    SdkConfig.userId = "";
                    SdkConfig.gameToken = "";
                    ActivityUtils.hideFloat();
                    if (userListener != null) {
                        userListener.onLogout(msg.obj);
                    }
                    break;
                case 20:
                    // Needs activity to be set; obj holds the error text from the logout request.
                    Toast.makeText(activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Stores the credentials before InitController starts. InitController gets the app's channel
     * and the listener that will receive Success or fail.
     */
    public static void initInterface(Activity activity, int appId, String appKey, InitListener listener) {
        BRIDENOR.activity = activity;
        SdkConfig.appId = appId;
        SdkConfig.appKey = appKey;
        new InitController(activity, DeviceUtils.getChannel(activity), true, listener);
    }

    /**
     * Stores the listener and opens the login screen. The result comes back to loginListener
     * through handler message 1.
     */
    public static void login(Activity activity, int appId, String appKey, ApiListenerInfo listener) {
        BRIDENOR.activity = activity;
        SdkConfig.appId = appId;
        SdkConfig.appKey = appKey;
        loginListener = listener;
        activity.startActivity(new Intent(activity, KLLoginActivity.class));
    }

    /**
     * Without a listener, a logout still clears the session, but the game is not told.
     */
    public static void setUserListener(UserApiListenerInfo listener) {
        userListener = listener;
    }

    /**
     * 注销当前账号，成功后通知账号回调
     */
    public static void switchAccount() {
        // Uses the stored activity and reports back through handler message 11 on success or 20 on
        // failure.
        ConfigFetcher.logout(activity, handler);
    }

    /**
     * 把当前账号记到存储卡上，供本机其它游戏的登录界面使用
     */
    public static void saveUserToSd(Context context) {
        // Writes the latest entry of SdkConfig.savedPwdMap; if saveAccount has not run yet, all
        // three values are null.
        new AccountManager().addAccount(SdkConfig.savedPwdMap.get("user"), SdkConfig.savedPwdMap.get("pwd"),
                SdkConfig.savedPwdMap.get("uid"));
    }

    /**
     * The listener goes into the static payListener, so a second payment call replaces the first
     * listener.
     */
    public static void payment(Activity activity, PaymentInfo paymentInfo, ApiListenerInfo listener) {
        payListener = listener;
        Intent intent = new Intent(activity, KLPayActivity.class);
        intent.putExtra("paymentInfo", paymentInfo);
        activity.startActivity(intent);
    }

    /**
     * 上报角色信息
     */
    public static void setExtData(Context context, String id, String roleId, String roleName, String roleLevel,
                                  String zoneId, String zoneName, String balance, String vip, String partyName,
                                  String roleCTime, String roleLevelMTime) {
        // The report is fire and forget: both outcomes are only logged, and onSuccess counts a
        // null model as a failed report.
        ApiClient.getInstance().reportRoleInfo(context, SdkConfig.appId, SdkConfig.appKey, DeviceUtils.getVersion(context),
                SdkConfig.userId, zoneId, zoneName, roleId, roleName, roleLevel, new ApiRequestListener() {
                    @Override
                    public void onSuccess(Object model) {
                        Log.d("bridenor", "角色信息上报：" + (model != null && ((ApiResult) model).isSuccess()));
                    }

                    @Override
                    public void onError(int errorCode) {
                        Log.d("bridenor", "角色信息上报失败：" + errorCode);
                    }
                });
    }

    /**
     * 退出游戏前释放平台资源
     */
    public static void exit(Activity activity, ExitListener listener) {
        // Hides the floating view and pauses analytics before telling the game it may exit. This
        // method calls only ExitSuccess, never fail.
        ActivityUtils.hideFloat();
        AppLogManager.getInstance().onPause(activity);
        listener.ExitSuccess("exit");
    }

    public static void onCreate(Activity activity) {
        BRIDENOR.activity = activity;
    }

    public static void onResume(Activity activity) {
        AppLogManager.getInstance().onResume(activity);
        // The floating view comes back only for a logged-in user.
        if (SdkConfig.loggedIn) {
            ActivityUtils.showFloat();
        }
    }

    public static void onPause(Activity activity) {
        AppLogManager.getInstance().onPause(activity);
        ActivityUtils.hideFloat();
    }

    public static void onStop(Activity activity) {
        ActivityUtils.hideFloat();
    }

    public static void onRestart(Activity activity) {
        BRIDENOR.activity = activity;
    }

    public static void onDestroy(Activity activity) {
        ActivityUtils.hideFloat();
    }

    /**
     * 平台没有以 startActivityForResult 打开的界面
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void onNewIntent(Intent intent) {
    }
}
