/*
 * An image added as its own window over the app at the top right; tapping it opens the user-center
 * activity with the URL saved by DeviceUtils.saveAccount. show attaches the window on its first
 * call and after that only changes visibility. hide leaves the window attached.
 */
package com.bridenor.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bridenor.activity.KLUserinfoActivity;
import com.bridenor.api.SdkConfig;
import com.bridenor.utils.DeviceUtils;

/**
 * 平台悬浮窗，点击打开用户中心
 */
public class FloatView extends ImageView implements View.OnClickListener {
    private final WindowManager windowManager;
    /**
     * A single params object, filled in once in the constructor and used for the one addView.
     */
    private final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    private boolean added = false;

    public FloatView(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Not focusable, so key input, including back, still goes to the app window underneath.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setImageResource(SdkConfig.getResId(context, "kl_float", "drawable"));
        setOnClickListener(this);
    }

    public void show() {
        // The added flag prevents a second addView, which the window manager rejects for a view
        // that is already attached.
        if (!added) {
            windowManager.addView(this, layoutParams);
            added = true;
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE keeps the window attached but takes up no space; the next show only makes it
        // visible again.
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getContext(), KLUserinfoActivity.class);
        // The URL is read when the view is clicked, so it reflects the latest saved login, or is
        // empty if none was saved.
        intent.putExtra("url", DeviceUtils.getUserUrl(getContext()));
        getContext().startActivity(intent);
    }
}
