/*
 * Serializable photo entry; Lombok @Data adds the other accessors and keeps the hand-written
 * getPutPlaceUrls instead of generating one.
 */
package com.brilalio.distribution.bean.home;

import java.io.Serializable;

import lombok.Data;

@Data
public class PutPlaceBean implements Serializable {
    //照片
    private String putPlaceUrls;
    private boolean isVideo;

    public String getPutPlaceUrls() {
        return putPlaceUrls;
    }


 }
