package com.brilalio.distribution.bean;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * Content of getOrderPrintInfo / getDeliveryOrderPrintInfo: the orders to print with their
 * product snapshots, and the dictionaries the tickets need.
 */
@Data
public class OrderPrintInfoContentBean implements Serializable {
    private ArrayList<OrderInfoBean> records;
    private OrderPrintDictBean dict;
}
