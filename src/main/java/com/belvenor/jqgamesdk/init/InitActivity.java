/*
 * Startup screen that runs SDK init behind a splash animation and closes only once both have
 * finished. onCreate settles Constants.deviceId from READ_PHONE_STATE, either directly or after
 * the permission result, and then requestInit asks the server. Its reply may send the player to a
 * close URL, force or offer an update, or apply config; each path ends in onInitSuccess or
 * onInitFail, which report to SdkDispatcher.initCallBack, the forced-update path only after its
 * button is pressed. The initDone and splashFinished flags are both checked by finishIfReady, so
 * whichever of init and splash ends second closes the activity.
 */
package com.belvenor.jqgamesdk.init;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvenor.jqgamesdk.base.BaseActivity;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultInitBody;
import com.belvenor.jqgamesdk.common.SdkDispatcher;
import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.utils.DeviceUtils;
import com.belvenor.jqgamesdk.utils.RequestFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InitActivity extends BaseActivity {

    /**
     * Set by onInitSuccess and onInitFail alike, so it means the init outcome has been reported,
     * not that init succeeded.
     */
    private boolean initDone = false;
    /**
     * Set when the splash animation ends.
     */
    private boolean splashFinished = false;

    /**
     * Not calling super keeps the activity open, so the splash and init always run to their end.
     */
    @Override
    public void onBackPressed() {
        // 拦截返回事件
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils.getResId("activity_init", "layout"));
        // Request code 1 matches the check in onRequestPermissionsResult; when permission is
        // missing, requestInit runs only from that result, so init never starts before the device
        // id is settled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        } else {
            String deviceId = DeviceUtils.getDeviceId();
            // An empty id is stored as an empty string rather than null.
            Constants.deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
            requestInit();
        }
        // The splash starts on both branches, so it runs alongside the permission dialog and the
        // init request.
        showSplash();
    }

    private void showSplash() {
        final FrameLayout decor = (FrameLayout) getWindow().getDecorView();
        // Inflated with the decor view for layout params but not attached, then added on top of
        // the whole window at full size.
        final View splashView = LayoutInflater.from(this).inflate(AppUtils.getResId("anim_splash", "layout"), decor, false);
        splashView.setOnTouchListener(new View.OnTouchListener() { // 拦截触摸事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        decor.addView(splashView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Animator animator = AnimatorInflater.loadAnimator(this, AppUtils.getResId("splash", "animator"));
        animator.setTarget(splashView);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the overlay before marking the splash done, so the activity can finish
                // at once if init has already reported.
                decor.removeView(splashView);
                splashFinished = true;
                finishIfReady();
            }
        });
        animator.start();
    }

    private void handleInitResult(ResultInitBody body) {
        // Checks run in priority order: with closeState "1" and updateState "2", the browser opens
        // the close URL and init fails without any update dialog.
        if ("1".equals(body.getCloseState())) { // 关闭到官网
            openUrl(body.getCloseUrl());
            onInitFail();
        } else if ("2".equals(body.getUpdateState())) { // 更新到官网，不能进游戏
            // The config is not applied and init stays pending until the dialog button is pressed.
            showForceUpdateDialog(body.getUpdateUrl());
        } else if ("1".equals(body.getUpdateState())) { // 可选更新到官网
            // The config is applied as soon as the dialog shows, so it is in place whichever button
            // the player picks.
            showOptionalUpdateDialog(body.getUpdateUrl());
            applyInitConfig(body);
        } else {
            applyInitConfig(body);
            onInitSuccess();
        }
    }

    /**
     * 需更新到官网
     */
    private void showForceUpdateDialog(final String updateUrl) {
        // Not cancelable and with one button, so the dialog can end only through that button,
        // which opens the URL and then reports failure.
        new AlertDialog.Builder(InitActivity.this).setTitle(
                AppUtils.getResId("update_title", "string")).setCancelable(false)
                .setPositiveButton(AppUtils.getResId("update", "string"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openUrl(updateUrl);
                                onInitFail();
                            }
                        }).create().show();
    }

    /**
     * 可选更新到官网
     */
    private void showOptionalUpdateDialog(final String updateUrl) {
        // Both buttons report success; only the update button also opens the URL.
        new AlertDialog.Builder(InitActivity.this).setTitle(
                AppUtils.getResId("update_title", "string")).setCancelable(false)
                .setPositiveButton(AppUtils.getResId("update", "string"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openUrl(updateUrl);
                                onInitSuccess();
                            }
                        }).setNegativeButton(AppUtils.getResId("cancel", "string"),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onInitSuccess();
                    }
                }).create().show();
    }

    /**
     * Reports first, then marks init done; if the splash is still running, finishIfReady waits for
     * it.
     */
    private void onInitSuccess() {
        SdkDispatcher.initCallBack.onSuccess(AppUtils.getString(AppUtils.getResId("init_success", "string")));
        initDone = true;
        finishIfReady();
    }

    private void onInitFail() {
        SdkDispatcher.initCallBack.onFail(AppUtils.getString(AppUtils.getResId("init_fail", "string")));
        initDone = true;
        finishIfReady();
    }

    /**
     * The intent names the stock browser; a device without it opens the URL in any browser.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
        // When the stock browser is not installed, clearing the component leaves a plain
        // ACTION_VIEW intent for the system to resolve.
        if (getPackageManager().resolveActivity(intent, 0) == null) {
            intent.setComponent(null);
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Denial or an empty result, as when the request is cancelled, leaves deviceId empty, and
        // init is requested in every case, so denying the permission does not block startup.
        if (1 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String deviceId = DeviceUtils.getDeviceId();
            Constants.deviceId = TextUtils.isEmpty(deviceId) ? "" : deviceId;
        } else {
            Constants.deviceId = "";
        }
        requestInit();
    }

    private void requestInit() {
        RetrofitUtils.getInstance().init(RequestFactory.getInstance().createInit(), new Observer<ResultContent<ResultInitBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultContent<ResultInitBody> result) {
                handleResult(result);
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse errors fail init without a toast.
                onInitFail();
            }

            @Override
            public void onComplete() {
            }

            private void handleResult(ResultContent<ResultInitBody> result) {
                // "00000" goes on to the init result; "30046" and any other code fail init.
                String code = result.getHead().getResponseCode();
                switch (code) {
                    case "00000":
                        ResultInitBody body = result.getBody();
                        handleInitResult(body);
                        break;
                    case "30046":
                        // A banned player sees the ban toast before init fails.
                        ToastUtils.show(AppUtils.getResId("player_is_banned", "string"));
                        onInitFail();
                        break;
                    default:
                        onInitFail();
                        break;
                }
            }
        });
    }

    private void finishIfReady() {
        // Example: the splash ends first with splashFinished true and initDone false, so nothing
        // happens; when init later reports, both are true and the activity finishes, and the
        // isFinishing check keeps a later call from finishing again.
        if (!isFinishing() && initDone && splashFinished) {
            finish();
        }
    }

    private void applyInitConfig(ResultInitBody body) {
        // Any value other than "1", including null, leaves the float enabled.
        if ("1".equals(body.getIsFloatDisable())) { // 在线开关禁用悬浮球
            Constants.floatDisabled = true;
        } else {
            Constants.floatDisabled = false;
        }
        // Contact values are copied as they come and may be null.
        Constants.customerServiceQq = body.getLinkQq();
        Constants.customerServicePhone = body.getLinkTel();
    }
}
