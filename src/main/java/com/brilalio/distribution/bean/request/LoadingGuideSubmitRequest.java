package com.brilalio.distribution.bean.request;

import com.brilalio.distribution.bean.loadingguide.LoadingGuideProductBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Final loading result of one order or delivery order: the action (FULL / PARTIAL / NONE), the
 * order's header fields and every product row with its loaded quantity. Unset fields are null and
 * left out by Gson.
 */
public class LoadingGuideSubmitRequest {
    public String bizType;
    public String orderNo;
    public String deliveryNo;
    public String assignNo;
    public String routeAssignLabel;
    public String consigneeMerchantName;
    public String consigneeAddress;
    public String appointDeliveryStartTime;
    public String appointDeliveryEndTime;
    public BigDecimal purchasedNum;
    public String action;
    public List<LoadingGuideProductBean> products;
}
