/*
 * Submits a scanned trace code for the order and shop that the view reports, and sends the outcome
 * back to the view. A response with code 100 calls the success method with the server message. A
 * null response, any other code or a transport failure calls the fail method.
 */
package com.brilalio.distribution.presenter;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.contract.OrderInfoContract;
import com.brilalio.distribution.modle.OrderInfoModel;

/**
 * 订单详情 Presenter：扫码结果作为溯源码提交到当前订单，code 100 为成功，否则把服务端文案交给页面。
 */
public class OrderInfoPresenter extends BasePresenter<OrderInfoContract.View> implements OrderInfoContract.Presenter {

    private final OrderInfoContract.Model model = new OrderInfoModel();

    @Override
    public void addProductTraceCodeAction(final String traceCode) {
        // Order number and shop id are read from mView synchronously, so this must only be called
        // while a view is attached.
        model.addProductTraceCodeAction(mView.getOrderNo(), mView.getShopId(), traceCode, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                if (mView == null) {
                    return;
                }
                if (response != null && response.getCode() == 100) {
                    mView.addProductTraceCodeActionSuccess(response.getMessage());
                } else {
                    // A null response reaches the fail method with a null message, so the view
                    // must accept null text.
                    mView.addProductTraceCodeActionFail(response != null ? response.getMessage() : null);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (mView != null) {
                    // Transport failures pass the exception's message, which may be null.
                    mView.addProductTraceCodeActionFail(e.getMessage());
                }
            }
        });
    }
}
