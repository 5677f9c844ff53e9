/*
 * Holds one delivery order as a plain data bean, filled from and written to JSON by Gson and kept
 * Serializable. The fields cover amounts, status and times, the merchant and consignee, the
 * address split into region levels, and dispatch, route and manual-sort data. Lombok supplies all
 * accessors, so nothing here computes or checks values. Gson reads any listed alternate key into
 * the same field but always writes the primary name. Java serialization of an instance also needs
 * the nested snapshot, audit and print-history objects to be serializable.
 */
package com.brilalio.distribution.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Lombok generates getters and setters for every field, plus equals, hashCode and toString over
 * all fields. Because no field is final, the generated constructor takes no arguments. Equality
 * compares BigDecimal amounts with equals, which counts scale, so an order with totalPrice 1.0 is
 * not equal to one holding 1.00.
 */
@Data
public class OrderInfoBean implements Serializable {
    /**
     * Boxed Long, so it stays null when the key is absent from the JSON rather than defaulting to
     * 0; callers must null-check before unboxing.
     */
    private Long warehouseId;
    /**
     * Same null rule as warehouseId: a missing id leaves null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long id;
    /**
     * On read, Gson accepts either "orderNo" or "order_no" into this one field; on write it always
     * emits "orderNo", so output keys may differ from the input's.
     */
    @SerializedName(value = "orderNo", alternate = "order_no")
    private String orderNo;
    /**
     * If a payload carries both "deliveryNo" and "delivery_no", each key sets this field in turn,
     * so the one appearing later in the JSON wins.
     */
    @SerializedName(value = "deliveryNo", alternate = "delivery_no")
    private String deliveryNo;
    // 配送员id
    private Long deliverymanId;
    // 配送员
    private String deliverymanName;
    private String deliverymanTelephone;
    // 总价
    @SerializedName(value = "totalPrice", alternate = "total_price")
    private BigDecimal totalPrice;
    // 退款金额
    @SerializedName(value = "refundPrice", alternate = "refund_price")
    private BigDecimal refundPrice;
    // 优惠/活动金额
    @SerializedName(value = "promotionPrice", alternate = "promotion_price")
    private BigDecimal promotionPrice;
    // 运费
    @SerializedName(value = "shippingPrice", alternate = "shipping_price")
    private BigDecimal shippingPrice;
    // 应收金额
    @SerializedName(value = "payablePrice", alternate = {"payable_price", "orderPayablePrice", "order_payable_price", "payableAmount", "payable_amount"})
    private BigDecimal payablePrice;
    // 订单真实支付金额
    @SerializedName(value = "amount", alternate = {"payAmount", "pay_amount", "orderAmount", "order_amount", "realPayAmount", "real_pay_amount"})
    private BigDecimal amount;
    // 订单状态
    private String orderStatus;
    // 下单时间
    private String orderTime;
    // 派单时间
    private String assignTime;
    // 预约配送定时达-开始时间
    @SerializedName(value = "appointDeliveryStartTime", alternate = "appoint_delivery_start_time")
    private String appointDeliveryStartTime;
    // 预约配送定时达-结束时间
    @SerializedName(value = "appointDeliveryEndTime", alternate = "appoint_delivery_end_time")
    private String appointDeliveryEndTime;
    // 预约配送定时达-开始时间
    @SerializedName(value = "appointDeliveryStartTimeStr", alternate = "appoint_delivery_start_time_str")
    private String appointDeliveryStartTimeStr;
    // 预约配送定时达-结束时间
    @SerializedName(value = "appointDeliveryEndTimeStr", alternate = "appoint_delivery_end_time_str")
    private String appointDeliveryEndTimeStr;
    // 送货时间
    private String shippingTime;
    // 完成时间
    private String deliveryTime;
    // 支付方式
    private String payMethod;
    // 支付时间
    private String payTime;
    // 订单失效时间
    private String expireTime;
    // 客户id
    private Long merchantId;
    // 客户名称
    private String merchantName;
    // 客户电话
    private String merchantTelephone;
    // 收货人
    private String consigneeName;
    // 收货人公司
    private String consigneeMerchantName;
    // 收货人地址
    private String consigneeAddress;
    // 收货人电话
    private String consigneeTelephone;
    // 省
    private String addressProvinceName;
    /**
     * The region ids are stored separately from the names above them, and nothing here keeps a
     * name and its id in step. A JSON number outside int range, such as 3000000000, makes Gson
     * fail the whole read for these Integer fields.
     */
    private Integer addressProvinceId;
    // 市
    private String addressCityName;
    private Integer addressCityId;
    // 区
    private String addressDistrictName;
    private Integer addressDistrictId;
    // 街道
    private String addressStreetName;
    /**
     * Street is the finest region level after district, and like the others it is a nullable
     * Integer that stays null when absent.
     */
    private Integer addressStreetId;
    /**
     * Typed Long unlike the Integer region ids, so a value such as 3000000000 reads without
     * overflow.
     */
    private Long addressId;
    // 经纬度
    private String addressLng;
    /**
     * Latitude and longitude are kept as strings, so no numeric parsing happens here. Gson's
     * string reader also takes a JSON number, turning 31.2 into "31.2"; converting to a number is
     * left to whoever reads the field.
     */
    private String addressLat;
    // 详细地址
    private String addressDescription;
    // 地址图片
    private String addressImageURLs;
    // 备注
    private String remark;
    // 下单的业务员ID
    private Long orderSalesmanId;
    // 付款状态
    private String paymentStatus;
    // 订单商品集合
    private ArrayList<OrderProductSnapshotBean> orderProductSnapshotList;
    // 成本合计
    private BigDecimal sumCost;
    // 调度单号（可能为null）
    @SerializedName(value = "assignNo", alternate = "assign_no")
    private String assignNo;
    // 是否已打印
    private String isPrinted;
    // 使用的红包ID
    private Long merchantRedPacketId;
    // 使用的红包金额
    private BigDecimal redPacketAmount;
    // 积分抵现的金额
    private BigDecimal pointDeductionPrice;
    // 订单来源
    private String orderSource;
    // 订单二维码
    private String orderNoQrcode;
    // 订单二维码地址
    private String orderQRcodeUrl;
    // 店铺编号
    private String shopId;
    // 预拣温度
    private String preTemperature;
    // 是否显示扩展操作
    private boolean isVisibleExtentsion;
    // 扩展字段
    private String extendNum;
    // 最近一条配送地址审核信息
    private DeliveryAddressAuditDTO deliveryAddressLatestAuditInfo;
    // 放置地点图片url
    private String putPlaceImageUrls;
    // 放置地点视频
    private String putPlaceVideoUrls;
    // 订单类型
    private String type;
    // 线路名称
    @SerializedName(value = "lineName", alternate = "line_name")
    private String lineName;
    // 原调度号
    @SerializedName(value = "originalDeliverySeqNo", alternate = "original_delivery_seq_no")
    private String originalDeliverySeqNo;
    // 调度号序号
    @SerializedName(value = "deliverySeqNo", alternate = "delivery_seq_no")
    private String deliverySeqNo;
    // 线路分配提示
    @SerializedName(value = "routeAssignLabel", alternate = "route_assign_label")
    private String routeAssignLabel;
    // 线路id
    private String lineId;
    // 下单人名称或者电话
    private String placeOrderMan;
    // 关联的的业务员名称
    private String relationSalesmanName;
    // 商品金额
    @SerializedName(value = "productPrice", alternate = "product_price")
    private BigDecimal productPrice;
    // 路由调度号/智能派单调度号
    private String orderAssignNo;
    // 发货仓库名称
    private String warehouseName;
    // 期望送货日期
    private String expectedDeliveryTime;
    // 是否显示商品单价
    private String displayProductUnitPriceFlag;
    // 是否自动收货
    private String trustReceiveFlag;
    // 是否显示小票打印
    private String shoppingReceiptFlag;
    // 订单数量
    private Integer deliveryOrderCount;
    // 商品金额合计
    @SerializedName(value = "sumProductPrice", alternate = "sum_product_price")
    private BigDecimal sumProductPrice;
    // 优惠/活动金额合计
    @SerializedName(value = "sumPromotionPrice", alternate = "sum_promotion_price")
    private BigDecimal sumPromotionPrice;
    // 运费合计
    @SerializedName(value = "sumShippingPrice", alternate = "sum_shipping_price")
    private BigDecimal sumShippingPrice;
    // 实收总额
    @SerializedName(value = "sumPayablePrice", alternate = {"sum_payable_price", "sumPayableAmount", "sum_payable_amount"})
    private BigDecimal sumPayablePrice;
    // 仓库类型
    private Integer warehouseType;
    // 打印记录
    private List<Object> printHistoryList;
    // 人工分单人员ID
    @SerializedName(value = "manualSortDeliverymanId", alternate = "manual_sort_deliveryman_id")
    private Long manualSortDeliverymanId;
    // 人工分单人员
    @SerializedName(value = "manualSortDeliverymanName", alternate = "manual_sort_deliveryman_name")
    private String manualSortDeliverymanName;
    // 人工分单标记
    @SerializedName(value = "manualSortLabel", alternate = "manual_sort_label")
    private String manualSortLabel;
    // 人工分单序号
    @SerializedName(value = "manualSortNo", alternate = "manual_sort_no")
    private Integer manualSortNo;
    // 人工分单来源
    @SerializedName(value = "manualSortSource", alternate = "manual_sort_source")
    private String manualSortSource;
    // 购买数
    @SerializedName(value = "purchasedNum", alternate = "purchased_num")
    private BigDecimal purchasedNum;
    // 装货数
    private BigDecimal loadedNum;
    // 客户标签
    @SerializedName(value = "customerTag", alternate = {"customer_tag", "CustomerTag"})
    private String customerTag;
    // VIP客户标识
    @SerializedName(value = "vipCustomerAchievementFlag", alternate = "vip_customer_achievement_flag")
    private String vipCustomerAchievementFlag;
}
