package com.brilalio.distribution.bean.response;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * Reply of orp/orderSort, not wrapped in ResponseEntity: data is the order ids in delivery order.
 */
@Data
public class OrderSortResponseBean implements Serializable {
    private int code;
    private String message;
    private List<String> data;
}
