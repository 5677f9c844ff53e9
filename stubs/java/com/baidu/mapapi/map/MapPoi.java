// Stand-in for the Baidu Map SDK's MapPoi (not served here): a point of interest. The stand-in
// map has no POI layer, so it never reports one.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapPoi {
    private final LatLng position;

    public MapPoi(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
