/*
 * Draws a draggable image button in its own overlay window through WindowManager. The constructor
 * attaches it at the top-left and calls resetBall, which starts a timer; when it fires, the ball
 * swaps to a smaller hide image flush with the edge it is docked to. Pressing restores the normal
 * image and size and cancels the timer, dragging keeps the ball centred under the finger, and
 * lifting opens FloatBallActivity if the finger moved less than the touch slop, then docks to the
 * nearer side and restarts the timer. Every change edits the single layoutParams object and pushes
 * it with updateViewLayout.
 */
package com.belvenor.jqgamesdk.ball;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.DeviceUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义悬浮按钮
 */

public class FloatBall extends ImageView {

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * Raw screen position at ACTION_DOWN, compared with the release position to tell a tap from a
     * drag.
     */
    private int downX;
    private int downY;

    private int moveX;
    private int moveY;

    private int upX;
    private int upY;

    /**
     * Replaced by each scheduleHide call; ACTION_DOWN cancels the latest one so the ball does not
     * shrink mid-drag.
     */
    private Timer hideTimer;
    /**
     * False for click_again_delay_duration milliseconds after a click, so repeated taps in that
     * span open nothing.
     */
    private boolean clickable = true;
    /**
     * Read when the hide timer fires, not when it is scheduled, to pick the left or right hide
     * image.
     */
    private boolean dockedLeft = true;

    public FloatBall(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        initLayoutParams();
        // The view must be attached before resetBall, because updateViewLayout only works on a
        // view already added to the window manager.
        windowManager.addView(this, layoutParams);
        resetBall();
    }

    private void initLayoutParams() {
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // Not focusable keeps key input with the app underneath, and not touch modal lets touches
        // outside the ball pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Top-left gravity makes x and y plain offsets from the screen's top-left corner, which
        // the docking and drag arithmetic assumes.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_normal_width", "dimen"));
        layoutParams.height = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_normal_height", "dimen"));
        layoutParams.x = 0;
        layoutParams.y = 0;
    }


    private void dockLeft() {
        dockedLeft = true;
        layoutParams.x = 0;
        windowManager.updateViewLayout(this, layoutParams);
        scheduleHide();
    }

    private void dockRight() {
        dockedLeft = false;
        // Puts the ball's right edge on the screen edge: with a 1080 pixel wide screen and a 150
        // pixel ball, x becomes 930.
        layoutParams.x = DeviceUtils.getScreenWidth() - layoutParams.width;
        windowManager.updateViewLayout(this, layoutParams);
        scheduleHide();
    }


    private void showHiddenLeft() {
        setImageDrawable(ContextCompat.getDrawable(AppUtils.getContext(), AppUtils.getResId("iv_hide_left", "drawable")));
        layoutParams.x = 0;
        layoutParams.width = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_hide_width", "dimen"));
        layoutParams.height = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_hide_height", "dimen"));
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void showHiddenRight() {
        setImageDrawable(ContextCompat.getDrawable(AppUtils.getContext(), AppUtils.getResId("iv_hide_right", "drawable")));
        layoutParams.width = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_hide_width", "dimen"));
        layoutParams.height = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_hide_height", "dimen"));
        // The larger of the two screen dimensions is taken as the width, so on a 1080 by 1920
        // screen x is 1920 minus the hide width in either orientation.
        int screenWidth = Math.max(DeviceUtils.getScreenHeight(), DeviceUtils.getScreenWidth());
        layoutParams.x = screenWidth - layoutParams.width;
        windowManager.updateViewLayout(this, layoutParams);
    }

    private void onClick() {
        if (clickable) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setComponent(new ComponentName(AppUtils.getContext().getPackageName(), FloatBallActivity.class.getName()));
            // An activity started from a context that is not an Activity needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppUtils.getContext().startActivity(intent);
            clickable = false;
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    clickable = true;
                }
            }, AppUtils.getInteger(AppUtils.getResId("click_again_delay_duration", "integer")));
        }
    }

    /**
     * 重置悬浮球位置
     */
    public void resetBall() {
        dockedLeft = true;
        setVisibility(VISIBLE);
        initLayoutParams();
        setImageDrawable(ContextCompat.getDrawable(AppUtils.getContext(), AppUtils.getResId("iv_float_whale", "drawable")));
        windowManager.updateViewLayout(this, layoutParams);
        scheduleHide();
    }

    /**
     * 延时隐藏悬浮球
     */
    public void scheduleHide() {
        // Timer runs its task on a background thread, so the work is posted back to this view's UI
        // thread before touching the view or window.
        hideTimer = new Timer();
        hideTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (dockedLeft) {
                            showHiddenLeft();
                        } else {
                            showHiddenRight();
                        }
                    }
                });
            }
        }, AppUtils.getInteger(AppUtils.getResId("hide_float_ball_delay", "integer")));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                setImageDrawable(ContextCompat.getDrawable(AppUtils.getContext(), AppUtils.getResId("iv_float_whale", "drawable")));
                layoutParams.width = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_normal_width", "dimen"));
                layoutParams.height = (int) AppUtils.getDimension(AppUtils.getResId("float_ball_normal_height", "dimen"));
                windowManager.updateViewLayout(this, layoutParams);
                hideTimer.cancel();
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) event.getRawX();
                moveY = (int) event.getRawY();
                // Centres the ball on the finger: a raw x of 500 with a 150 pixel wide ball gives
                // x 425.
                layoutParams.x = moveX - layoutParams.width / 2;
                layoutParams.y = moveY - layoutParams.height / 2;
                windowManager.updateViewLayout(this, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getRawX();
                upY = (int) event.getRawY();

                if (Math.abs(upX - downX) < ViewConfiguration.get(AppUtils.getContext()).getScaledTouchSlop() &&
                        Math.abs(upY - downY) < ViewConfiguration.get(AppUtils.getContext()).getScaledTouchSlop()) {
                    onClick();
                }

                // Docks by the ball's centre: x 465 with width 150 gives centre 540, which is not
                // greater than 540 on a 1080 pixel screen, so it docks left.
                if ((layoutParams.x + layoutParams.width / 2) > (DeviceUtils.getScreenWidth() / 2)) {
                    dockRight();
                } else {
                    dockLeft();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
