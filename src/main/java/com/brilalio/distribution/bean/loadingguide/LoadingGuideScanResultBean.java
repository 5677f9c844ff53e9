/*
 * One scan outcome held in public fields; orderProductSnapshotId matches it to a
 * LoadingGuideProductBean line.
 */
package com.brilalio.distribution.bean.loadingguide;

import java.math.BigDecimal;

public class LoadingGuideScanResultBean {
    public String productName;          // 商品名称（涉及到备货转换规则时，转换后名称）
    public Long specificationId;      //商品规格Id
    public Long orderProductSnapshotId; // 商品Id，可以与提货引导返回的orderProductSnapshotId比对的ID
    public BigDecimal increment;         // 计数转换后增量
}
