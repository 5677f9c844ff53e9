package com.brilalio.distribution.bean.request;

/**
 * A product code scanned while loading one order or delivery order.
 */
public class LoadingGuideScanCodeRequest {
    public String bizType;
    public String orderNo;
    public String deliveryNo;
    public String scanCode;
}
