package com.brilalio.distribution.bean.request;

import com.brilalio.distribution.bean.home.DeliverManInfo;

import lombok.Data;

/**
 * Content of a successful login: the token later sent as Authorization, and the deliveryman.
 */
@Data
public class LoginResponseBean {
    private String token;
    private DeliverManInfo deliveryman;
}
