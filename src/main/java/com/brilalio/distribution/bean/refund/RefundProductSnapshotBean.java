/*
 * Serializable line of a refund: product, specification and provider names, refundNum and unit
 * price as BigDecimal, and totalRefundPrice as a String. No method derives the total from the unit
 * price and refundNum; each getter returns exactly what was stored.
 */
package com.brilalio.distribution.bean.refund;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class RefundProductSnapshotBean implements Serializable {

    /**
     * The annotation pins the JSON key to "isThirdWarehouse", and the Boolean wrapper lets a
     * missing key stay null, distinct from true and false.
     */
    @SerializedName(value = "isThirdWarehouse")
    private Boolean isThirdWarehouse;
    private String specificationName;
    private String providerName;
    private BigDecimal refundNum;
    private String productName;
    private BigDecimal specificationUnitPrice;
    /**
     * Text, unlike the BigDecimal unit price, so compare or add it only after parsing.
     */
    private String totalRefundPrice;
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getSpecificationName() {
        return specificationName;
    }

    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public BigDecimal getRefundNum() {
        return refundNum;
    }

    public void setRefundNum(BigDecimal refundNum) {
        this.refundNum = refundNum;
    }

    public BigDecimal getSpecificationUnitPrice() {
        return specificationUnitPrice;
    }

    public void setSpecificationUnitPrice(BigDecimal specificationUnitPrice) {
        this.specificationUnitPrice = specificationUnitPrice;
    }

    public String getTotalRefundPrice() {
        return totalRefundPrice;
    }

    public void setTotalRefundPrice(String totalRefundPrice) {
        this.totalRefundPrice = totalRefundPrice;
    }

    /**
     * The accessor names keep the "Is" prefix, so bean tools see a property named isThirdWarehouse
     * rather than thirdWarehouse.
     */
    public Boolean getIsThirdWarehouse() {
        return isThirdWarehouse;
    }

    public void setIsThirdWarehouse(Boolean thirdWarehouse) {
        isThirdWarehouse = thirdWarehouse;
    }
}
