// Stand-in for the Baidu Map SDK's Marker (not served here): an icon anchored at a point.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float anchorX = 0.5f;
    float anchorY = 1.0f;

    Marker(BaiduMap map) {
        super(map);
    }

    public void setPosition(LatLng position) {
        this.position = position;
        map.changed();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        map.changed();
    }
}
