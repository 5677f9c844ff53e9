package com.brilalio.distribution.mvvp.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.refund.RefundTaskPageContent;

/**
 * 退货上门列表页（RefundPickupListFragment）MVVP 契约。
 */
public class RefundPickupContract {

    public interface Model {
        /**
         * 分页拉取退货任务。
         * @param pageNo 页码
         * @param pageSize 每页条数
         */
        void loadRefundTaskPage(int pageNo, int pageSize, String fetchStatus, String keyWord,
                                OnResponseCallback<RefundTaskPageContent> callback);
    }

    /**
     * Takes a scope and a search keyword but no paging, so the Presenter must pick pageNo and
     * pageSize when calling the Model.
     */
    public interface Presenter {
        /** 按时间范围拉取退货任务列表 */
        void loadRefundTaskPage(String scope, String searchKeyWord);
    }
}
