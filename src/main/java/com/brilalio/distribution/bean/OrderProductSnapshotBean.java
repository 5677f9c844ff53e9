/*
 * Holds one product line of an order as a serializable record: the product and specification
 * bought, the unit price, the quantities bought and refunded, and weight, cost, supplier and
 * storage details. Lombok's @Data generates the accessors, equals, hashCode and toString.
 */
package com.brilalio.distribution.bean;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * The two transient fields at the end are skipped by Java serialization, so a deserialized copy
 * has them null. Lombok also leaves transient fields out of equals and hashCode.
 */
@Data
public class OrderProductSnapshotBean implements Serializable {

    private Long id;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 商品ID
     */
    private Long productId;

    /**
     * 商品预览图URL
     */
    private String productPreviewImageURL;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品规格ID
     */
    private Long specificationId;

    /**
     * 商品规格名称
     */
    private String specificationName;

    /**
     * 商品规格对应的销售价格
     */
    private BigDecimal specificationUnitPrice;

    /**
     * 购买的数量
     */
    private BigDecimal purchasedNum;

    /**
     * 退款数量
     */
    private BigDecimal refundNum;

    private BigDecimal weight;

    private String unit;

    private BigDecimal cost;

    private String activityCode;

    private BigDecimal bufferNum;

    private Long orderProductSnapshotId;

    private String providerName;

    private BigDecimal slaveNum;

    private String warehouseLocationMaster;

    private String slaveMaster;

    private BigDecimal packingBoxWeight;

    /**
     * 供应商ID
     */
    private Long providerId;

    /**
     * 关联零售系统提供选择
     */
    private Integer relatedErpShopId;


    /**
     * 实际数量
     */
    private transient BigDecimal realLocalNum;

    /**
     * 实际数量
     */
    private transient BigDecimal realSlaveNum;
}
