/*
 * MVP contract for the pay screen. The presenter asks Model for the pay way of View's uid and then
 * calls one of View's four outcomes.
 */
package com.belvenor.jqgamesdk.pay;

import com.belvenor.jqgamesdk.base.BasePresenter;
import com.belvenor.jqgamesdk.base.BaseView;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultPayWayBody;

import io.reactivex.Observer;

/**
 * 支付界面：向SDK服务器查询支付方式后，走网页收银台、本地支付或融合SDK支付
 */
public interface PayContract {
    interface Model {
        void requestPayWay(String uid, Observer<ResultContent<ResultPayWayBody>> callback);
    }

    interface View extends BaseView<Presenter> {
        /**
         * Uid that the pay-way query is made for.
         */
        String getUid();

        void showWebPay(String payUrl);

        void showLocalPay();

        void payByFusion();

        /**
         * Receives message text that is already resolved, not a resource name.
         */
        void onPayFail(String msg);
    }

    interface Presenter extends BasePresenter {
    }
}
