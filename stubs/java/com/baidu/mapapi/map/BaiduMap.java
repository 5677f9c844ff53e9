// Stand-in for the Baidu Map SDK's BaiduMap (not served here): keeps the map status (centre, zoom)
// and the overlays in a list for MapView to draw, and forwards taps and the first layout to the
// registered listeners. Moves are applied at once, without animation.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    private final MapView view;
    final List<Overlay> overlays = new ArrayList<>();
    LatLng target;
    float zoom = 12f;
    private OnMapClickListener clickListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create(this);
        overlays.add(overlay);
        changed();
        return overlay;
    }

    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update == null) {
            return;
        }
        if (update.target != null) {
            target = update.target;
        }
        zoom = update.zoom;
        changed();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        loadedCallback = callback;
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        changed();
    }

    void changed() {
        view.invalidate();
    }

    void loaded() {
        if (loadedCallback != null) {
            loadedCallback.onMapLoaded();
        }
    }

    void clicked(LatLng point) {
        if (clickListener != null && point != null) {
            clickListener.onMapClick(point);
        }
    }

    void clear() {
        overlays.clear();
        clickListener = null;
        loadedCallback = null;
    }
}
