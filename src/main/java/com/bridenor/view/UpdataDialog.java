/*
 * Update prompt built from the kl_updata_dialog layout; both buttons pass their click to one
 * UpdataListener, which tells them apart by the view it receives. When force is true the second
 * button is hidden, so only the update button can be pressed.
 */
package com.bridenor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bridenor.api.SdkConfig;

/**
 * 更新提示框；强制更新时没有“下次再说”按钮
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    public interface UpdataListener {
        void onClick(View view);
    }

    private final UpdataListener listener;

    public UpdataDialog(Context context, int theme, String message, boolean force, UpdataListener listener) {
        super(context, theme);
        this.listener = listener;
        setContentView(SdkConfig.getResId(context, "kl_updata_dialog", "layout"));
        ((TextView) findViewById(SdkConfig.getResId(context, "kl_updata_content", "id"))).setText(message);
        findViewById(SdkConfig.getResId(context, "button_updata", "id")).setOnClickListener(this);
        View next = findViewById(SdkConfig.getResId(context, "next_button_updata", "id"));
        next.setOnClickListener(this);
        // GONE removes the button from the layout, not just from view, so the forced prompt shows
        // a single button.
        next.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The listener must check the view's id; the dialog stays open unless the listener
        // dismisses it.
        listener.onClick(view);
    }
}
