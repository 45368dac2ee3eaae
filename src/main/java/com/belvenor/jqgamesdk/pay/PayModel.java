/*
 * Pay-way query. It builds a request whose body holds only the uid, using the same builder as the
 * balance request. It sends the request through RetrofitUtils and passes the observer on
 * unchanged.
 */
package com.belvenor.jqgamesdk.pay;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultPayWayBody;
import com.belvenor.jqgamesdk.utils.PrefsHelper;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

public class PayModel implements PayContract.Model {
    @Override
    public void requestPayWay(String uid, Observer<ResultContent<ResultPayWayBody>> callback) {
        RetrofitUtils.getInstance().getPayWay(PrefsHelper.getInstance().createBalanceParams(uid), callback);
    }
}
