package com.brilalio.distribution.bean.request;

import java.math.BigDecimal;

/**
 * Saves the loaded quantity of one product row.
 */
public class LoadingGuideSaveProgressRequest {
    public String bizType;
    public String orderNo;
    public String deliveryNo;
    public Long orderProductSnapshotId;
    public BigDecimal actualNum;
}
