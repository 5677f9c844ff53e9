package com.brilalio.distribution.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Saves the driver's own delivery order for one appointment window: sortNo is 1-based.
 */
public class ManualSortSaveRequest {
    public String appointDeliveryStartTime;
    public String appointDeliveryEndTime;
    public List<ManualSortSaveItem> items = new ArrayList<>();

    /**
     * One row; only one of orderNo and deliveryNo is set.
     */
    public static class ManualSortSaveItem {
        public String orderNo;
        public String deliveryNo;
        public int sortNo;
    }
}
