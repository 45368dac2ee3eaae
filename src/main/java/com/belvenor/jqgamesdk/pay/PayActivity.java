/*
 * Hosts the payment flow for one PaymentInfo passed in its intent. onCreate rejects an order that
 * is missing its bill number, amount or uid by reporting failure and finishing; otherwise it
 * builds the pay model and presenter and starts it. The presenter then drives this activity
 * through its view methods, which put a web pay page or the local pay screen into the content
 * container, hand the payment to the fusion SDK, or report failure. Results from pay plugins
 * arrive here and are passed on to whichever fragment is currently in that container.
 */
package com.belvenor.jqgamesdk.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.belvenor.jqgamesdk.base.BaseActivity;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.common.SdkDispatcher;
import com.belvenor.jqgamesdk.fusion.FusionManager;
import com.belvenor.jqgamesdk.pay.local.LocalPayFragment;
import com.belvenor.jqgamesdk.pay.local.LocalPayModel;
import com.belvenor.jqgamesdk.pay.local.LocalPayPresenter;
import com.belvenor.jqgamesdk.pay.web.WebPayFragment;
import com.belvenor.jqgamesdk.utils.ActivityCollector;
import com.belvenor.jqgamesdk.utils.FragmentUtils;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

public class PayActivity extends BaseActivity implements PayContract.View {

    private PayContract.Presenter presenter;
    private PaymentInfo paymentInfo;

    /**
     * The extra key "paymentInfo" must match the one read in onCreate, and the pay fragments use
     * the same key.
     */
    public static Intent createIntent(Activity activity, PaymentInfo paymentInfo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("paymentInfo", paymentInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResId("activity_pay", "layout"));
        paymentInfo = getIntent().getParcelableExtra("paymentInfo");

        //参数检查
        checkPaymentInfo();
        // checkPaymentInfo may have called finish, so setup is skipped rather than starting a
        // payment on an invalid order.
        if (isFinishing()) {
            return;
        }

        PayModel payModel = new PayModel();
        PayPresenter payPresenter = new PayPresenter(this, payModel);
        payPresenter.start();

        ActivityCollector.addActivity(this);
    }

    private void checkPaymentInfo() {
        if (TextUtils.isEmpty(paymentInfo.getCpBillNo())
                || TextUtils.isEmpty(paymentInfo.getOrderAmount())
                || TextUtils.isEmpty(paymentInfo.getUid())) {
            showToast(AppUtils.getString(AppUtils.getResId("fill_in_completely", "string")));
            onPayFail(AppUtils.getString(AppUtils.getResId("fill_in_completely", "string")));
            // onCreate stops after a failed check, so no pay way is asked for.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键不可用
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public String getUid(){
        // Returns an empty string when no PaymentInfo was read, e.g. when the intent lacked the
        // extra.
        return paymentInfo!=null?paymentInfo.getUid():"";
    }

    @Override
    public void setPresenter(PayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showWebPay(String payUrl) {
        WebPayFragment webPayFragment = WebPayFragment.newInstance();
        Bundle bundleWebPay = new Bundle();
        // The bank-card flag is false here, unlike the web pay opened from LocalPayFragment, and
        // the PaymentInfo is passed along as well.
        bundleWebPay.putBoolean(AppUtils.getString(AppUtils.getResId("key_is_bank_card_web_pay", "string")), false);
        bundleWebPay.putString(AppUtils.getString(AppUtils.getResId("key_pay_url", "string")), payUrl);
        bundleWebPay.putParcelable("paymentInfo", paymentInfo);
        webPayFragment.setArguments(bundleWebPay);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), webPayFragment, AppUtils.getResId("content_fl", "id"));
    }

    @Override
    public void showLocalPay() {
        LocalPayFragment localPayFragment = LocalPayFragment.newInstance();
        Bundle bundle = new Bundle();
        bundle.putParcelable("paymentInfo", paymentInfo);
        localPayFragment.setArguments(bundle);
        // The presenter is built with the fragment and not kept; the fragment's presenter field
        // must be filled through setPresenter before its onActivityCreated calls fillViews.
        new LocalPayPresenter(localPayFragment, new LocalPayModel());
        FragmentUtils.replaceFragment(getSupportFragmentManager(), localPayFragment, AppUtils.getResId("content_fl", "id"));
    }

    /**
     * 支付插件的结果交给界面中的fragment
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is whichever pay fragment was placed in content_fl last; if there is none, the
        // result is dropped.
        Fragment fragment = getSupportFragmentManager().findFragmentById(AppUtils.getResId("content_fl", "id"));
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void payByFusion() {
        //支付信息交给融合SDK支付
        FusionManager.getInstance().pay(paymentInfo);
        // Finishing right away leaves the outcome to the fusion SDK; no pay callback is made here.
        finish();
    }

    @Override
    public void onPayFail(String msg) {
        ToastUtils.show(msg);
        // The failure reaches the game only when a pay callback is registered; the toast and
        // finish happen either way.
        if (null != SdkDispatcher.payCallBack) {
            SdkDispatcher.payCallBack.onFail(msg);
        }
        finish();
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
