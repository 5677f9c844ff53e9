package com.brilalio.distribution.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks which of the listed orders or delivery orders are already loaded.
 */
public class QueryTruckLoadedKeysRequest {
    public List<TruckLoadedKeyItem> items = new ArrayList<>();

    /**
     * One order (orderNo) or delivery order (deliveryNo); the other number is null.
     */
    public static class TruckLoadedKeyItem {
        public String bizType;
        public String orderNo;
        public String deliveryNo;

        public TruckLoadedKeyItem(String bizType, String orderNo, String deliveryNo) {
            this.bizType = bizType;
            this.orderNo = orderNo;
            this.deliveryNo = deliveryNo;
        }
    }
}
