/*
 * Saves a deliveryman's manual route order, or restores the system order, through ManualSortModel.
 * Each call shows loading and gives the model a ResultCallback. The callback's save flag decides
 * which success method and which fallback toast the view gets. Loading is hidden on every outcome
 * that arrives while the view is attached.
 */
package com.brilalio.distribution.presenter;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.request.ManualSortRestoreRequest;
import com.brilalio.distribution.bean.request.ManualSortSaveRequest;
import com.brilalio.distribution.contract.RouteSequenceContract;
import com.brilalio.distribution.mvvp.model.ManualSortModel;

/**
 * 路线顺序 Presenter：保存手动排序 / 恢复系统排序，成功（code 100）通知页面，否则提示服务端文案
 */
public class RouteSequencePresenter extends BasePresenter<RouteSequenceContract.View> implements RouteSequenceContract.Presenter {

    private final ManualSortModel model = new ManualSortModel();

    @Override
    public void save(long deliverymanId, ManualSortSaveRequest manualSortSaveRequest) {
        // mView is dereferenced without a check, so save and restore both require an attached
        // view.
        mView.showLoading();
        model.save(deliverymanId, manualSortSaveRequest, new ResultCallback(true));
    }

    @Override
    public void restore(long deliverymanId, ManualSortRestoreRequest manualSortRestoreRequest) {
        mView.showLoading();
        model.restore(deliverymanId, manualSortRestoreRequest, new ResultCallback(false));
    }

    /** Shared by save and restore; results after the page is gone are dropped. */
    private class ResultCallback implements OnResponseCallback<Object> {
        /**
         * true for save, false for restore; it chooses both the success callback and the fallback
         * toast text.
         */
        private final boolean save;

        ResultCallback(boolean save) {
            this.save = save;
        }

        @Override
        public void onSuccess(ResponseEntity<Object> response) throws Exception {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // Only code 100 counts as success; a null response or any other code falls to the
            // toast branch.
            if (response != null && response.getCode() == 100) {
                if (save) {
                    mView.onManualSortSaveSuccess();
                } else {
                    mView.onManualSortRestoreSuccess();
                }
            } else {
                String msg = response != null ? response.getMessage() : null;
                // The server text is preferred; the fixed per-action text is used only when no
                // message came back.
                mView.showToast(msg != null ? msg : (save ? "保存失败" : "恢复失败"));
            }
        }

        @Override
        public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            if (mView == null) {
                return;
            }
            mView.hideLoading();
            // A network error always shows the generic retry text and ignores the exception; other
            // failures show the exception's message, or a fixed text when the exception is null.
            mView.showToast(isNetWorkError ? "网络错误，请稍后重试" : (e != null ? e.getMessage() : "请求失败"));
        }
    }
}
