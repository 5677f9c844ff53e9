/*
 * Public-field holder for one order in a loading-guide query result: delivery and dispatch
 * identifiers, an appointment window, quantities as BigDecimal, and its product lines. The
 * products list starts empty rather than null, so a new instance can be iterated without a null
 * check, while every other field starts null.
 */
package com.brilalio.distribution.bean.loadingguide;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 提货引导查询返回的订单详情
 */
public class LoadingGuideDetailBean {
    public String orderNo;                  // 订单号
    public String appointDeliveryStartTime; // 预约提货起始时间
    public String appointDeliveryEndTime;   // 预约提货截止时间
    public String consigneeMerchantName;    // 收货门店名称
    public String consigneeAddress;         // 收货地址
    public String bizType;                  // NORMAL:正常单（非加购单）, ADDITIONAL:加购单
    public String deliveryNo;               // 配送单号
    public String assignNo;                 // 子派车单号
    public String routeAssignLabel;         // 派车单名称

    // 总需提货件数，不需展示
    public BigDecimal purchasedNum;

    // 已提货件数
    public BigDecimal loadedNum;

    // 任务状态，忽略
    public String status;

    // 订单详情包含的商品列表
    public List<LoadingGuideProductBean> products = new ArrayList<>();
}
