/*
 * Loads, adds and deletes the trace codes attached to an order, each through one SourceCodeModle
 * call, and reports back to the SourceCodeActivity view. The three methods are independent and
 * share only the model instance. Only deletion shows and hides a loading indicator. Each request
 * failure shows the throwable's message as a toast.
 */
package com.brilalio.distribution.presenter;

import com.brilalio.distribution.activity.SourceCodeActivity;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.contract.SourceCodeContract;
import com.brilalio.distribution.modle.SourceCodeModle;

import java.util.List;

public class SourceCodePresenter extends BasePresenter<SourceCodeActivity> implements SourceCodeContract.Presenter {

    private SourceCodeModle sourceCodeModle = new SourceCodeModle();

    @Override
    public void getTraceCodeByOrderNo(String orderNo) {
        sourceCodeModle.getTraceCodeByOrderNo(orderNo, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                if (response.getCode() == 100) {
                    // The content is cast unchecked to a raw List. A non-100 code gives no
                    // feedback at all in this method.
                    mView.getTraceCodeByOrderNoSuccess((List) response.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void addProductTraceCodeAction(String orderNo, String traceCodeNo, String selectShopId) {
        sourceCodeModle.addProductTraceCodeAction(orderNo, traceCodeNo, selectShopId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                // The server message is shown for both outcomes. The success callback runs only
                // when the code is 100.
                mView.showToast(response.getMessage());
                if (response.getCode() == 100) {
                    mView.addProductTraceCodeActionSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void deleteProductTraceCodeAction(String orderNo, String traceId) {
        // Loading is hidden in both callbacks, so a finished request never leaves the indicator
        // showing.
        mView.showLoading();
        sourceCodeModle.deleteProductTraceCodeAction(orderNo, traceId, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                mView.hideLoading();
                mView.showToast(response.getMessage());
                // No response code is checked here. Any response that reaches onSuccess triggers
                // the view's deletion-success handler after the toast.
                mView.deleteProductTraceCodeActionSuccess();
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.showToast(e.getMessage());
            }
        });
    }
}
