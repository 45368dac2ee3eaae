/*
 * Shows a WebView page in an activity started by the floating ball. onCreate inflates the layout,
 * initViews wires the views and installs a WebViewClient, and loadUserInfo loads a page carrying
 * the stored user JSON as a query parameter. The client handles URLs matching string resources for
 * returning to the game, switching account, calling a number, downloading and opening certain app
 * schemes natively, and lets other URLs load. After page loads and back navigation the title bar
 * shows the title query parameter, and back walks WebView history except on the page marked by
 * float_ball_web_view_bottom.
 */
package com.belvenor.jqgamesdk.ball;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenor.jqgamesdk.base.BaseActivity;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.download.DownloadService;
import com.belvenor.jqgamesdk.utils.ActivityCollector;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.PrefsHelper;
import com.belvenor.jqgamesdk.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class FloatBallActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    private TextView titleText;
    private ImageView backButton;
    private Button closeButton;

    /**
     * UnsupportedEncodingException yields an empty string; a malformed escape throws
     * IllegalArgumentException, which updateTitle catches.
     */
    private String decodeUrl(String url) {
        String result = "";
        try {
            result = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    private String encodeUrl(String url) {
        String result = "";
        try {
            result = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 加载用户信息网页
     */
    private void loadUserInfo() {
        // The stored user JSON, or the default when none is saved, is URL-encoded so its quotes,
        // colons and ampersands cannot break the query; {"a":1} becomes %7B%22a%22%3A1%7D.
        String url = "https://ws.portal.example/float/landscape/userinfo.html?title=%E7%94%A8%E6%88%B7%E4%B8%AD%E5%BF%83&bottom=1&jsonData=" + encodeUrl(PrefsHelper.getInstance().getString(Constants.KEY_USER_JSON, Constants.DEFAULT_USER_JSON));
        webView.loadUrl(url);
    }


    private void initViews() {
        webView = findViewById(AppUtils.getResId("float_ball_wv", "id"));
        titleText = findViewById(AppUtils.getResId("title_tv", "id"));
        backButton = findViewById(AppUtils.getResId("back_iv", "id"));
        closeButton = findViewById(AppUtils.getResId("close_btn", "id"));
        //打开webView的js支持
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript may open windows without a user gesture, and DOM storage lets the pages keep
        // local data.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);
        //单击返回，关闭activity
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                updateTitle();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL; the exact matches are
                // tested before the prefix matches.
                boolean overrideUrlLoading;
                //返回游戏
                if (url.equals(AppUtils.getString(AppUtils.getResId("return_game", "string")))) {
                    finish();
                    overrideUrlLoading = true;
                    //退出到登录页面
                } else if (url.equals(AppUtils.getString(AppUtils.getResId("switch_account_url", "string")))) {
                    //关闭本页面
                    finish();
                    //跳转登录界面
                    JqGame.switchAccount();
                    overrideUrlLoading = true;
                } else if (url.startsWith(AppUtils.getString(AppUtils.getResId("call_phone_url", "string")))) {
                    // Everything after the call_phone_url prefix is passed on as the number; with
                    // a four-character prefix, characters from index 4 onward are sent.
                    AppUtils.callPhone(url.substring(AppUtils.getString(AppUtils.getResId("call_phone_url", "string")).length()));
                    overrideUrlLoading = true;
                } else if (url.startsWith(AppUtils.getString(AppUtils.getResId("download", "string")))) {
                    // The prefix length is cut from the decoded URL, so the download address
                    // handed to DownloadService is already decoded.
                    String decodedUrl = AppUtils.urlDecode(url);
                    String downloadUrl = decodedUrl.substring(AppUtils.getString(AppUtils.getResId("download", "string")).length());
                    Intent intent = new Intent(FloatBallActivity.this, DownloadService.class);
                    intent.putExtra(AppUtils.getString(AppUtils.getResId("key_download_url", "string")), downloadUrl);
                    // Started through AppUtils' context, with the address stored under the key
                    // named by key_download_url.
                    AppUtils.getContext().startService(intent);
                    overrideUrlLoading = true;
                } else if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        // These app URLs are handed to whatever installed app claims them; if none
                        // does, a toast asks the user to check the app is installed, and the
                        // WebView still does not load the URL.
                        FloatBallActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        overrideUrlLoading = true;
                    } catch (ActivityNotFoundException e) {
                        //防止没有安装的情况
                        ToastUtils.show("请检查是否安装客户端");
                        overrideUrlLoading = true;
                    }
                } else {
                    // The default WebViewClient returns false, so the WebView loads the URL
                    // itself.
                    overrideUrlLoading = super.shouldOverrideUrlLoading(view, url);
                }
                return overrideUrlLoading;
            }

        });

    }


    /**
     * Takes the text after the last '?', or the whole URL when there is none, and uses the first
     * '&'-separated item containing 'title' anywhere, decoding what follows its first '='; for
     * page.html?x=1&title=Hi%20there the title becomes 'Hi there'. With no match the title stays
     * as it was; any exception, such as getUrl returning null, clears it.
     */
    private void updateTitle() {
        try {
            String[] parts = webView.getUrl().split("\\?");
            String query = parts[parts.length - 1];
            for (String item : query.split("&")) {
                if (item.contains("title")) {
                    String title = decodeUrl(item.substring(item.indexOf("=") + 1));
                    titleText.setText(title);
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            titleText.setText("");
        }
    }

    /**
     * 关闭悬浮窗口
     */
    public void closeActivity() {
        finish();
    }


    /**
     * 如果是大厅界面，则销毁activity。其它界面如果不是主页面则返回上一个界面，否则销毁activity
     */
    public void goBackOrFinish() {
        if (!webView.getUrl().contains(AppUtils.getString(AppUtils.getResId("float_ball_web_view_bottom", "string")))
                && webView.canGoBack()) {
            webView.goBack();
            updateTitle();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtils.getResId("close_btn", "id")) {
            closeActivity();
        } else if (v.getId() == AppUtils.getResId("back_iv", "id")) {
            goBackOrFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResId("activity_float_ball", "layout"));
        initViews();
        loadUserInfo();
        // Registers this activity with ActivityCollector once the page has started loading.
        ActivityCollector.addActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Same rule as goBackOrFinish for the back key; any other key, or back on the bottom page
        // or with no history, gets the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !webView.getUrl().contains(AppUtils.getString(AppUtils.getResId("float_ball_web_view_bottom", "string")))
                && webView.canGoBack()) {
            webView.goBack();
            updateTitle();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

}
