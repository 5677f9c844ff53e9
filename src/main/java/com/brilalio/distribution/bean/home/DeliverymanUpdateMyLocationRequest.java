package com.brilalio.distribution.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * Body of updateMyLocation: the driver's own position.
 */
@Data
public class DeliverymanUpdateMyLocationRequest implements Serializable {
    private String deliveryManId;
    private double lat;
    private double lng;
}
