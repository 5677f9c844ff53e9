package com.brilalio.distribution.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * The vehicle bound to a deliveryman; an empty qrCode means none is bound.
 */
@Data
public class VehicleBean implements Serializable {
    private String licensePlateNumber;
    private String qrCode;
}
