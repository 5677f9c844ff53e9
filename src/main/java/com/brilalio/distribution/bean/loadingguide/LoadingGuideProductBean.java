/*
 * Serializable product line within a loading-guide order; its orderProductSnapshotId is the key a
 * LoadingGuideScanResultBean carries for matching. The fields are public with no checks, so the
 * bound on actualNum rests on the code that assigns it.
 */
package com.brilalio.distribution.bean.loadingguide;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 提货引导订单详情中的商品
 */
public class LoadingGuideProductBean implements Serializable {
   public Long orderProductSnapshotId;// 商品详情ID
   public String unit;                // 单位
   public String productName;         // 商品名称
   public String specificationName;   // 商品规格名称
   public Long specificationId;       // 商品规格ID
   public BigDecimal requiredNum;     // 需要提货数量
   public BigDecimal actualNum;       // 实际提货数量  <= 需要提货数量
   public String productPreviewImageURL;
   public Long productId;          // 商品ID
}
