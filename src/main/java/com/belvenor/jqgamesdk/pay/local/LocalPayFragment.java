/*
 * Lets the player choose how to pay an order: Alipay or WeChat through the Heepay plugin, bank
 * card through a web page, or platform currency. It reads the PaymentInfo from its arguments,
 * fills in the account, balance, product and amount once the activity exists, and passes each
 * choice to the presenter. The presenter answers through showBalance, startHeepayPay, showWebPay,
 * showPayFailed or onPaySuccess, and the plugin's result comes back through onActivityResult,
 * forwarded by PayActivity. Success and failure both notify the game's pay callback and finish the
 * activity.
 */
package com.belvenor.jqgamesdk.pay.local;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heepay.plugin.api.HeepayPlugin;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.result.ResultHeepayInitBody;
import com.belvenor.jqgamesdk.common.SdkDispatcher;
import com.belvenor.jqgamesdk.pay.web.WebPayFragment;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.FragmentUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

public class LocalPayFragment extends BaseFragment implements View.OnClickListener, LocalPayContract.View {

    private TextView accountTextView;
    private TextView balanceTextView;
    private TextView productNameTextView;
    private TextView productAmountTextView;
    private TextView payAmountTextView;
    private TextView servicePhoneTextView;
    private TextView serviceQqTextView;
    private LinearLayout alipayLayout;
    private LinearLayout wechatLayout;
    private LinearLayout bankCardLayout;
    private LinearLayout platformCurrencyLayout;
    private ImageView closePayImageView;

    private PaymentInfo paymentInfo;
    private LocalPayContract.Presenter presenter;

    /**
     * Once lockPaying sets it, every pay option and the close button are ignored; nothing in this
     * fragment clears it, so a started payment ends through success, failure, a web page or the
     * activity finishing.
     */
    private boolean isPaying = false;
    /**
     * Created on first use and reused; only the platform currency path shows it.
     */
    private ProgressDialog payingDialog;

