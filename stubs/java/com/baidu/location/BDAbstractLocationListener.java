// Stand-in for the Baidu Location SDK's BDAbstractLocationListener (not served here): the listener
// base class of newer SDKs; LocationClient delivers to it like to a BDLocationListener.
package com.baidu.location;

public abstract class BDAbstractLocationListener implements BDLocationListener {
    @Override
    public abstract void onReceiveLocation(BDLocation location);
}
