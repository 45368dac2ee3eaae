/*
 * Loads the page named by the "url" extra into an in-app WebView with JavaScript enabled, and
 * keeps navigation inside that view. The back key steps through the WebView history and closes the
 * screen only when no history is left. The layout's back button closes it at once.
 */
package com.bridenor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridenor.api.SdkConfig;

/**
 * 平台网页：用户中心、实名认证、找回密码、用户协议、收银台，地址由 "url" 传入
 */
public class KLUserinfoActivity extends KLBaseActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SdkConfig.getResId(this, "kl_userinfo", "layout"));
        webView = findViewById(SdkConfig.getResId(this, "kl_webview", "id"));
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links loading in this WebView instead of handing
        // them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        findViewById(SdkConfig.getResId(this, "kl_userinfo_back", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
