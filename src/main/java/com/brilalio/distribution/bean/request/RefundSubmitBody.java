package com.brilalio.distribution.bean.request;

/**
 * Body of the refund task fetch / reject calls; refundOrderImg is the comma-joined upload keys.
 */
public class RefundSubmitBody {
    private String refundOrderNo;
    private String remark;
    private String refundOrderImg;

    public RefundSubmitBody(String refundOrderNo, String remark, String refundOrderImg) {
        this.refundOrderNo = refundOrderNo;
        this.remark = remark;
        this.refundOrderImg = refundOrderImg;
    }
}
