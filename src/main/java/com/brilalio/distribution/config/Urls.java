package com.brilalio.distribution.config;

/**
 * Addresses of the backend calls that go through OkHttpUtils rather than ApiServer, built from
 * the base address in force when the instance is made (MyApplication.getUrls()).
 */
public class Urls {

    public String login;
    public String changePassword;
    public String getOrderInfo;
    public String getQrCode;
    public String deliverOrderCashPay;
    public String getSystemConfigList;
    public String getMerchantImageUploadToken;
    public String updateDeliverymanStatus;

    public Urls(String baseWeb) {
        login = baseWeb + "deliveryman/account/deliveryman/login";
        changePassword = baseWeb + "deliveryman/account/deliveryman/changePassword";
        getOrderInfo = baseWeb + "deliveryman/order/order/getOrderInfo/";
        getQrCode = baseWeb + "deliveryman/order/order/getQrCode";
        deliverOrderCashPay = baseWeb + "deliveryman/order/order/%d/cashPay";
        getSystemConfigList = baseWeb + "customer/common/config/list";
        getMerchantImageUploadToken = baseWeb + "deliveryman/common/merchant/uploadImage";
        updateDeliverymanStatus = baseWeb + "deliveryman/account/deliveryman/updateStatus";
    }
}
