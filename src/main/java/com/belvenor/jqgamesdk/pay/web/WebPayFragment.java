/*
 * Full-screen fragment that loads a payment URL in a WebView with JavaScript on. Its arguments
 * must carry the URL under the key_pay_url value and a flag under the key_is_bank_card_web_pay
 * value. The keys are themselves string resources, so the caller must build the Bundle from the
 * same resources. The flag only chooses the title.
 */
package com.belvenor.jqgamesdk.pay.web;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.utils.AppUtils;

/**
 * 网页支付：SDK收银台，或银行卡支付页面
 */
public class WebPayFragment extends BaseFragment {

    public static WebPayFragment newInstance() {
        return new WebPayFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppUtils.getResId("fragment_web_pay", "layout"), container, false);
        view.setOnTouchListener(this);
        // Arguments are used without a null check, so the fragment must be created with a Bundle
        // set.
        Bundle bundle = getArguments();
        // A missing flag reads as false, which gives the safe_pay_center title.
        boolean isBankCard = bundle.getBoolean(AppUtils.getString(AppUtils.getResId("key_is_bank_card_web_pay", "string")));
        ((TextView) view.findViewById(AppUtils.getResId("title_tv", "id"))).setText(
                AppUtils.getResId(isBankCard ? "bank_card" : "safe_pay_center", "string"));
        WebView webView = view.findViewById(AppUtils.getResId("pay_wv", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString(AppUtils.getString(AppUtils.getResId("key_pay_url", "string"))));
        return view;
    }

    /**
     * 返回即关闭支付界面
     */
    @Override
    public void goBack() {
        getActivity().finish();
    }
}
