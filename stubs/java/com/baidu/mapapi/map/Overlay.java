// Stand-in for the Baidu Map SDK's Overlay (not served here): something BaiduMap keeps in its list and draws.
package com.baidu.mapapi.map;

public abstract class Overlay {
    final BaiduMap map;
    int zIndex;

    Overlay(BaiduMap map) {
        this.map = map;
    }

    public void remove() {
        map.removeOverlay(this);
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        map.changed();
    }
}
