/*
 * Static hub that gates game calls on SDK state and routes results back to the game's callbacks in
 * JqGame. startInit launches InitActivity; initCallBack then initializes FusionManager, while
 * onInitSuccess and onInitFail set the initialized flag. login is refused until initialized, and
 * pay and commitRoleInfo do nothing or show a toast until loginCallBack has set loggedIn. Every
 * entry point that takes an Activity stores it in currentActivity, which initCallBack and the
 * float ball use. release clears the callbacks and flags, finishes the SDK activities and exits
 * the fusion SDK.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belvenor.jqgamesdk.ball.FloatBall;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.fusion.FusionManager;
import com.belvenor.jqgamesdk.init.InitActivity;
import com.belvenor.jqgamesdk.pay.PayActivity;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.utils.ActivityCollector;
import com.belvenor.jqgamesdk.utils.PrefsHelper;
import com.belvenor.jqgamesdk.utils.RequestFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;
import com.belvenor.jqgamesdk.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The central dispatcher(调度) of the SDK.
 */
public final class SdkDispatcher {
    /**
     * 初始化回调
     */
    public static ICallBack<String> initCallBack = new ICallBack<String>() {
        @Override
        public void onSuccess(String result) {
            // It uses the Activity stored by startInit, so startInit has to run before this
            // callback fires.
            FusionManager.getInstance().init(currentActivity);//初始化成功后初始化融合SDK
        }

        @Override
        public void onFail(String message) {
            onInitFail(message);
        }
    };

    /**
     * 登录回调
     */
    public static ICallBack<LoginInfo> loginCallBack = new ICallBack<LoginInfo>() {
        @Override
        public void onSuccess(LoginInfo result) {
            // Stores the uid and flips loggedIn before the game is told, so the game may call pay
            // or commitRoleInfo from inside its own onSuccess.
            Constants.uid = result.getUid();//记录登录之后的用户ID
            loggedIn = true;
            saveUserJson(result);
            if (!Constants.floatDisabled) {
                showFloatBall();
            }
            if(JqGame.sIResultLogin != null){
                JqGame.sIResultLogin.onSuccess(result);
            }
        }

        @Override
        public void onFail(String message) {
            // A failed login clears loggedIn, even if an earlier login had succeeded.
            loggedIn = false;
            if(JqGame.sIResultLogin != null){
                JqGame.sIResultLogin.onFail(message);
            }
        }
    };

    /**
     * 支付回调
     */
    public static ICallBack<String> payCallBack = new ICallBack<String>() {
        @Override
        public void onSuccess(String result) {
            if(JqGame.sIResultPay != null){
                JqGame.sIResultPay.onSuccess(result);
            }
        }

        @Override
        public void onFail(String message) {
            if(JqGame.sIResultPay != null){
                JqGame.sIResultPay.onFail(message);
            }
        }
    };

    /**
     * 初始化成功
     */
    private static boolean initialized = false;
    /**
     * 登录成功
     */
    private static boolean loggedIn = false;

    /**
     * 显示初始化界面
     */
    protected static void startInit(@NonNull Activity activity) {
        // Stored so initCallBack can hand the same Activity to FusionManager later.
        currentActivity = activity;
        activity.startActivity(new Intent(activity, InitActivity.class));
    }

    /**
     * 初始化成功
     */
    public static void onInitSuccess(String message) {
        initialized = true;
        if(JqGame.sIResultInit != null){
            JqGame.sIResultInit.onSuccess( message);
        }
    }

    /**
     * 退出融合SDK
     */
    protected static void exitFusion(@NonNull Activity activity) {
        FusionManager.getInstance().exit(activity);
    }

    /**
     * 初始化失败
     */
    public static void onInitFail(String message) {
        initialized = false;
        if(JqGame.sIResultInit != null){
            JqGame.sIResultInit.onFail( message);
        }
    }

    /**
     * 提交角色信息
     */
    protected static void commitRoleInfo(@NonNull final RoleInfo roleInfo) {
        // Without a login this call is silently ignored. Otherwise the role goes to the SDK
        // server, where the observer discards the reply and any error, and to FusionManager
        // without waiting for the server.
        if (loggedIn) {
            RetrofitUtils.getInstance().commitRoleInfo(RequestFactory.getInstance().createRoleInfoRequest(roleInfo), new
                    Observer<ResultContent<JSONObject>>() {
                @Override
                public void onNext(ResultContent<JSONObject> content) {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onComplete() {

                }
            });
            FusionManager.getInstance().commitRoleInfo(roleInfo);
        }
    }

    /**
     * 登录
     */
    protected static void login(@NonNull Activity activity) {
        currentActivity = activity;
        // Without init only a toast appears; the game's login callback is not called.
        if (initialized) {
            FusionManager.getInstance().login(activity);
        } else {
            ToastUtils.show(AppUtils.getString(AppUtils.getResId("please_init_first", "string")));
        }
    }

    /**
     * 登出
     */
    protected static void logout() {
        // The flag is cleared before the fusion call, so a second logout or switchAccount in a row
        // does nothing.
        if (loggedIn) {
            loggedIn = false;
            FusionManager.getInstance().logout();
        }
    }

    /**
     * 支付
     */
    protected static void pay(@NonNull Activity activity, @NonNull PaymentInfo paymentInfo) {
        currentActivity = activity;
        // Launches the payment screen only after a login; otherwise it shows a toast and the
        // game's pay callback is not called.
        if (loggedIn) {
            activity.startActivity(PayActivity.createIntent(activity, paymentInfo));
        } else {
            ToastUtils.show(AppUtils.getString(AppUtils.getResId("please_login_first", "string")));
        }
    }

    /**
     * 切换账号
     */
    protected static void switchAccount() {
        // Like logout, this clears loggedIn first, so the game must log in again before pay works.
        if (loggedIn) {
            loggedIn = false;
            FusionManager.getInstance().switchAccount();
        }
    }

    public static Activity currentActivity;

    private static FloatBall floatBall;

    /**
     * The ball is built once on the current Activity; later logins call resetBall on the same
     * instance.
     */
    private static void showFloatBall() {
        if (floatBall == null) {
            floatBall = new FloatBall(currentActivity);
        } else {
            floatBall.resetBall();
        }
    }

    /**
     * 保存登录用户，悬浮球的用户中心页面展示
     */
    private static void saveUserJson(LoginInfo loginInfo) {
        // userName comes from Constants, not from loginInfo, so it holds whatever was last stored
        // there.
        Map<String, String> user = new HashMap<>();
        user.put("uid", loginInfo.getUid());
        user.put("token", loginInfo.getToken());
        user.put("userName", Constants.userName);
        PrefsHelper.getInstance().putString(Constants.KEY_USER_JSON, new JSONObject(user).toString());
    }

    /**
     * 释放SDK：清除游戏的回调与状态，关闭SDK界面，退出融合SDK
     */
    public static void release() {
        // Clears the game's callbacks first, so nothing is reported to the game while teardown
        // runs.
        JqGame.sIResultInit = null;
        JqGame.sIResultLogin = null;
        JqGame.sIResultPay = null;
        JqGame.sOnExitListener = null;
        JqGame.sSwitchAccountListener = null;
        initialized = false;
        loggedIn = false;
        ActivityCollector.finishAll();
        // The fusion exit needs an Activity, so it is skipped if no entry point ever stored one;
        // currentActivity is nulled only afterwards.
        if (currentActivity != null) {
            exitFusion(currentActivity);
        }
        currentActivity = null;
    }
}
