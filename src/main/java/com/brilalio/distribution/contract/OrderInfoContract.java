/*
 * Attaches a trace code to an order: the View supplies order number and shop id, the Model sends
 * them with the code, and the View gets a success or failure message.
 */
package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;

public interface OrderInfoContract {

    interface View {
        String getOrderNo();

        String getShopId();

        void addProductTraceCodeActionSuccess(String message);

        void addProductTraceCodeActionFail(String message);
    }

    interface Model {
        void addProductTraceCodeAction(String orderNo, String shopId, String traceCode, OnResponseCallback onCallback);
    }

    interface Presenter {
        void addProductTraceCodeAction(final String traceCode);
    }
}
