package com.belvenor.jqgamesdk.pay.local;

import com.belvenor.jqgamesdk.base.BasePresenter;
import com.belvenor.jqgamesdk.base.BaseView;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultGetHeepayWebPayUrlBody;
import com.belvenor.jqgamesdk.bean.result.ResultGetPlatformBalanceBody;
import com.belvenor.jqgamesdk.bean.result.ResultHeepayInitBody;

import io.reactivex.Observer;

import org.json.JSONObject;

/**
 * Contract for the local payment screen offering Heepay, bank card web pay and platform currency.
 */
public interface LocalPayContract {
    interface Model {
        /**
         * Fetches the Heepay web pay URL used for bank card payment.
         */
        void getHeepayWebPayUrl(PaymentInfo paymentInfo, Observer<ResultContent<ResultGetHeepayWebPayUrlBody>> callback);

        /**
         * 平台币扣款
         *
         * @param paymentInfo
         * @param callback
         */
        void deductPlatformCurrency(PaymentInfo paymentInfo, Observer<ResultContent<JSONObject>> callback);

        /**
         * 获取平台币余额
         *
         * @param playerId
         * @param callback
         */
        void getPlatformBalance(String playerId, Observer<ResultContent<ResultGetPlatformBalanceBody>> callback);

        /**
         * Heepay 通道初始化
         *
         * @param payType
         * @param paymentInfo
         * @param callback
         */
        void heepayInit(String payType, PaymentInfo paymentInfo,
                         Observer<ResultContent<ResultHeepayInitBody>> callback);


    }

    interface View extends BaseView<Presenter> {

        /**
         * 展示平台币余额
         *
         * @param balance
         */
        void showBalance(String balance);

        /**
         * 调起 Heepay 支付
         *
         * @param payType
         * @param result
         */
        void startHeepayPay(String payType, ResultHeepayInitBody result);

        //支付失败提示
        void showPayFailed(String msg);

        /**
         * Opens the web payment page at the given URL.
         */
        void showWebPay(String url);

        /**
         * 支付成功
         */
        void onPaySuccess();

    }

    /**
     * Each pay method reports back through View: success, failure, a web URL or Heepay
     * parameters.
     */
    interface Presenter extends BasePresenter {

        /**
         * 平台币支付
         *
         * @param paymentInfo
         */
        void payByDeduction(PaymentInfo paymentInfo);

        /**
         * 获取平台币余额
         *
         * @param playerId 玩家id
         */
        void requestPlatformBalance(String playerId);

        /**
         * 支付宝、微信支付(Heepay)（获取支付参数）
         *
         * @param payType
         * @param paymentInfo
         */
        void payByHeepay(String payType, PaymentInfo paymentInfo);

        /**
         * 银行卡支付(Heepay)（获取支付url）
         *
         * @param paymentInfo
         */
        void payByWebUrl(PaymentInfo paymentInfo);

    }
}
