package com.brilalio.distribution.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * Body of updateLocation: a corrected delivery address with its description and photos.
 */
@Data
public class UpdateLocationBean implements Serializable {
    private Long addressId;
    private String deliveryManId;
    private String description;
    // 图片key，逗号分隔
    private String imageURLs;
    private double lat;
    private double lng;
}
