package com.brilalio.distribution.bean.request;

/**
 * Names one order (orderNo) or one delivery order (deliveryNo) of the loading guide; the other
 * number stays null and Gson leaves it out.
 */
public class LoadingGuideBizBody {
    public String bizType;
    public String orderNo;
    public String deliveryNo;
}
