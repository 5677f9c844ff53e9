// Stand-in for the Baidu Location SDK's LocationClientOption (not served here): the settings LocationClient reads.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** The fixes are Android's as they are: no coordinate conversion. */
    public void setCoorType(String coorType) {
    }

    /** Interval in ms between fixes; below 1000 means one fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
