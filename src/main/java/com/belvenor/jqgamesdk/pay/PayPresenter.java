/*
 * Presenter that picks a payment path from the server's pay-way reply and tells the view which one
 * to show.
 */
package com.belvenor.jqgamesdk.pay;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultPayWayBody;
import com.belvenor.jqgamesdk.utils.AppUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class PayPresenter implements PayContract.Presenter {
    private PayContract.View view;
    private PayContract.Model model;

    public PayPresenter(PayContract.View view, PayContract.Model model) {
        this.view = view;
        this.model = model;
        // Registers itself with the view, so the view can call start() later.
        view.setPresenter(this);
    }

    /**
     * 询问SDK服务器该用户的支付方式
     */
    @Override
    public void start() {
        model.requestPayWay(view.getUid(), new Observer<ResultContent<ResultPayWayBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultContent<ResultPayWayBody> result) {
                // Any code other than "00000" goes through this observer's own onError with null.
                // Server refusals and network errors therefore show the same pay_request_fail
                // text.
                if (!"00000".equals(result.getHead().getResponseCode())) {
                    onError(null);
                } else if ("1".equals(result.getBody().getPayWay())) {
                    view.showWebPay(result.getBody().getPayUrl());
                } else if ("2".equals(result.getBody().getPayWay())) {
                    view.showLocalPay();
                } else {
                    view.payByFusion();
                }
            }

            @Override
            public void onError(Throwable e) {
                view.onPayFail(AppUtils.getString(AppUtils.getResId("pay_request_fail", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
