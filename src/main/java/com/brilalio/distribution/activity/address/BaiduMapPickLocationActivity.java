/*
 * Lets the user correct a customer's coordinates by dragging a Baidu map until its center sits on
 * the right spot. initWidget reads the OrderInfoBean from the "orderInfoBean" extra, parses its
 * latitude and longitude, and zooms the map there once it loads. A missing order, missing
 * coordinates or text that does not parse shows a toast and closes the screen. Confirming passes
 * the order and the map center on to UpdateAddressActivity and closes this screen. The MapView
 * also receives the activity's resume, pause and destroy calls.
 */
package com.brilalio.distribution.activity.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.zdkworklib.toast.ToastUtils;

/**
 * 百度地图：拖动选点校正收货坐标
 */
public class BaiduMapPickLocationActivity extends BaseActivity {

    private MapView mapView;
    private BaiduMap baiduMap;
    private LatLng initialLatLng;
    private OrderInfoBean orderInfoBean;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_baidu_map_pick_location);
        MyApplication.ensureBaiduMapSdkInitialized();
        mapView = findViewById(R.id.map_view);
        Button btnConfirm = findViewById(R.id.btn_confirm_pick);
        TextView tvHint = findViewById(R.id.tv_map_hint);

        Bundle args = getIntent().getExtras();
        if (args != null) {
            orderInfoBean = (OrderInfoBean) args.getSerializable("orderInfoBean");
        }
        if (orderInfoBean == null) {
            ToastUtils.show("订单信息缺失");
            finish();
            return;
        }

        String lat = orderInfoBean.getAddressLat();
        String lng = orderInfoBean.getAddressLng();
        if (BaseUtil.isEmpty(lat) || BaseUtil.isEmpty(lng)) {
            ToastUtils.show("暂无客户坐标，无法纠正定位");
            finish();
            return;
        }
        double initLat;
        double initLng;
        // Surrounding spaces are trimmed, so " 31.2 " parses to 31.2; text that is not a number
        // throws and closes the screen.
        try {
            initLat = Double.parseDouble(lat.trim());
            initLng = Double.parseDouble(lng.trim());
        } catch (Exception e) {
            ToastUtils.show("坐标数据无效");
            finish();
            return;
        }

        initialLatLng = new LatLng(initLat, initLng);

        baiduMap = mapView.getMap();
        if (baiduMap != null) {
            // The zoom to level 18 on the customer's point waits until the map has finished
            // loading.
            baiduMap.setOnMapLoadedCallback(() -> baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(initialLatLng, 18f)));
        }

        if (tvHint != null && !BaseUtil.isEmpty(orderInfoBean.getConsigneeAddress())) {
            tvHint.setText("客户地址：" + orderInfoBean.getConsigneeAddress()
                    + "\n拖动地图使中心对准准确位置，再点「确定选点」");
        }

        findViewById(R.id.ll_left).setOnClickListener(v -> finish());

        btnConfirm.setOnClickListener(v -> confirmPick());
    }

    private void confirmPick() {
        if (baiduMap == null || orderInfoBean == null) {
            return;
        }
        MapStatus mapStatus = baiduMap.getMapStatus();
        // If the map reports no status or no target, the starting coordinate is sent instead.
        LatLng newCenter = (mapStatus != null && mapStatus.target != null)
                ? mapStatus.target : initialLatLng;

        Intent intent = new Intent(this, UpdateAddressActivity.class);
        Bundle extras = new Bundle();
        extras.putSerializable("orderInfoBean", orderInfoBean);
        // from_map_picker flags the extras as coming from this picker; map_picked_lat and
        // map_picked_lng carry the chosen center in degrees.
        extras.putBoolean("from_map_picker", true);
        extras.putDouble("map_picked_lat", newCenter.latitude);
        extras.putDouble("map_picked_lng", newCenter.longitude);
        intent.putExtras(extras);
        startActivity(intent);
        // Finishing here means backing out of the update screen does not return to the map.
        finish();
    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void initData() {
        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvLeft = findViewById(R.id.tv_left);
        if (tvTitle != null) {
            tvTitle.setText("纠正定位");
        }
        if (tvLeft != null) {
            tvLeft.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView is resumed after the activity, and it is paused and destroyed before the
        // activity in the methods below.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
