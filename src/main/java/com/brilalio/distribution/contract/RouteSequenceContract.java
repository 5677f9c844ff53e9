/*
 * Pairs two Presenter actions with two View success callbacks for the route order screen; no
 * failure callbacks and no Model interface are declared here.
 */
package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.IView;
import com.brilalio.distribution.bean.request.ManualSortRestoreRequest;
import com.brilalio.distribution.bean.request.ManualSortSaveRequest;

/**
 * 路线顺序 契约类
 */
public interface RouteSequenceContract {
    /**
     * Save and restore are both keyed by the deliveryman id.
     */
    interface Presenter {
        /**
         * 保存调整顺序
         */
        void save(long deliverymanId, ManualSortSaveRequest manualSortSaveRequest);

        /**
         * 恢复智能生成的顺序
         */
        void restore(long deliverymanId, ManualSortRestoreRequest manualSortRestoreRequest);
    }

    /**
     * Extends IView, so a View implementation must also provide that base interface's members.
     */
    interface View extends IView {
        /**
         * 保存调整顺序成功
         */
        void onManualSortSaveSuccess();

        /**
         * 恢复智能生成的顺序成功
         */
        void onManualSortRestoreSuccess();
    }
}
