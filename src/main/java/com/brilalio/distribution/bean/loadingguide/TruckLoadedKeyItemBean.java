/*
 * Public fields pair a bizKey with its loadedNum and status.
 */
package com.brilalio.distribution.bean.loadingguide;

import java.math.BigDecimal;

public class TruckLoadedKeyItemBean {
    public BigDecimal loadedNum;  // 总车先已收货数量
    public String bizKey;         // 车先唯一编码
    public String status;         // 状态
}
