package com.brilalio.distribution.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of deliveryOrderMarkPrintedHandler: the delivery numbers just printed.
 */
public class DeliveryNosPrintedBody {
    public List<String> deliveryNos = new ArrayList<>();
}
