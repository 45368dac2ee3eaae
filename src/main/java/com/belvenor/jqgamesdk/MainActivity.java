/*
 * Demonstrates how a host activity drives the game SDK through the static JqGame methods. onCreate
 * inflates the layout by resource name, caches three text views, calls JqGame.onCreate,
 * initialises the SDK and registers a switch-account listener; every other lifecycle callback
 * calls the superclass first and then the matching JqGame method. Public methods taking a View act
 * as button handlers for login, logout, role submission, payment, re-initialising and account
 * switching. The uid from a successful login is kept in a static field that commitRoleInfo and pay
 * read, so before any login they send null.
 */
package com.belvenor.jqgamesdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

public class MainActivity extends FragmentActivity {

    private TextView loginInfoText;
    private TextView tokenText;
    private TextView appInfoText;

    /**
     * Initialises the SDK with a callback that toasts either the success payload, cast to String,
     * or the failure message; onCreate and showSplash both call it, so it can run more than once.
     */
    private void initSdk() {
        JqGame.init(this, new IResult() {
            @Override
            public void onSuccess(Object msg) {
                showToast((String) msg);
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(msg);
            }

            public void showToast(String text) {
                ToastUtils.show(text);
            }
        });
    }

    /**
     * Submits fixed sample role values together with the uid saved by the last successful login.
     */
    public void commitRoleInfo(View view) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setUid(uid);
        roleInfo.setGameServerId("KC-1");
        roleInfo.setRoleLev("30");
        roleInfo.setRoleName("Hello");
        JqGame.commitRoleInfo(roleInfo);
    }

    /**
     * Static, so the value outlives recreation of this activity within the same process; only the
     * login success callback writes it.
     */
    private static String uid;

    public void login(View view) {
        JqGame.login(this, new IResult() {
            @Override
            public void onSuccess(Object msg) {
                // The payload is cast to LoginInfo, so any other type would throw
                // ClassCastException here.
                handleLogin((LoginInfo) msg);
            }

            @Override
            public void onFail(String msg) {

            }

            public void handleLogin(LoginInfo loginInfo) {
                loginInfoText.setText("LoginInfo:" + loginInfo.toString());
                tokenText.setText("CurrentToken:" + loginInfo.getToken());
                uid = loginInfo.getUid();
            }
        });
    }

    public void logout(View view) {
        JqGame.logout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SDK receives every result this activity gets, after the superclass has handled it.
        JqGame.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does not finish the activity here; what
        // happens is left to JqGame.exit, and the listener given does nothing.
        JqGame.exit(this, new OnExitListener() {
            @Override
            public void onExit() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name through AppUtils, which JqApplication initialises when
        // the application starts.
        setContentView(AppUtils.getResId("activity_main", "layout"));
        JqGame.onCreate(this);

        loginInfoText = findViewById(AppUtils.getResId("login_info_tv", "id"));
        tokenText = findViewById(AppUtils.getResId("current_token_tv", "id"));
        appInfoText = findViewById(AppUtils.getResId("app_info", "id"));

        initSdk();

        JqGame.setSwitchAccountListener(new SwitchAccountListener() {
            @Override
            public void onLogout() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JqGame.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JqGame.onNewIntent(this, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JqGame.onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JqGame.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JqGame.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        JqGame.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        JqGame.onStop(this);
    }

    public void pay(View btn) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setOrderAmount("1");
        paymentInfo.setSubject("元宝");
        paymentInfo.setRoleName("Hello");
        // The current time in milliseconds becomes the bill number, so each tap normally produces
        // a new one.
        paymentInfo.setCpBillNo(System.currentTimeMillis() + "");
        paymentInfo.setUid(uid);
        paymentInfo.setServerId("1");
        paymentInfo.setExtraInfo("JqGameSdk");
        paymentInfo.setRemark("remark");
        paymentInfo.setRoleLevel("5");
        paymentInfo.setRoleId("Role_001");
        paymentInfo.setPartyName("帮派");
        paymentInfo.setServerName("区服名");
        JqGame.pay(this, paymentInfo, new IResult() {
            @Override
            public void onSuccess(Object msg) {
                handlePayResult((String) msg);
            }

            @Override
            public void onFail(String msg) {

            }

            public void handlePayResult(String result) {
                Log.i("PaySuccessCall", "receive" + result);
            }
        });
    }

    /**
     * Only re-runs initSdk, so the init callback and its toast fire again.
     */
    public void showSplash(View view) {
        initSdk();
    }

    public void switchAccount(View view) {
        JqGame.switchAccount();
    }
}
