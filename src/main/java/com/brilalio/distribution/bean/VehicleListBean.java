package com.brilalio.distribution.bean;

import java.io.Serializable;

/**
 * Content of tms/anon/vehicle/findByPage. Nothing reads the page, so no field is mapped.
 */
public class VehicleListBean implements Serializable {
}
