package com.belvenor.jqgamesdk.login.visitor;

import android.support.annotation.NonNull;

import com.belvenor.jqgamesdk.base.BasePresenter;
import com.belvenor.jqgamesdk.base.BaseView;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;

import io.reactivex.Observer;

public interface VisitorRegisterContract {

    interface Presenter extends BasePresenter {
        void startRegister();
    }

    /**
     * The view side of visitor registration, which the presenter drives with the result of the
     * register request.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 展示账号
         *
         * @param account
         */
        void showAccount(String account);

        /**
         * 展示密码
         *
         * @param pwd
         */
        void showPassword(String pwd);

        /**
         * 显示提示弹框
         *
         * @param msg
         */
        void showToast(String msg);

        /**
         * 数据准备完毕，可以进行展示、展示截图功能
         *
         * @param uid
         * @param token
         */
        void onRegisterPrepared(String uid, String token);

    }

    /**
     * Network and storage access for visitor registration, kept separate from the view.
     */
    interface Model {

        /**
         * 游客注册
         *
         * @param callback
         */
        void requestRegister(Observer<ResultContent<ResultRegisterBody>> callback);

        /**
         * 保存账号信息
         *
         * @param uid
         * @param account
         * @param pwd
         * @param token
         * @param loginType
         * @param phone
         */
        void saveAccount(@NonNull String uid, @NonNull String account, @NonNull String pwd, @NonNull String token,
                         @NonNull String loginType, @NonNull String phone);

    }
}
