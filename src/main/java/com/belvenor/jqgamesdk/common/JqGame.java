/*
 * Static facade the game calls. init, login and pay each store the game's IResult in a static
 * field before handing off to SdkDispatcher. A second call therefore replaces the callback of a
 * call that is still in progress. The exit and switch-account listeners are public statics and are
 * kept the same way. The lifecycle methods pass each Activity callback unchanged to the
 * FusionManager singleton, so the fusion layer sees only the events that the game forwards from
 * its own Activity.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.fusion.FusionManager;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.belvenor.jqgamesdk.utils.AppUtils;

/**
 * 游戏调用SDK的入口
 */
public final class JqGame {
    /**
     * Package-private so that other classes in this package can read these callbacks and answer
     * through them.
     */
    static IResult sIResultInit;
    static IResult sIResultLogin;
    static IResult sIResultPay;
    public static OnExitListener sOnExitListener;
    public static SwitchAccountListener sSwitchAccountListener;

    /**
     * The callback is stored before dispatch, so it is already in place if startInit reports a
     * result right away.
     */
    public static void init(@NonNull Activity activity, IResult result) {
        sIResultInit = result;
        SdkDispatcher.startInit(activity);
    }

    public static void login(@NonNull Activity activity, IResult result) {
        sIResultLogin = result;
        SdkDispatcher.login(activity);
    }

    public static void logout() {
        SdkDispatcher.logout();
    }

    public static void switchAccount() {
        SdkDispatcher.switchAccount();
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        sSwitchAccountListener = listener;
    }

    public static void pay(@NonNull Activity activity, @NonNull PaymentInfo paymentInfo, IResult result) {
        sIResultPay = result;
        SdkDispatcher.pay(activity, paymentInfo);
    }

    public static void commitRoleInfo(@NonNull RoleInfo roleInfo) {
        SdkDispatcher.commitRoleInfo(roleInfo);
    }

    /**
     * 确认后退出游戏，取消则留在游戏中
     */
    public static void exit(@NonNull Activity activity, OnExitListener listener) {
        // The listener is stored even if the user then cancels. Only the positive button has a
        // handler; the negative button's null listener just dismisses the dialog.
        sOnExitListener = listener;
        // All texts are looked up by name at run time, so AppUtils.init must have run first. A
        // missing name yields ID 0.
        new AlertDialog.Builder(activity)
                .setMessage(AppUtils.getResId("are_you_sure_quit_game", "string"))
                .setPositiveButton(AppUtils.getResId("confirm_exit", "string"), new ExitClickListener())
                .setNegativeButton(AppUtils.getResId("cancel_exit", "string"), null)
                .create().show();
    }

    /**
     * The lifecycle forwarders below add no logic of their own; each one just calls the
     * FusionManager method of the same name.
     */
    public static void onCreate(Activity activity) {
        FusionManager.getInstance().onCreate(activity);
    }

    public static void onStart(Activity activity) {
        FusionManager.getInstance().onStart(activity);
    }

    public static void onResume(Activity activity) {
        FusionManager.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        FusionManager.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        FusionManager.getInstance().onStop(activity);
    }

    public static void onRestart(Activity activity) {
        FusionManager.getInstance().onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        FusionManager.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        FusionManager.getInstance().onNewIntent(activity, intent);
    }

    /**
     * Request and result codes are passed unchanged, so the fusion layer can match them to its own
     * requests.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FusionManager.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
