package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.IView;
import com.brilalio.distribution.bean.request.ManualSortRestoreRequest;
import com.brilalio.distribution.bean.request.ManualSortSaveRequest;

/**
 * 路线顺序 契约类
 */
public interface RouteSequenceContract {
    /**
     * Save is keyed by a balance task id and restore by a shop id. Both are long, so swapping them
     * is not caught by the type checker.
     */
    interface Presenter {
        /**
         * 保存调整顺序
         */
        void save(long balanceTaskId, ManualSortSaveRequest manualSortSaveRequest);

        /**
         * 恢复智能生成的顺序
         */
        void restore(long shopId, ManualSortRestoreRequest manualSortRestoreRequest);
    }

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
