/*
 * Sends each local payment request through the shared Retrofit helper. Every method turns its
 * arguments into request parameters with the matching PrefsHelper builder, then passes them with
 * the caller's observer, so responses and errors go to the presenter. The class has no fields, so
 * one instance can serve every request.
 */
package com.belvenor.jqgamesdk.pay.local;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultGetHeepayWebPayUrlBody;
import com.belvenor.jqgamesdk.bean.result.ResultGetPlatformBalanceBody;
import com.belvenor.jqgamesdk.bean.result.ResultHeepayInitBody;
import com.belvenor.jqgamesdk.utils.PrefsHelper;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

import org.json.JSONObject;

public class LocalPayModel implements LocalPayContract.Model {

    @Override
    public void deductPlatformCurrency(PaymentInfo paymentInfo, Observer<ResultContent<JSONObject>> callback) {
        // The deduction is built from the whole PaymentInfo, while the balance query below needs
        // only the player id.
        RetrofitUtils.getInstance().deductPlatformCurrency(PrefsHelper.getInstance().createDeductParams(paymentInfo), callback);
    }

    @Override
    public void getPlatformBalance(String playerId, Observer<ResultContent<ResultGetPlatformBalanceBody>> callback) {
        RetrofitUtils.getInstance().getPlatformBalance(PrefsHelper.getInstance().createBalanceParams(playerId), callback);
    }

    @Override
    public void heepayInit(String payType, PaymentInfo paymentInfo, Observer<ResultContent<ResultHeepayInitBody>> callback) {
        RetrofitUtils.getInstance().heepayInit(PrefsHelper.getInstance().createHeepayInitParams(payType, paymentInfo), callback);
    }

    @Override
    public void getHeepayWebPayUrl(PaymentInfo paymentInfo, Observer<ResultContent<ResultGetHeepayWebPayUrlBody>> callback) {
        RetrofitUtils.getInstance().getHeepayWebPayUrl(PrefsHelper.getInstance().createWebPayParams(paymentInfo), callback);
    }
}
