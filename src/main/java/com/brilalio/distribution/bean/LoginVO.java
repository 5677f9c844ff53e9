package com.brilalio.distribution.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * Body of the forgot-password calls, and the record of a newly registered phone number kept in
 * the "REGISTERED_ACTIVITY_NEW_USER" list (hence Serializable).
 */
@Data
public class LoginVO implements Serializable {
    private String telephone;
    // 短信验证码
    private String msgCode;
    // 新密码
    private String password;
}
