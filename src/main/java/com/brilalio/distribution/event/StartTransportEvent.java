package com.brilalio.distribution.event;

import lombok.Data;

/**
 * Posted on LiveEventBus "StartTransport" when the driver confirms the temperature of an order
 * about to be transported.
 */
@Data
public class StartTransportEvent {
    private String orderNo;
    private String deliveryNo;
    private String deliverymanId;
    private int position;
    private String temperature;
}
