package com.brilalio.distribution.bean.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of routeplanning/result/queryBatch: the appointment dates whose route groups are wanted.
 */
public class QueryBatchRoutePlanningRequest {
    public List<String> appointDeliveryDates = new ArrayList<>();
}
