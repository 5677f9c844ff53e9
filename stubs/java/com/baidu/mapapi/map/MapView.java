// Stand-in for the Baidu Map SDK's MapView (not served here): a plain FrameLayout that draws its
// markers over a flat background (equirectangular projection around the map centre), pans on drag
// and reports taps as points to BaiduMap's click listener. It has no tiles, logo or zoom controls.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private boolean loaded;
    private boolean zoomControlsShown = true;
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFE9EEF2);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    /**
     * Both lifecycle calls are empty here; the real MapView pauses and resumes its map rendering
     * in them.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!loaded && getWidth() > 0 && getHeight() > 0) {
            loaded = true;
            post(map::loaded);
        }
    }

    /** Pixels per degree at the current zoom: 256 dp tiles, 2^zoom tiles around the world. */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, map.zoom) / 360 * getResources().getDisplayMetrics().density;
    }

    private LatLng toLatLng(float x, float y) {
        if (map.target == null) {
            return null;
        }
        double ppd = pixelsPerDegree();
        return new LatLng(map.target.latitude - (y - getHeight() / 2f) / ppd,
                map.target.longitude + (x - getWidth() / 2f) / ppd);
    }

    /**
     * Only a one-finger drag and a tap are handled, so touch never changes the zoom, while the
     * real map also zooms by pinch and double tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging && map.target != null) {
                    LatLng moved = toLatLng(getWidth() / 2f - (event.getX() - lastX),
                            getHeight() / 2f - (event.getY() - lastY));
                    map.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(moved, map.zoom));
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.clicked(toLatLng(event.getX(), event.getY()));
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only Marker overlays are drawn, in zIndex order; other overlay kinds that the real map
     * renders, such as polylines, are skipped.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (map.target != null) {
            List<Overlay> sorted = new ArrayList<>(map.overlays);
            Collections.sort(sorted, (a, b) -> Integer.compare(a.zIndex, b.zIndex));
            double ppd = pixelsPerDegree();
            for (Overlay overlay : sorted) {
                if (!(overlay instanceof Marker)) {
                    continue;
                }
                Marker m = (Marker) overlay;
                if (m.position == null || m.icon == null || m.icon.getBitmap() == null) {
                    continue;
                }
                Bitmap b = m.icon.getBitmap();
                float x = (float) (getWidth() / 2f + (m.position.longitude - map.target.longitude) * ppd);
                float y = (float) (getHeight() / 2f - (m.position.latitude - map.target.latitude) * ppd);
                canvas.drawBitmap(b, x - m.anchorX * b.getWidth(), y - m.anchorY * b.getHeight(), null);
            }
        }
        super.dispatchDraw(canvas);
    }
}
