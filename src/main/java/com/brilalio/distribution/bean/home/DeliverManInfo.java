package com.brilalio.distribution.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * The logged-in deliveryman (deliveryman/account/deliveryman/get, and login's "deliveryman").
 */
@Data
public class DeliverManInfo implements Serializable {
    private int id;
    private int shopId;
    private String name;
    private String telephone;
    // 状态：0 离线，1 空闲中，2 运输中
    private String status;
    // 好评率，小数，如 0.9734
    private double applauseRate;
}
