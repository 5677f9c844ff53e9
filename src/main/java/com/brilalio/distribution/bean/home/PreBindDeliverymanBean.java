package com.brilalio.distribution.bean.home;

import java.io.Serializable;

import lombok.Data;

/**
 * Reply of preBindDeliveryman: display true means message must be confirmed before binding.
 */
@Data
public class PreBindDeliverymanBean implements Serializable {
    private boolean display;
    private String message;
}
