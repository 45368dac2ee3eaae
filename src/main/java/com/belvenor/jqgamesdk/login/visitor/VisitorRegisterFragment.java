/*
 * Shows the generated guest account and password, saves a screenshot of them, then counts down and
 * reports the login to the game. The flow starts in onActivityCreated, which asks the presenter to
 * register; the presenter fills in the account and password and calls onRegisterPrepared with the
 * uid and token. When storage write permission is already held, that method saves the screenshot
 * and starts the countdown at once; otherwise it requests the permission and
 * onRequestPermissionsResult does both. When the countdown ends, the stored uid and token go to
 * the login callback and the host activity is finished, while the back key is consumed throughout.
 */
package com.belvenor.jqgamesdk.login.visitor;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.base.BaseFragment;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.common.SdkDispatcher;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.ImageUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/**
 * 游客界面
 */

public class VisitorRegisterFragment extends BaseFragment implements VisitorRegisterContract.View {

    private LinearLayout rootLayout;
    private TextView accountTextView;
    private TextView pwdTextView;
    private TextView tipsTextView;
    private TextView countDownTextView;
    private ProgressBar countDownProgressBar;
    private CountDownTimer countDownTimer;

    private VisitorRegisterContract.Presenter presenter;
    /**
     * Set by onRegisterPrepared and read only when the countdown finishes, to build the LoginInfo
     * together with uid.
     */
    private String token;
    private String uid;

    public static VisitorRegisterFragment newInstance() {
        return new VisitorRegisterFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppUtils.getResId("fragment_visitor_register", "layout"), container, false);
        view.setOnTouchListener(this);
        initViews(view);
        return view;
    }

    private void initViews(View v) {
        rootLayout = v.findViewById(AppUtils.getResId("root_ll", "id"));
        accountTextView = v.findViewById(AppUtils.getResId("account_tv", "id"));
        pwdTextView = v.findViewById(AppUtils.getResId("pwd_tv", "id"));
        tipsTextView = v.findViewById(AppUtils.getResId("tips_tv", "id"));
        countDownTextView = v.findViewById(AppUtils.getResId("count_down_tv", "id"));
        countDownProgressBar = v.findViewById(AppUtils.getResId("count_down_pb", "id"));
    }

    /**
     * 保存截图
     */
    private void saveScreenshot() {
        //先隐藏截图提示文字
        tipsTextView.setVisibility(View.GONE);

        // The tips text was hidden just before so it stays out of the capture; the drawing cache
        // is enabled only for the length of this grab.
        rootLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = rootLayout.getDrawingCache();
        bitmap = Bitmap.createBitmap(bitmap);
        rootLayout.setDrawingCacheEnabled(false);
        //保存截图
        if (ImageUtils.saveBitmap(bitmap)) {
            // The tips come back only when saving succeeds, now with the saved message; if saving
            // fails they stay hidden.
            tipsTextView.setVisibility(View.VISIBLE);
            tipsTextView.setText(AppUtils.getString(AppUtils.getResId("capture_saved", "string")));
        }
    }

    @Override
    public void goBack() {
        //游客注册界面不可返回
    }

    @Override
    public void setPresenter(VisitorRegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showAccount(String account) {
        accountTextView.setTextColor(Color.RED);
        accountTextView.setText(account);
    }

    @Override
    public void showPassword(String pwd) {
        pwdTextView.setTextColor(Color.RED);
        pwdTextView.setText(pwd);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onRegisterPrepared(String uid, String token) {

        // Kept in fields because the countdown may start later, from the permission result, and
        // only its onFinish reads them.
        this.uid = uid;
        this.token = token;

        if (!(ActivityCompat.checkSelfPermission(AppUtils.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // Request code 1 is the case matched in onRequestPermissionsResult, so the screenshot
            // and countdown wait for the user's answer.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            saveScreenshot();
            startCountDown();
        }
    }

    public void startCountDown() {
        countDownProgressBar.setVisibility(View.VISIBLE);
        // Total time is the visitor_count_down integer resource in seconds times 1000, ticking
        // every 1000 ms; for a value of 5 the timer runs 5000 ms.
        countDownTimer = new CountDownTimer(AppUtils.getInteger(AppUtils.getResId("visitor_count_down", "integer")) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left come from integer division, e.g. 4990 ms left shows 4.
                countDownTextView.setText(AppUtils.getContext().getString(AppUtils.getResId("entering_game", "string"), millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                //游客信息已经保存到数据库，此处不再保存
                LoginInfo loginInfo = new LoginInfo(uid, token);
                // The account text is copied into Constants.account only when a login callback is
                // registered; the activity is finished either way.
                if (SdkDispatcher.loginCallBack != null) {
                    Constants.account = accountTextView.getText().toString().trim();
                    SdkDispatcher.loginCallBack.onSuccess(loginInfo);
                }

                getActivity().finish();
            }
        }.start();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //游客注册界面不可返回
        if (null != backImageView)
            backImageView.setVisibility(View.GONE);

        // Registration starts here, so setPresenter must already have run; the presenter's
        // constructor does that when it is given this fragment.
        presenter.startRegister();
    }

    //获取本地存取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // Only the first result is read, matching the single permission requested; an
                // interrupted request has none.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    saveScreenshot();
                } else {
                    tipsTextView.setText(AppUtils.getResId("insufficient_permissions", "string"));
                }
                // The countdown starts whether or not permission was granted, so a refusal only
                // costs the screenshot.
                startCountDown();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onFinish from reporting the login and finishing the activity after this
        // fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //设置获取焦点，获取点击事件
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        /**
         * 监听返回键点击事件
         */
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key is consumed; every other key or action returns
                // false and is passed on.
                if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == keyCode) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
