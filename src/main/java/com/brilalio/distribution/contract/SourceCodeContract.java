/*
 * Contract for an order's trace codes: the Presenter lists, adds and deletes codes, each call
 * mirrored by a Modle method reporting through an OnResponseCallback, and the View receives the
 * fetched SourceCodeBean list or a success signal after add and delete.
 */
package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.SourceCodeBean;

import java.util.List;

public interface SourceCodeContract {

    interface View {
        void getTraceCodeByOrderNoSuccess(List<SourceCodeBean> codeBeans);

        void addProductTraceCodeActionSuccess();

        void deleteProductTraceCodeActionSuccess();
    }

    interface Modle {
        void getTraceCodeByOrderNo(String orderNo, OnResponseCallback onCallback);

        /**
         * Parameters run orderNo, traceCodeNo, selectShopId, the same order as the Presenter's
         * add.
         */
        void addProductTraceCodeAction(String orderNo, String traceCodeNo, String selectShopId, OnResponseCallback onCallback);

        void deleteProductTraceCodeAction(String orderNo, String traceId, OnResponseCallback onCallback);
    }

    interface Presenter {

        void getTraceCodeByOrderNo(String orderNo);

        void addProductTraceCodeAction(String orderNo, String traceCodeNo, String selectShopId);

        /**
         * This takes orderNo then traceId, in the same order as the model's delete.
         */
        void deleteProductTraceCodeAction(String orderNo, String traceId);
    }
}
