package com.brilalio.distribution.bean.request;

/**
 * Claims the order behind a scanned QR code for this deliveryman.
 */
public class UpdateDeliverymanClaimBody {
    public String qRCodeUrl;
    public String deliverymanId;
    public String deliverymanName;
    public String deliverymanTelephone;
    public String selectedCurrentShopId;
}
