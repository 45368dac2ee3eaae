/*
 * Shows the order's subject and amount, fills the balance and channel list from a pay-info query,
 * and places an order for the channel the player taps. PayManager is configured through setupPay
 * before each request and answers on the handler. Message 6 carries PayInfo, 8 a completed payment
 * for BRIDENOR.payListener, and 18 a PayOrder whose pay URL opens in KLUserinfoActivity. Messages
 * 7 and 9 carry an error text to toast.
 */
package com.bridenor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bridenor.api.SdkConfig;
import com.bridenor.common.BRIDENOR;
import com.bridenor.model.PayInfo;
import com.bridenor.model.PayItem;
import com.bridenor.model.PayOrder;
import com.bridenor.model.PaymentInfo;
import com.bridenor.payment.PayItemAdapter;
import com.bridenor.sdk.PayManager;
import com.bridenor.utils.DeviceUtils;

import java.util.List;

/**
 * 平台支付界面：列出支付渠道，选中后下单；平台币支付立即完成，其它渠道到收银台支付
 */
public class KLPayActivity extends KLBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Read from the "paymentInfo" extra in onCreate, and every later step calls its getters. The
     * extra must therefore be present when the screen starts.
     */
    private PaymentInfo paymentInfo;
    /**
     * Set by message 6 from the same list that backs the adapter, so the position passed to
     * onItemClick indexes the row that was tapped.
     */
    private List<PayItem> payItems;
    private ListView payList;
    private TextView balanceText;

    /**
     * The Handler is built during field initialization on the main thread, so its callbacks run on
     * the UI thread. Returning false lets Handler also call its own handleMessage, which does
     * nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    PayInfo payInfo = (PayInfo) msg.obj;
                    // The raw gold count from the server, shown without any formatting.
                    balanceText.setText(String.valueOf(payInfo.getGold()));
                    payItems = payInfo.getPayList();
                    payList.setAdapter(new PayItemAdapter(KLPayActivity.this, payItems));
                    break;
                case 8:
                    // payListener is the listener that BRIDENOR.payment stored before opening this
                    // screen. obj is whatever PayManager attached to the message.
                    BRIDENOR.payListener.onSuccess(msg.obj);
                    finish();
                    break;
                case 18:
                    // Other channels finish in the web cashier: the order's pay URL goes along as
                    // "url" and this screen closes without calling payListener.
                    Intent intent = new Intent(KLPayActivity.this, KLUserinfoActivity.class);
                    intent.putExtra("url", ((PayOrder) msg.obj).getPayUrl());
                    startActivity(intent);
                    finish();
                    break;
                case 7:
                case 9:
                    showMsg((String) msg.obj);
                    break;
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkConfig.getResId(this, "kl_pay", "layout"));
        paymentInfo = (PaymentInfo) getIntent().getSerializableExtra("paymentInfo");
        ((TextView) findViewById(SdkConfig.getResId(this, "kl_pay_subject", "id"))).setText(paymentInfo.getSubject());
        ((TextView) findViewById(SdkConfig.getResId(this, "kl_pay_amount", "id"))).setText(paymentInfo.getAmount());
        balanceText = findViewById(SdkConfig.getResId(this, "kl_pay_balance", "id"));
        payList = findViewById(SdkConfig.getResId(this, "kl_paylist", "id"));
        payList.setOnItemClickListener(this);
        findViewById(SdkConfig.getResId(this, "kl_pay_close", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty type and channel serve only the channel-list query that follows. A tap calls
        // setupPay again with real values before it submits.
        setupPay("", "");
        PayManager.getInstance().queryPayInfo(null);
    }

    /**
     * 平台币渠道（platform）的支付类型为 "5"
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: a row of type "platform" sets pay type "5". Any other type, such as "wechat",
        // sets "1" and is passed on as the channel.
        String payChar = payItems.get(position).getType();
        setupPay("platform".equals(payChar) ? "5" : "1", payChar);
        PayManager.getInstance().submitPay(null);
    }

    /**
     * The arguments are positional: the empty strings and "game" fill slots that PayManager.setup
     * defines, so keep their order. The user id comes from the login state in SdkConfig, not from
     * PaymentInfo.
     */
    private void setupPay(String payType, String payChar) {
        PayManager.getInstance().setup(this, paymentInfo.getAppid(), paymentInfo.getAppKey(), SdkConfig.userId,
                paymentInfo.getBillno(), paymentInfo.getSubject(), paymentInfo.getAmount(), payType, getPackageName(),
                paymentInfo.getExtrainfo(), "game", payChar, paymentInfo.getServerid(), "", paymentInfo.getIstest(),
                paymentInfo.getAgent(), "", DeviceUtils.getVersion(this), handler);
    }
}
