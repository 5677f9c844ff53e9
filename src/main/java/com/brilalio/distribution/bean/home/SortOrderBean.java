/*
 * Pairs an order number with its sequenceId, both Strings; ordering by sequenceId as text would
 * put "10" before "2", so parse it first.
 */
package com.brilalio.distribution.bean.home;

public class SortOrderBean {

    /**
     * orderNo : S2011261022272020100017
     * sequenceId : 1
     */

    private String orderNo;
    private String sequenceId;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }
}
