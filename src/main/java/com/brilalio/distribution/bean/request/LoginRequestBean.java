/*
 * Lombok @Data generates the getters, setters, equals, hashCode and toString for these four
 * fields.
 */
package com.brilalio.distribution.bean.request;

import lombok.Data;

/**
 * Body of deliveryman/account/deliveryman/login.
 */
@Data
public class LoginRequestBean {
    private String telephone;
    private String loginPass;
    private String deviceTokens;
    private String deviceType;
}
