/*
 * Runs guest registration: startRegister asks the model for a new account and routes the response
 * by its head response code. On success the token is stored in Constants, the account and password
 * are shown, and the account is saved through the model; only after that is the view given the uid
 * and token, which starts its screenshot and countdown. Known error codes show a toast, and a
 * failed request shows the login failure text.
 */
package com.belvenor.jqgamesdk.login.visitor;

import com.belvenor.jqgamesdk.config.Constants;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 游客登录
 */

public class VisitorRegisterPresenter implements VisitorRegisterContract.Presenter {
    private VisitorRegisterContract.View view;
    private VisitorRegisterContract.Model model;

    public VisitorRegisterPresenter(VisitorRegisterContract.View view, VisitorRegisterContract.Model model) {
        this.view = view;
        this.model = model;
        // The view gets its presenter here, so constructing this object is what lets the fragment
        // call startRegister later.
        this.view.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void startRegister() {
        model.requestRegister(new Observer<ResultContent<ResultRegisterBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // A response code other than the four listed matches no case and gives the player no
            // feedback.
            public void handleResult(ResultContent<ResultRegisterBody> result) {
                String responseCode = result.getHead().getResponseCode();
                switch (responseCode) {
                    case "00000":
                        ResultRegisterBody body = result.getBody();
                        handleRegisterSuccess(body);
                        break;
                    case "30022":
                        //注册异常（内部错误）
                        view.showToast(AppUtils.getString(AppUtils.getResId("register_exception", "string")));
                        break;
                    case "30005":
                        //账号已存在
                        view.showToast(AppUtils.getString(AppUtils.getResId("account_exist", "string")));
                        break;
                    case "30010":
                        //请求参数错误
                        view.showToast(AppUtils.getString(AppUtils.getResId("request_params_error", "string")));
                        break;
                }
            }

            @Override
            public void onNext(ResultContent<ResultRegisterBody> content) {
                handleResult(content);
            }

            @Override
            public void onError(Throwable e) {
                // Any error delivered to the observer ends here with the generic login failure
                // text rather than a code-specific message.
                ToastUtils.show(AppUtils.getString(AppUtils.getResId("login_fail", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 处理游客登录成功
     *
     * @param body
     */
    private void handleRegisterSuccess(ResultRegisterBody body) {
        // Set before the view is told, so the token is already in place when the countdown later
        // reports the login.
        Constants.token = body.getToken();
        String account = body.getUserName();
        String pwd = body.getPwd();
        view.showAccount(account);
        // The password is shown in red like the account.
        view.showPassword(pwd);
        //保存用户名、密码
        model.saveAccount(body.getUid(), account, pwd, body.getToken(), AppUtils.getString(AppUtils.getResId("login_type_visitor", "string")), "");
        view.onRegisterPrepared(body.getUid(), body.getToken());
    }
}
