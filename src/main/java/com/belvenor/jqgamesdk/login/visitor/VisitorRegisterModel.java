/*
 * Backs the guest registration screen. requestRegister builds register parameters from three empty
 * values plus the visitor register type string and sends them through the shared Retrofit helper,
 * which delivers the response to the caller's observer. saveAccount hands the account fields to
 * AccountDao to be stored.
 */
package com.belvenor.jqgamesdk.login.visitor;

import android.support.annotation.NonNull;

import com.belvenor.jqgamesdk.db.AccountDao;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.utils.AppUtils;
import com.belvenor.jqgamesdk.utils.PrefsHelper;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

public class VisitorRegisterModel implements VisitorRegisterContract.Model {
    @Override
    public void requestRegister(Observer<ResultContent<ResultRegisterBody>> callback) {
        RetrofitUtils.getInstance().register(PrefsHelper.getInstance().createRegisterParams("", "",
                AppUtils.getString(AppUtils.getResId("register_type_visitor", "string")),
                ""), callback);
    }

    @Override
    public void saveAccount(@NonNull String uid, @NonNull String account, @NonNull String pwd, @NonNull String token, @NonNull String loginType, @NonNull String phone) {
        AccountDao.saveAccount(uid, account, pwd, token, loginType, phone);
    }
}
