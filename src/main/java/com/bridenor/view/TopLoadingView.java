/*
 * Shows a long toast at the top center welcoming the account held in SdkConfig.userAccount.
 */
package com.bridenor.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.bridenor.api.SdkConfig;

/**
 * 登录后在屏幕顶部显示的欢迎提示
 */
public class TopLoadingView {
    private final Context context;
    private final Toast toast;

    public TopLoadingView(Context context) {
        this.context = context.getApplicationContext();
        toast = Toast.makeText(this.context, "", Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The text is fixed from userAccount at construction; if the account changes before show,
        // call setUserName again.
        setUserName();
    }

    public void show() {
        toast.show();
    }

    public void dismiss() {
        toast.cancel();
    }

    public void setUserName() {
        // kl_welcome is a format string that takes the account as its argument.
        toast.setText(context.getString(SdkConfig.getResId(context, "kl_welcome", "string"), SdkConfig.userAccount));
    }
}
