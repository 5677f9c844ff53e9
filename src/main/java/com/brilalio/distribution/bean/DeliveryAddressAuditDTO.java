package com.brilalio.distribution.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Latest audited delivery address of an order (OrderInfoBean.deliveryAddressLatestAuditInfo).
 * lat and lng are text; callers trim and parse them.
 */
@Data
public class DeliveryAddressAuditDTO implements Serializable {
    // 地址描述
    private String description;
    // 图片，逗号分隔
    private String imageURLs;
    // 纬度
    private String lat;
    // 经度
    private String lng;
}
