/*
 * Serializable step of a refund workflow: who acted, the audit record status and remark, and the
 * creation time held both as a Long and as a ready-made string. The two time fields are set
 * independently, and nothing here derives createTimeStr from createTime.
 */
package com.brilalio.distribution.bean.refund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RefundWorkflowRecordBean implements Serializable {

    /**
     * refundOrderOperator : CUSTOMER_SERVICE
     * auditRecordStatus : RECORDED
     * auditDescription : 审核备注信息 审核状态 -- 已记录
     * createTime : 1607351485000
     * createTimeStr : 2020-12-07 20:38
     */

    private String refundOrderOperator;
    private String auditRecordStatus;
    private String auditDescription;
    /**
     * Boxed Long, so an absent value stays null; unboxing it into a long would throw
     * NullPointerException.
     */
    private Long createTime;
    /**
     * Gson fills this field from either "createTimeStr" or "create_time_str" and writes it under
     * "createTimeStr".
     */
    @SerializedName(value = "createTimeStr", alternate = {"create_time_str"})
    private String createTimeStr;

    public String getRefundOrderOperator() {
        return refundOrderOperator;
    }

    public void setRefundOrderOperator(String refundOrderOperator) {
        this.refundOrderOperator = refundOrderOperator;
    }

    public String getAuditRecordStatus() {
        return auditRecordStatus;
    }

    public void setAuditRecordStatus(String auditRecordStatus) {
        this.auditRecordStatus = auditRecordStatus;
    }

    public String getAuditDescription() {
        return auditDescription;
    }

    public void setAuditDescription(String auditDescription) {
        this.auditDescription = auditDescription;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
