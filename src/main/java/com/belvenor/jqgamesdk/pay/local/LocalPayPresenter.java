/*
 * Presenter for the local payment screen, covering balance lookup, Heepay payment, bank-card web
 * payment and platform-currency deduction. Each request gives the model a Callback built with the
 * name of its failure string. On "00000", Callback passes the body to onSuccess; on any other code
 * or on an error, it shows that named string. start() does nothing, so the view drives each
 * request.
 */
package com.belvenor.jqgamesdk.pay.local;

import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultGetHeepayWebPayUrlBody;
import com.belvenor.jqgamesdk.bean.result.ResultGetPlatformBalanceBody;
import com.belvenor.jqgamesdk.bean.result.ResultHeepayInitBody;
import com.belvenor.jqgamesdk.utils.AppUtils;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LocalPayPresenter implements LocalPayContract.Presenter {
    private LocalPayContract.View view;
    private LocalPayContract.Model model;

    public LocalPayPresenter(LocalPayContract.View view, LocalPayContract.Model model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void requestPlatformBalance(String playerId) {
        model.getPlatformBalance(playerId, new Callback<ResultGetPlatformBalanceBody>("pay_request_fail") {
            @Override
            void onSuccess(ResultGetPlatformBalanceBody body) {
                view.showBalance(body.getBalance());
            }
        });
    }

    @Override
    public void payByHeepay(final String payType, PaymentInfo paymentInfo) {
        // payType is final so the anonymous callback can pass it back to startHeepayPay along with
        // the init body.
        model.heepayInit(payType, paymentInfo, new Callback<ResultHeepayInitBody>("get_alipay_params_exception") {
            @Override
            void onSuccess(ResultHeepayInitBody body) {
                view.startHeepayPay(payType, body);
            }
        });
    }

    @Override
    public void payByWebUrl(PaymentInfo paymentInfo) {
        model.getHeepayWebPayUrl(paymentInfo, new Callback<ResultGetHeepayWebPayUrlBody>("pay_request_fail") {
            @Override
            void onSuccess(ResultGetHeepayWebPayUrlBody body) {
                view.showWebPay(body.getPayUrl());
            }
        });
    }

    /**
     * 30031：平台币余额不足
     */
    @Override
    public void payByDeduction(PaymentInfo paymentInfo) {
        model.deductPlatformCurrency(paymentInfo, new Callback<JSONObject>("deduct_platform_currency_fail") {
            @Override
            void onSuccess(JSONObject body) {
                view.onPaySuccess();
            }

            @Override
            public void onNext(ResultContent<JSONObject> result) {
                // Code 30031 is checked before the generic check. Any other code falls back to
                // Callback.onNext, where "00000" reaches onSuccess and everything else shows
                // deduct_platform_currency_fail.
                if ("30031".equals(result.getHead().getResponseCode())) {
                    view.showPayFailed(AppUtils.getString(AppUtils.getResId("insufficient_balance", "string")));
                } else {
                    super.onNext(result);
                }
            }
        });
    }

    /**
     * "00000" 交给onSuccess，其它应答码和网络错误提示失败
     */
    private abstract class Callback<T> implements Observer<ResultContent<T>> {
        /**
         * This is a string resource name, not the text; it is resolved only when a failure is
         * shown.
         */
        private final String failMessage;

        Callback(String failMessage) {
            this.failMessage = failMessage;
        }

        abstract void onSuccess(T body);

        @Override
        public void onNext(ResultContent<T> result) {
            if ("00000".equals(result.getHead().getResponseCode())) {
                onSuccess(result.getBody());
            } else {
                // onError is reused with a null throwable, which it never reads, so a server
                // refusal and a transport error look the same to the user.
                onError(null);
            }
        }

        @Override
        public void onError(Throwable e) {
            view.showPayFailed(AppUtils.getString(AppUtils.getResId(failMessage, "string")));
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onComplete() {
        }
    }
}
