/*
 * Serializable pair of a record id and a group number, with Lombok-generated accessors.
 */
package com.brilalio.distribution.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoutePlanningResultBean implements Serializable {

    private Long id;

    private String groupNo;

}