    public static LocalPayFragment newInstance() {
        return new LocalPayFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // paymentInfo stays null without arguments and fillViews reads it, so the arguments
            // must be set before the fragment is added, as PayActivity.showLocalPay does.
            paymentInfo = bundle.getParcelable("paymentInfo");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppUtils.getResId("fragment_local_pay", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        accountTextView = view.findViewById(AppUtils.getResId("player_account_tv", "id"));
        balanceTextView = view.findViewById(AppUtils.getResId("platform_balance_tv", "id"));
        productNameTextView = view.findViewById(AppUtils.getResId("product_name_tv", "id"));
        productAmountTextView = view.findViewById(AppUtils.getResId("product_amount_tv", "id"));
        payAmountTextView = view.findViewById(AppUtils.getResId("pay_amount_tv", "id"));
        servicePhoneTextView = view.findViewById(AppUtils.getResId("customer_service_phone_tv", "id"));
        serviceQqTextView = view.findViewById(AppUtils.getResId("customer_service_qq_tv", "id"));
        alipayLayout = view.findViewById(AppUtils.getResId("alipay_ll", "id"));
        wechatLayout = view.findViewById(AppUtils.getResId("wechat_ll", "id"));
        bankCardLayout = view.findViewById(AppUtils.getResId("bank_card_ll", "id"));
        platformCurrencyLayout = view.findViewById(AppUtils.getResId("platfrom_currency_ll", "id"));
        closePayImageView = view.findViewById(AppUtils.getResId("close_pay_iv", "id"));
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        bankCardLayout.setOnClickListener(this);
        platformCurrencyLayout.setOnClickListener(this);
        closePayImageView.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fillViews();
    }

    private void fillViews() {
        accountTextView.setText(Constants.account);

        //平台币余额
        presenter.requestPlatformBalance(paymentInfo.getUid());

        productNameTextView.setText(paymentInfo.getSubject());
        // One formatted string feeds both the product amount and the pay amount, e.g. an
        // orderAmount of "6" fills the amount_of_money pattern with "6" in both views.
        String amountStr = AppUtils.getString(AppUtils.getResId("amount_of_money", "string"), paymentInfo.getOrderAmount());
        productAmountTextView.setText(amountStr);
        payAmountTextView.setText(amountStr);
        // The null checks let layouts without these contact views still work.
        if (null != serviceQqTextView)
            serviceQqTextView.setText(Constants.customerServiceQq);
        if (null != servicePhoneTextView)
            servicePhoneTextView.setText(Constants.customerServicePhone);
    }

    @Override
    public void onClick(View v) {
        // An if chain is used because the IDs are looked up at runtime, and Java switch labels
        // must be compile-time constants.
        if (v.getId() == AppUtils.getResId("alipay_ll", "id")) {
            payByAlipay();
        } else if (v.getId() == AppUtils.getResId("wechat_ll", "id")) {
            payByWechat();
        } else if (v.getId() == AppUtils.getResId("bank_card_ll", "id")) {
            payByBankCard();
        } else if (v.getId() == AppUtils.getResId("platfrom_currency_ll", "id")) {
            payByPlatformCurrency();
        } else if (v.getId() == AppUtils.getResId("close_pay_iv", "id")) {
            closePay();
        }
    }

    private void payByAlipay() {
        if (!isPaying) {
            lockPaying();
            presenter.payByHeepay(AppUtils.getString(AppUtils.getResId("heepay_type_alipay", "string")), paymentInfo);
        }
    }

    private void payByWechat() {
        if (!isPaying) {
            lockPaying();
            presenter.payByHeepay(AppUtils.getString(AppUtils.getResId("heepay_type_wechat", "string")), paymentInfo);
        }
    }

    private void payByBankCard() {
        if (!isPaying) {
            lockPaying();
            presenter.payByWebUrl(paymentInfo);
        }
    }

    private void payByPlatformCurrency() {
        if (!isPaying) {
            lockPaying();
            // The dialog cannot be cancelled, and the deduction request goes out only after the
            // delay taken from the delayed_use_platform_currency_pay_duration integer resource, in
            // milliseconds.
            showPayingDialog();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.payByDeduction(paymentInfo);
                }
            }, AppUtils.getInteger(AppUtils.getResId("delayed_use_platform_currency_pay_duration", "integer")));
        }
    }

    private void closePay() {
        if (!isPaying) {
            dismissPayingDialog();
            // While a payment is in progress, the close button does nothing.
            ToastUtils.show(AppUtils.getResId("close_pay", "string"));
            finishActivity();
        }
    }

    private void lockPaying() {
        isPaying = true;
    }

    @Override
    public void setPresenter(LocalPayContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showBalance(String balance) {
        balanceTextView.setText(balance);
    }

    @Override
    public void startHeepayPay(final String payType, final ResultHeepayInitBody result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The plugin gets one string made of payToken, agentId, orderId and payType joined
                // by commas, e.g. the values T, A, O and P give "T,A,O,P".
                HeepayPlugin.pay(getActivity(), result.getPayToken() + "," + result.getAgentId() + "," + result.getOrderId() + "," + payType);
            }
        });
    }

    @Override
    public void showPayFailed(String msg) {
        // The game is told first, then the dialog is closed, the toast shown and the activity
        // finished; onPaySuccess uses the same order.
        SdkDispatcher.payCallBack.onFail(msg);
        dismissPayingDialog();
        ToastUtils.show(msg);
        finishActivity();
    }

    @Override
    public void showWebPay(String url) {
        WebPayFragment webPayFragment = WebPayFragment.newInstance();
        Bundle bundleWebPay = new Bundle();
        // The bank-card flag is true here, and no PaymentInfo goes into the web pay arguments,
        // unlike PayActivity.showWebPay.
        bundleWebPay.putBoolean(AppUtils.getString(AppUtils.getResId("key_is_bank_card_web_pay", "string")), true);
        bundleWebPay.putString(AppUtils.getString(AppUtils.getResId("key_pay_url", "string")), url);
        webPayFragment.setArguments(bundleWebPay);
        // This replaces the local pay screen in the shared container, so later plugin results
        // forwarded by PayActivity reach the web pay page instead.
        FragmentUtils.replaceFragment(getFragmentManager(), webPayFragment, AppUtils.getResId("content_fl", "id"));
    }

    @Override
    public void onPaySuccess() {
        // The game receives the order's cpBillNo as the success value.
        SdkDispatcher.payCallBack.onSuccess(paymentInfo.getCpBillNo());
        dismissPayingDialog();
        ToastUtils.show(AppUtils.getResId("pay_success", "string"));
        finishActivity();
    }

    private void showPayingDialog() {
        if (null == payingDialog) {
            payingDialog = new ProgressDialog(currentActivity);
            payingDialog.setMessage(AppUtils.getString(AppUtils.getResId("paying_dialog_msg", "string")));
            payingDialog.setCancelable(false);
        }

        payingDialog.show();
    }

    private void dismissPayingDialog() {
        // Only a dialog that exists and is showing gets dismissed, so the Heepay and web paths,
        // which never show it, can call this with no effect.
        if (payingDialog != null && payingDialog.isShowing()) {
            payingDialog.dismiss();
        }
    }

    /**
     * 关闭当前支付界面
     */
    public void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this result code is handled; any other leaves the screen as it is.
        if (resultCode == 4128) {
            String respCode = data.getExtras().getString("respCode");
            String respMessage = data.getExtras().getString("respMessage");
            // Both extras must be non-empty, or nothing happens and the screen stays locked. A
            // respCode of "1" counts as success; any other code is appended to the pay_fail text,
            // e.g. "2" gives that text followed by 2.
            if (!TextUtils.isEmpty(respCode) && !TextUtils.isEmpty(respMessage)) {
                if ("1".equals(respCode)) {
                    onPaySuccess();
                } else {
                    showPayFailed(AppUtils.getString(AppUtils.getResId("pay_fail", "string")) + respCode);
                }
            }
        }
    }
}
