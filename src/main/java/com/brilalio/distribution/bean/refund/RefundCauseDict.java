/*
 * Holds four String-to-String maps, each null until its setter runs, and each getter returns the
 * same map object that was stored. RefundOrderTaskBean keeps one of these in a transient dict
 * field, so it is left out when that task is serialized and has to be attached with setDict after
 * loading.
 */
package com.brilalio.distribution.bean.refund;

import java.util.Map;

public class RefundCauseDict {
    private Map<String, String> orderTypeDict;
    private Map<String, String> orderPayMethodDict;
    private Map<String, String> refundMethodDict;
    private Map<String, String> returnCauseDict;

    public Map<String, String> getReturnCauseDict() {
        return returnCauseDict;
    }

    public void setReturnCauseDict(Map<String, String> returnCauseDict) {
        this.returnCauseDict = returnCauseDict;
    }

    public Map<String, String> getOrderTypeDict() {
        return orderTypeDict;
    }

    public void setOrderTypeDict(Map<String, String> orderTypeDict) {
        this.orderTypeDict = orderTypeDict;
    }

    public Map<String, String> getOrderPayMethodDict() {
        return orderPayMethodDict;
    }

    public void setOrderPayMethodDict(Map<String, String> orderPayMethodDict) {
        this.orderPayMethodDict = orderPayMethodDict;
    }

    public Map<String, String> getRefundMethodDict() {
        return refundMethodDict;
    }

    public void setRefundMethodDict(Map<String, String> refundMethodDict) {
        this.refundMethodDict = refundMethodDict;
    }
}
