package com.brilalio.distribution.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Restores the system order of the given order or delivery numbers (numberType says which) in one
 * appointment window.
 */
public class ManualSortRestoreRequest {
    public String appointDeliveryStartTime;
    public String appointDeliveryEndTime;
    public String numberType;
    public List<String> numbers = new ArrayList<>();
}
