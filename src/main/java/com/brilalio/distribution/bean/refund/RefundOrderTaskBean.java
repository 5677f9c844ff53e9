/*
 * Carries one refund order task: customer and merchant contacts, order and refund numbers,
 * amounts, status codes, the returned products and the workflow history. With Gson, the
 * non-transient fields are filled from JSON, and a few of them accept either a camelCase or a
 * snake_case key. Three transient fields hold the attached RefundCauseDict and two in-memory
 * flags, and neither Java serialization nor Gson's default settings carry them. Each product is a
 * RefundProductSnapshotBean and each history step is a RefundWorkflowRecordBean; both are
 * Serializable, so the task's lists serialize along with it.
 */
package com.brilalio.distribution.bean.refund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RefundOrderTaskBean implements Serializable {

    private String consigneeTelephone;
    /**
     * Gson reads this value from either "merchantTelephone" or "merchant_telephone" and writes it
     * back under "merchantTelephone".
     */
    @SerializedName(value = "merchantTelephone", alternate = {"merchant_telephone"})
    private String merchantTelephone;
    private String consigneeAddress;
    private String consigneeName;
    private String consigneeMerchantName;
    private String registerTelephone;
    private String orderType;
    private String description;
    private String returnCause;
    /**
     * Same two-key rule as merchantTelephone: either "returnCauseDescription" or
     * "return_cause_description" fills this field.
     */
    @SerializedName(value = "returnCauseDescription", alternate = {"return_cause_description"})
    private String returnCauseDescription;
    private String warehouseName;
    private String lineName;
    private String salesmanName;
    private String orderNo;
    private String deliveryNo;
    /**
     * amount, returnShippingPrice and poundageAmount are Strings, so this class does no sums with
     * them; parse them to BigDecimal before adding them up.
     */
    private String amount;
    private String returnShippingPrice;
    private String poundageAmount;
    private String payMethod;
    private String status;
    private String refundMethod;
    private String refundOrderNo;
    /**
     * Primitive int, so a missing fetchStatus key leaves 0 rather than null, and that 0 cannot be
     * told apart from an explicit zero.
     */
    private int fetchStatus;
    //退单商品详情
    private List<RefundProductSnapshotBean> refundOrderProductSnapshotList;
    //历史记录
    @SerializedName(value = "workflowNodeAndRecordStatusList", alternate = {"workflow_node_and_record_status_list"})
    private List<RefundWorkflowRecordBean> workflowNodeAndRecordStatusList;

    /**
     * Transient, so it is skipped by Java serialization and by Gson's default settings; after
     * parsing or deserializing it is null until setDict is called.
     */
    private transient RefundCauseDict dict;
    /**
     * Both flags are transient and start false on every new or deserialized instance; they change
     * only through their setters.
     */
    private transient boolean productExpanded;
    private transient boolean checked;

    public String getRefundOrderNo() {
        return refundOrderNo;
    }

    public void setRefundOrderNo(String refundOrderNo) {
        this.refundOrderNo = refundOrderNo;
    }

    public String getConsigneeMerchantName() {
        return consigneeMerchantName;
    }

    public void setConsigneeMerchantName(String consigneeMerchantName) {
        this.consigneeMerchantName = consigneeMerchantName;
    }

    public String getRegisterTelephone() {
        return registerTelephone;
    }

    public void setRegisterTelephone(String registerTelephone) {
        this.registerTelephone = registerTelephone;
    }

    public String getConsigneeTelephone() {
        return consigneeTelephone;
    }

    public void setConsigneeTelephone(String consigneeTelephone) {
        this.consigneeTelephone = consigneeTelephone;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getSalesmanName() {
        return salesmanName;
    }

    public void setSalesmanName(String salesmanName) {
        this.salesmanName = salesmanName;
    }

    public String getReturnCause() {
        return returnCause;
    }

    public void setReturnCause(String returnCause) {
        this.returnCause = returnCause;
    }

    public String getReturnCauseDescription() {
        return returnCauseDescription;
    }

    public void setReturnCauseDescription(String returnCauseDescription) {
        this.returnCauseDescription = returnCauseDescription;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMerchantTelephone() {
        return merchantTelephone;
    }

    public void setMerchantTelephone(String merchantTelephone) {
        this.merchantTelephone = merchantTelephone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFetchStatus() {
        return fetchStatus;
    }

    public void setFetchStatus(int fetchStatus) {
        this.fetchStatus = fetchStatus;
    }

    /**
     * Returns the held list itself, so changes made through it show up in this task; it is null
     * when it was never set.
     */
    public List<RefundProductSnapshotBean> getRefundOrderProductSnapshotList() {
        return refundOrderProductSnapshotList;
    }

    public void setRefundOrderProductSnapshotList(List<RefundProductSnapshotBean> refundOrderProductSnapshotList) {
        this.refundOrderProductSnapshotList = refundOrderProductSnapshotList;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPoundageAmount() {
        return poundageAmount;
    }

    public void setPoundageAmount(String poundageAmount) {
        this.poundageAmount = poundageAmount;
    }

    public String getReturnShippingPrice() {
        return returnShippingPrice;
    }

    public void setReturnShippingPrice(String returnShippingPrice) {
        this.returnShippingPrice = returnShippingPrice;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getDeliveryNo() {
        return deliveryNo;
    }

    public void setDeliveryNo(String deliveryNo) {
        this.deliveryNo = deliveryNo;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getRefundMethod() {
        return refundMethod;
    }

    public void setRefundMethod(String refundMethod) {
        this.refundMethod = refundMethod;
    }

    /**
     * Like the product list, this returns the live list or null, and the key is accepted in
     * camelCase or snake_case form.
     */
    public List<RefundWorkflowRecordBean> getWorkflowNodeAndRecordStatusList() {
        return workflowNodeAndRecordStatusList;
    }

    public void setWorkflowNodeAndRecordStatusList(List<RefundWorkflowRecordBean> workflowNodeAndRecordStatusList) {
        this.workflowNodeAndRecordStatusList = workflowNodeAndRecordStatusList;
    }

    /**
     * Null until setDict runs, because the field is transient and is never filled from JSON.
     */
    public RefundCauseDict getDict() {
        return dict;
    }

    public void setDict(RefundCauseDict dict) {
        this.dict = dict;
    }

    public boolean isProductExpanded() {
        return productExpanded;
    }

    public void setProductExpanded(boolean productExpanded) {
        this.productExpanded = productExpanded;
    }

    /**
     * No serialized field depends on this flag, so toggling it changes nothing that Gson writes.
     */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
