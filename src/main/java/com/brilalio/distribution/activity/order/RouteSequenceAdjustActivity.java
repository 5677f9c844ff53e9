/*
 * Lets a courier reorder a set of checked orders by dragging cells in a five-column grid, while a
 * Baidu map shows a numbered drop marker for each order that has coordinates. Orders arrive from
 * RouteSequenceOrderHolder or a serialized intent extra. Loading fills the grid, snapshots the
 * starting sequence and draws the markers, and a background thread then merges print info into the
 * same order beans. Grid clicks and finished drags feed back into marker redraws and the bottom
 * detail card. The markers are keyed by grid position, so they are rebuilt after every reorder.
 * Saving sends the new sequence through the presenter, restoring asks for the system sort, and
 * leaving with changes prompts first.
 */
package com.brilalio.distribution.activity.order;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.adapter.order.RouteSequenceGridAdapter;
import com.brilalio.distribution.adapter.order.RouteSequenceGridDragCallback;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderPrintInfoContentBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.bean.request.ManualSortRestoreRequest;
import com.brilalio.distribution.bean.request.ManualSortSaveRequest;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.contract.RouteSequenceContract;
import com.brilalio.distribution.databinding.ActivityRouteSequenceAdjustBinding;
import com.brilalio.distribution.helper.CustomerTagHelper;
import com.brilalio.distribution.helper.DataHepler;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.helper.ManualSortHelper;
import com.brilalio.distribution.helper.RouteSequenceOrderHolder;
import com.brilalio.distribution.presenter.RouteSequencePresenter;
import com.brilalio.distribution.printer.MpOrderPrintCoordinator;
import com.brilalio.distribution.utils.BDLocationUtils;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.utils.permission.LocationPermissionUtils;
import com.brilalio.zdkworklib.utils.LocationUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 调整商户配送顺序：网格 + 百度地图联动。
 */
public class RouteSequenceAdjustActivity extends BaseActivity<RouteSequencePresenter, ActivityRouteSequenceAdjustBinding>
        implements RouteSequenceContract.View {

    /**
     * Intent extra keys. Both appoint bounds must be non-empty. The checked-orders extra is read
     * only when the holder yields nothing. The delivery-flow flag defaults to
     * DeliveryFlowHelper.isDeliveryOrderFlow().
     */
    public static final String EXTRA_APPOINT_START = "route_appoint_start";
    public static final String EXTRA_APPOINT_END = "route_appoint_end";
    public static final String EXTRA_CHECKED_ORDERS = "route_checked_orders";
    public static final String EXTRA_DELIVERY_FLOW = "route_delivery_flow";

    /**
     * Zoom level that focusMapOnOrder uses whenever it centres the map on an order.
     */
    private static final float MAP_FOCUS_ZOOM = 16f;

    private RouteSequenceGridAdapter gridAdapter;
    private MapView mapView;
    private BaiduMap baiduMap;
    /**
     * Zero-based grid position at the last refreshMapMarkers, mapped to its marker. Orders without
     * coordinates get no entry, so keys can have gaps: if the second order lacks a point, the keys
     * are 0, 1 and 3.
     */
    private final Map<Integer, Marker> markerMap = new HashMap<>();
    /**
     * One-shot flag. It is set only after a focus animation has really been issued, so failed
     * attempts can be retried later.
     */
    private boolean mapInitialFocusApplied = false;
    /**
     * Marker icons reused across redraws, keyed by number, selected state and normalized customer
     * tag. The cache is cleared in onDestroy.
     */
    private final Map<String, BitmapDescriptor> markerIconCache = new HashMap<>();

    private BDLocationUtils bdLocationUtils;
    /**
     * Records that onPause stopped tracking, so onResume restarts it only then. Tracking that
     * never started because permission was missing stays off.
     */
    private boolean trackingStoppedOnPause = false;

    /**
     * Parsed from the stored user id. initWidget rejects any value of 0 or below.
     */
    private long deliverymanId;
    private String appointStart;
    private String appointEnd;
    private boolean deliveryFlow;
    /**
     * Business numbers of the checked orders in their incoming order. They are computed once and
     * sent unchanged by restoreSystemSort.
     */
    private ArrayList<String> bizNumbers = new ArrayList<>();
    private ArrayList<OrderInfoBean> checkedOrdersFromList = new ArrayList<>();

    private AlertDialog unsavedExitDialog;
    private AlertDialog saveConfirmDialog;
    private AlertDialog restoreConfirmDialog;
    /**
     * Business numbers of the grid at load time. hasUnsavedSequenceChanges compares the grid
     * against this list position by position.
     */
    private final ArrayList<String> originalOrderNos = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_route_sequence_adjust;
    }

    @Override
    protected RouteSequencePresenter createPresenter() {
        return new RouteSequencePresenter();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initWidget() {
        TextView tvTitle = findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setText("调整商户配送顺序");
        }
        // The title-bar back area goes through the same tryExit path as the system back key.
        findViewById(R.id.ll_left).setOnClickListener(v -> tryExit());

        // Both checks finish and return early, so the map, the grid and the location tracking are
        // never set up for invalid input.
        if (!readRouteParamsFromIntent()) {
            showToast("参数错误");
            finish();
            return;
        }
        deliverymanId = parseDeliverymanId();
        if (deliverymanId <= 0) {
            showToast("配送员信息无效");
            finish();
            return;
        }

        // The map SDK has to be initialized before the MapView's map object is used.
        MyApplication.ensureBaiduMapSdkInitialized();
        mapView = mBinding.mapView;
        baiduMap = mapView.getMap();
        if (baiduMap != null) {
            // Once the map has loaded, the markers are redrawn and the one-shot focus is retried,
            // because earlier calls may have had no coordinates to centre on.
            baiduMap.setOnMapLoadedCallback(() -> {
                refreshMapMarkers();
                applyInitialMapFocus();
            });
        }

        gridAdapter = new RouteSequenceGridAdapter();
        // A null bean hides the card and restyles every marker against the adapter's current
        // selected position, so no stale highlight remains.
        gridAdapter.setOnCellClickListener((position, bean) -> {
            if (bean == null) {
                hideDetailCard();
                updateMarkerSelection();
                return;
            }
            showDetailCard(position, bean);
        });

        GridLayoutManager glm = new GridLayoutManager(this, 5);
        mBinding.rvRouteSequenceGrid.setLayoutManager(glm);
        mBinding.rvRouteSequenceGrid.setAdapter(gridAdapter);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.rvRouteSequenceGrid);

        // A finished drag shifts positions, and with them the marker numbers, so all markers are
        // rebuilt. The selected order's card is then re-shown so its "#" index matches its new
        // cell.
        RouteSequenceGridDragCallback callback = new RouteSequenceGridDragCallback(gridAdapter, () -> {
            refreshMapMarkers();
            OrderInfoBean selected = gridAdapter.getSelectedItem();
            if (selected != null) {
                showDetailCard(gridAdapter.getSelectedPosition(), selected);
            }
        });
        new ItemTouchHelper(callback).attachToRecyclerView(mBinding.rvRouteSequenceGrid);

        mBinding.btnSaveSequence.setOnClickListener(v -> confirmSaveSequence());
        mBinding.btnRestoreSystemSort.setOnClickListener(v -> confirmRestoreSystemSort());
        mBinding.layoutDetailCard.setVisibility(View.GONE);

        // This needs gridAdapter to exist already. If there are no orders, it finishes the
        // activity.
        loadCheckedOrders();

        // Tracking starts only when permission is already granted. No permission request is made
        // here.
        if (LocationPermissionUtils.isGranted(this)) {
            startLocation();
        }

        // marker 未绘制时补一次
        if (markerMap.isEmpty()) {
            refreshMapMarkers();
            applyInitialMapFocus();
        }

        // The observer is bound to this activity's lifecycle. A location event only triggers a
        // refresh of the selected order's distance text, which distM computes from the
        // GlobalConfig coordinates rather than from the event itself.
        LiveEventBus.get("getBDLocationLive", BDLocation.class).observe(this, location -> {
            if (location == null) return;
            OrderInfoBean selected = gridAdapter.getSelectedItem();
            if (selected != null) {
                mBinding.tvDetailDistance.setText(formatDistance(selected));
            }
        });
    }

    @Override
    public void onBackPressed() {
        tryExit();
    }

    /**
     * 进入页面时记录调整前顺序，供用户未保存即退出时判断是否需要提示保存。
     */
    private void snapshotOriginalOrder(ArrayList<OrderInfoBean> orders) {
        // Stores one business number per order, chosen by deliveryFlow. A null list leaves the
        // snapshot empty.
        originalOrderNos.clear();
        if (orders == null) {
            return;
        }
        for (OrderInfoBean o : orders) {
            originalOrderNos.add(ManualSortHelper.bizNo(o, deliveryFlow));
        }
    }

    /**
     * 当前网格顺序是否与调整前快照不同。
     */
    private boolean hasUnsavedSequenceChanges() {
        // With no adapter, nothing counts as changed and exit proceeds. A size difference counts
        // as a change. Otherwise numbers are compared index by index, and TextUtils.equals treats
        // two nulls as equal. Example: snapshot [A, B, C] against grid [A, C, B] differs at index
        // 1 and returns true.
        if (gridAdapter == null) {
            return false;
        }
        ArrayList<OrderInfoBean> current = gridAdapter.getData();
        if (current.size() != originalOrderNos.size()) {
            return true;
        }
        for (int i = 0; i < current.size(); i++) {
            String curNo = ManualSortHelper.bizNo(current.get(i), deliveryFlow);
            if (!TextUtils.equals(curNo, originalOrderNos.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 左上角返回与系统返回统一入口：有未保存变更则提示，无则直接退出。
     */
    private void tryExit() {
        if (!hasUnsavedSequenceChanges()) {
            finish();
            return;
        }
        showUnsavedExitDialog();
    }

    /**
     * 未保存排序退出确认：不保存直接退出 / 保存并退出。
     */
    private void showUnsavedExitDialog() {
        // Does nothing while the activity is finishing or while this dialog is already visible, so
        // repeated back presses never stack dialogs.
        if (isFinishing()) {
            return;
        }
        if (unsavedExitDialog != null && unsavedExitDialog.isShowing()) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_route_seq_unsaved, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        // Discard finishes without saving. Save-and-exit opens the save confirmation, so the page
        // closes only through onManualSortSaveSuccess.
        dialogView.findViewById(R.id.btn_unsaved_discard).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialogView.findViewById(R.id.btn_unsaved_save_exit).setOnClickListener(v -> {
            dialog.dismiss();
            confirmSaveSequence();
        });
        // Clearing the field on dismiss lets the next exit attempt build a fresh dialog.
        dialog.setOnDismissListener(d -> unsavedExitDialog = null);
        unsavedExitDialog = dialog;
        dialog.show();
        // The window exists once the dialog is shown. Making its background transparent lets the
        // custom layout's own background show.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Returns false when there are no extras. Orders from RouteSequenceOrderHolder take precedence
     * over the serialized extra, which is used only when the holder gives null or an empty list.
     * The extra is cast without an element type check.
     */
    private boolean readRouteParamsFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        appointStart = bundle.getString(EXTRA_APPOINT_START);
        appointEnd = bundle.getString(EXTRA_APPOINT_END);
        deliveryFlow = bundle.getBoolean(EXTRA_DELIVERY_FLOW, DeliveryFlowHelper.isDeliveryOrderFlow());
        bizNumbers.clear();
        checkedOrdersFromList.clear();

        ArrayList<OrderInfoBean> fromHolder = RouteSequenceOrderHolder.takePendingOrders();
        if (fromHolder != null && !fromHolder.isEmpty()) {
            checkedOrdersFromList.addAll(fromHolder);
        } else {
            Serializable serial = bundle.getSerializable(EXTRA_CHECKED_ORDERS);
            if (serial instanceof ArrayList) {
                checkedOrdersFromList.addAll((ArrayList<OrderInfoBean>) serial);
            }
        }
        // Derived from the incoming order list, not the grid. Drags later never change it.
        bizNumbers.addAll(ManualSortHelper.bizNos(checkedOrdersFromList, deliveryFlow));

        // True only when both window bounds are non-empty and at least one order was found.
        return !BaseUtil.isEmpty(appointStart)
                && !BaseUtil.isEmpty(appointEnd)
                && !checkedOrdersFromList.isEmpty();
    }

    /**
     * An empty, non-numeric or overflowing user id yields 0, which initWidget treats as invalid.
     */
    private long parseDeliverymanId() {
        try {
            String userId = SharePreferenceUtil.getInstense().getUserId();
            if (BaseUtil.isEmpty(userId)) {
                return 0;
            }
            return Long.parseLong(userId.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The adapter receives a copy, so reordering never touches checkedOrdersFromList. The snapshot
     * is taken from that same copy before any drag can happen.
     */
    private void loadCheckedOrders() {
        if (checkedOrdersFromList.isEmpty()) {
            showToast("未获取到勾选订单");
            finish();
            return;
        }
        ArrayList<OrderInfoBean> orders = new ArrayList<>(checkedOrdersFromList);
        gridAdapter.setData(orders);
        snapshotOriginalOrder(orders);
        refreshMapMarkers();
        applyInitialMapFocus();
        loadProductCountsAsync(orders);
    }

    /**
     * 通过 {@link MpOrderPrintCoordinator#fetchPrintInfo} 补全商品件数等信息，失败时仅用列表订单展示。
     */
    private void loadProductCountsAsync(ArrayList<OrderInfoBean> orders) {
        // Runs the fetch on a plain thread. Any exception, or a null or empty result, is
        // swallowed, and the grid keeps the list data. Results are applied on the UI thread.
        // There, markers are redrawn because coordinates may have been filled in, focus is
        // retried, and the card is re-shown with the new counts.
        new Thread(() -> {
            try {
                OrderPrintInfoContentBean info = MpOrderPrintCoordinator.fetchPrintInfo(orders);
                if (info == null || info.getRecords() == null || info.getRecords().isEmpty()) {
                    return;
                }
                List<OrderInfoBean> records = info.getRecords();
                runOnUiThread(() -> {
                    mergePrintInfoRecords(records);
                    refreshMapMarkers();
                    applyInitialMapFocus();
                    OrderInfoBean selected = gridAdapter.getSelectedItem();
                    if (selected != null) {
                        showDetailCard(gridAdapter.getSelectedPosition(), selected);
                    }
                });
            } catch (Exception ignored) {
            }
        }).start();
    }

    /**
     * For each grid order, the first matching record wins. Its snapshot list is always copied,
     * even when null. The purchased count is replaced only by a positive snapshot sum, and
     * coordinates and audit info only when present. A customer tag only fills an empty one, never
     * overwrites.
     */
    private void mergePrintInfoRecords(List<OrderInfoBean> records) {
        for (OrderInfoBean target : gridAdapter.getData()) {
            for (OrderInfoBean src : records) {
                if (!isSameOrder(target, src)) {
                    continue;
                }
                target.setOrderProductSnapshotList(src.getOrderProductSnapshotList());
                BigDecimal sum = sumPurchasedNum(src);
                if (sum != null) {
                    target.setPurchasedNum(sum);
                }
                if (!BaseUtil.isEmpty(src.getAddressLat())) {
                    target.setAddressLat(src.getAddressLat());
                }
                if (!BaseUtil.isEmpty(src.getAddressLng())) {
                    target.setAddressLng(src.getAddressLng());
                }
                if (src.getDeliveryAddressLatestAuditInfo() != null) {
                    target.setDeliveryAddressLatestAuditInfo(src.getDeliveryAddressLatestAuditInfo());
                }
                if (!BaseUtil.isEmpty(src.getCustomerTag()) && BaseUtil.isEmpty(target.getCustomerTag())) {
                    target.setCustomerTag(src.getCustomerTag());
                }
                break;
            }
        }
    }

    /**
     * Matches on id, then order number, then delivery number; any single match is enough. Only a's
     * value is checked for null or emptiness.
     */
    private static boolean isSameOrder(OrderInfoBean a, OrderInfoBean b) {
        if (a == null || b == null) {
            return false;
        }
        if (a.getId() != null && a.getId().equals(b.getId())) {
            return true;
        }
        if (!BaseUtil.isEmpty(a.getOrderNo()) && a.getOrderNo().equals(b.getOrderNo())) {
            return true;
        }
        return !BaseUtil.isEmpty(a.getDeliveryNo()) && a.getDeliveryNo().equals(b.getDeliveryNo());
    }

    /**
     * RESULT_OK tells the caller that the server-side sequence changed.
     */
    @Override
    public void onManualSortSaveSuccess() {
        showToast("保存成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onManualSortRestoreSuccess() {
        showToast("已还原系统排序");
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Creates the tracker once and reuses it on later calls.
     */
    private void startLocation() {
        if (bdLocationUtils == null) {
            bdLocationUtils = new BDLocationUtils(this);
        }
        bdLocationUtils.startTracking();
    }

    // ── 地图 ──

    private void refreshMapMarkers() {
        // Removes all markers and draws one for each order with coordinates. Its number is
        // position plus one, even when earlier orders are skipped: orders 1 and 3 with points
        // still show "1" and "3". The selected marker is drawn above the others. The bottom-centre
        // anchor puts the drop's tip on the point.
        if (baiduMap == null || gridAdapter == null) {
            return;
        }
        clearMarkers();
        ArrayList<OrderInfoBean> data = gridAdapter.getData();
        int selected = gridAdapter.getSelectedPosition();
        for (int i = 0; i < data.size(); i++) {
            OrderInfoBean bean = data.get(i);
            LatLng ll = parseLatLng(bean);
            if (ll == null) {
                continue;
            }
            BitmapDescriptor icon = buildNumberMarkerIcon(i + 1, i == selected, bean);
            Overlay overlay = baiduMap.addOverlay(new MarkerOptions()
                    .position(ll)
                    .icon(icon)
                    .anchor(0.5f, 1.0f)
                    .zIndex(i == selected ? 10 : 1));
            if (overlay instanceof Marker) {
                markerMap.put(i, (Marker) overlay);
            }
        }
    }

    /**
     * Only swaps icons and z-order on existing markers. It relies on markerMap keys still matching
     * grid positions, which is why drags go through refreshMapMarkers instead. Keys out of range
     * get a null bean and therefore no tag.
     */
    private void updateMarkerSelection() {
        if (baiduMap == null || markerMap.isEmpty()) {
            return;
        }
        int selected = gridAdapter.getSelectedPosition();
        ArrayList<OrderInfoBean> orders = gridAdapter.getData();
        for (Map.Entry<Integer, Marker> entry : markerMap.entrySet()) {
            int position = entry.getKey();
            Marker marker = entry.getValue();
            if (marker == null) {
                continue;
            }
            OrderInfoBean bean = position >= 0 && position < orders.size() ? orders.get(position) : null;
            marker.setIcon(buildNumberMarkerIcon(position + 1, position == selected, bean));
            marker.setZIndex(position == selected ? 10 : 1);
        }
    }

    /**
     * 首次定位：以选中订单为中心，未选中时以列表第一单为中心。
     */
    private void applyInitialMapFocus() {
        if (mapInitialFocusApplied || baiduMap == null || gridAdapter == null) {
            return;
        }
        // With no selection (negative position), the first order is used.
        int focusIndex = gridAdapter.getSelectedPosition() >= 0
                ? gridAdapter.getSelectedPosition() : 0;
        // 无经纬度时不提前 apply，等 onMapLoaded 再试
        if (resolveLatLngAt(focusIndex) == null) {
            return;
        }
        focusMapOnOrder(focusIndex);
        mapInitialFocusApplied = true;
    }

    /**
     * Falls back through resolveLatLngAt, so an order without coordinates centres the map on the
     * first order that has a point. The camera animates to centre and zoom together.
     */
    private void focusMapOnOrder(int index) {
        if (baiduMap == null || gridAdapter == null) {
            return;
        }
        LatLng target = resolveLatLngAt(index);
        if (target == null) {
            return;
        }
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(target, MAP_FOCUS_ZOOM));
    }

    /**
     * 指定下标有坐标则用该点，否则取列表第一条有坐标的订单。
     */
    private LatLng resolveLatLngAt(int index) {
        // An index out of range goes straight to the scan. Example: with index 2 lacking
        // coordinates and order 0 having them, order 0's point is returned. Returns null only when
        // no order has a point.
        ArrayList<OrderInfoBean> orders = gridAdapter.getData();
        if (index >= 0 && index < orders.size()) {
            LatLng at = parseLatLng(orders.get(index));
            if (at != null) {
                return at;
            }
        }
        for (OrderInfoBean o : orders) {
            LatLng ll = parseLatLng(o);
            if (ll != null) {
                return ll;
            }
        }
        return null;
    }

    /**
     * Removes every overlay and empties the map, so the next refresh starts from scratch.
     */
    private void clearMarkers() {
        for (Marker m : markerMap.values()) {
            if (m != null) {
                m.remove();
            }
        }
        markerMap.clear();
    }

    /**
     * A zero in either coordinate counts as missing, so such orders get no marker and no focus.
     */
    private LatLng parseLatLng(OrderInfoBean b) {
        double lat = parseLat(b);
        double lng = parseLng(b);
        if (lat == 0 || lng == 0) {
            return null;
        }
        return new LatLng(lat, lng);
    }

    /**
     * Prefers the address latitude over the audit-info latitude. A non-empty but unparsable
     * address value throws and returns 0 without trying the audit info.
     */
    private static double parseLat(OrderInfoBean b) {
        if (b == null) {
            return 0;
        }
        try {
            if (!BaseUtil.isEmpty(b.getAddressLat())) {
                return Double.parseDouble(b.getAddressLat().trim());
            }
            if (b.getDeliveryAddressLatestAuditInfo() != null
                    && !BaseUtil.isEmpty(b.getDeliveryAddressLatestAuditInfo().getLat())) {
                return Double.parseDouble(b.getDeliveryAddressLatestAuditInfo().getLat().trim());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Same rules as parseLat. Latitude and longitude are resolved separately, so they can come
     * from different sources.
     */
    private static double parseLng(OrderInfoBean b) {
        if (b == null) {
            return 0;
        }
        try {
            if (!BaseUtil.isEmpty(b.getAddressLng())) {
                return Double.parseDouble(b.getAddressLng().trim());
            }
            if (b.getDeliveryAddressLatestAuditInfo() != null
                    && !BaseUtil.isEmpty(b.getDeliveryAddressLatestAuditInfo().getLng())) {
                return Double.parseDouble(b.getDeliveryAddressLatestAuditInfo().getLng().trim());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * 地图序号水滴图标：VIP 或新客为红色并带标签，选中为绿色，其余为蓝色；按序号、选中态与标签缓存。
     */
    private BitmapDescriptor buildNumberMarkerIcon(int order, boolean selected, OrderInfoBean bean) {
        // Icons with the same number, selected state and normalized tag share one descriptor. A
        // selection change therefore reuses cached icons rather than inflating again.
        String key = "drop7_" + order + "_" + selected + "_" + CustomerTagHelper.normalize(bean);
        BitmapDescriptor cached = markerIconCache.get(key);
        if (cached != null) {
            return cached;
        }

        // Inflated without a parent. The view is only measured and drawn into a bitmap, never
        // attached.
        View markerView = LayoutInflater.from(this).inflate(R.layout.view_route_seq_drop_marker, null);
        ImageView ivDrop = markerView.findViewById(R.id.iv_route_drop);
        TextView tvNumber = markerView.findViewById(R.id.tv_route_drop_number);
        TextView tvTag = markerView.findViewById(R.id.tv_route_drop_tag);

        boolean vip = CustomerTagHelper.isVip(bean);
        boolean newCustomer = CustomerTagHelper.isNewCustomer(bean);
        int dropRes;
        if (vip || newCustomer) {
            // VIP/新客优先于选中态，始终为红色。
            dropRes = R.drawable.ic_route_seq_drop_red;
        } else if (selected) {
            // 未命中标签时：选中为绿，其余为蓝。
            dropRes = R.drawable.ic_route_seq_drop_green;
        } else {
            dropRes = R.drawable.ic_route_seq_drop_blue;
        }
        ivDrop.setImageResource(dropRes);
        tvNumber.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        // Two-digit and larger numbers use 9.5sp instead of 11sp so they fit in the drop.
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, order >= 10 ? 9.5f : 11f);
        tvNumber.setText(String.valueOf(order));

        String tagText = CustomerTagHelper.mapBadgeText(bean);
        // The badge background is VIP-styled whenever the order is VIP, even if it is also a new
        // customer.
        if (!TextUtils.isEmpty(tagText)) {
            tvTag.setVisibility(View.VISIBLE);
            tvTag.setText(tagText);
            tvTag.setBackgroundResource(vip ? R.drawable.bg_route_seq_tag_vip : R.drawable.bg_route_seq_tag_new);
        } else {
            tvTag.setVisibility(View.GONE);
        }

        BitmapDescriptor descriptor = descriptorFromMeasuredView(markerView);
        markerIconCache.put(key, descriptor);
        return descriptor;
    }

    /**
     * An unspecified spec on both axes lets the view take its natural size. Sizes are clamped to
     * at least 1 because a bitmap cannot have a zero dimension. The view must be laid out before
     * it is drawn into the ARGB bitmap.
     */
    private BitmapDescriptor descriptorFromMeasuredView(View root) {
        int wSpec = View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        root.measure(wSpec, wSpec);
        int w = Math.max(root.getMeasuredWidth(), 1);
        int h = Math.max(root.getMeasuredHeight(), 1);
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }

    // ── 底部详情卡片 ──

    private void showDetailCard(int index, OrderInfoBean bean) {
        // A null bean only hides the card. The index is shown one-based. An empty assign number
        // hides that row. The merchant name falls back to the consignee name, then to "-". The
        // method ends by restyling markers and panning the map to the order.
        if (bean == null) {
            hideDetailCard();
            return;
        }
        mBinding.layoutDetailCard.setVisibility(View.VISIBLE);
        mBinding.tvDetailIndex.setText("#" + (index + 1));
        String assignNo = bean.getAssignNo();
        mBinding.tvDetailAssignNo.setText(BaseUtil.isEmpty(assignNo) ? "-" : assignNo);
        mBinding.tvDetailAssignNo.setVisibility(BaseUtil.isEmpty(assignNo) ? View.GONE : View.VISIBLE);

        bindDetailCustomerTag(bean);

        String merchant = bean.getConsigneeMerchantName();
        if (BaseUtil.isEmpty(merchant)) {
            merchant = bean.getConsigneeName();
        }
        mBinding.tvDetailMerchantName.setText(BaseUtil.isEmpty(merchant) ? "-" : merchant);
        mBinding.tvDetailAddress.setText(
                BaseUtil.isEmpty(bean.getConsigneeAddress()) ? "-" : bean.getConsigneeAddress());
        mBinding.tvDetailDistance.setText(formatDistance(bean));
        mBinding.tvDetailItemCount.setText(formatItemCount(bean));
        mBinding.tvDetailTimeWindow.setText(formatTimeWindow(bean));
        updateMarkerSelection();
        focusMapOnOrder(index);
    }

    /** 详情卡顶部：新客 / VIP 标签（与地图徽章同源 {@link CustomerTagHelper}）。 */
    private void bindDetailCustomerTag(OrderInfoBean bean) {
        // Shares its tag rules with the map badge. The VIP background wins whenever the order is
        // VIP.
        String badgeText = CustomerTagHelper.detailBadgeText(bean);
        if (TextUtils.isEmpty(badgeText)) {
            mBinding.tvDetailCustomerTag.setVisibility(View.GONE);
            return;
        }
        mBinding.tvDetailCustomerTag.setVisibility(View.VISIBLE);
        mBinding.tvDetailCustomerTag.setText(badgeText);
        mBinding.tvDetailCustomerTag.setBackgroundResource(
                CustomerTagHelper.isVip(bean)
                        ? R.drawable.bg_route_seq_tag_vip
                        : R.drawable.bg_route_seq_tag_new);
    }

    private void hideDetailCard() {
        mBinding.layoutDetailCard.setVisibility(View.GONE);
    }

    /**
     * Returns Double.MAX_VALUE as a "no distance" marker when either the order's or the courier's
     * coordinates are zero. Otherwise it returns the library distance, which formatDistance treats
     * as metres.
     */
    private static double distM(OrderInfoBean bean) {
        double lat = parseLat(bean);
        double lng = parseLng(bean);
        if (lat == 0 || lng == 0 || GlobalConfig.LATITUDE == 0 || GlobalConfig.LONGITUDE == 0) {
            return Double.MAX_VALUE;
        }
        return LocationUtils.distanceOfTwoPoints(GlobalConfig.LATITUDE, GlobalConfig.LONGITUDE, lat, lng);
    }

    /**
     * Above 1000 the distance is shown in km with two decimals, trailing zeros stripped. 1534.6
     * becomes "1.53km", 2000.4 becomes "2km", and exactly 1000 stays "1000m". 850.126 becomes
     * "850.13m".
     */
    private String formatDistance(OrderInfoBean b) {
        double dist = distM(b);
        if (dist == Double.MAX_VALUE) {
            return "距您 -";
        }
        if (dist > 1000) {
            BigDecimal km = BigDecimal.valueOf(dist / 1000.0).setScale(2, RoundingMode.HALF_UP);
            return "距您" + km.stripTrailingZeros().toPlainString() + "km";
        }
        BigDecimal m = BigDecimal.valueOf(dist).setScale(2, RoundingMode.HALF_UP);
        return "距您" + m.stripTrailingZeros().toPlainString() + "m";
    }

    /**
     * Precedence: positive snapshot sum, then positive purchasedNum, then positive
     * deliveryOrderCount, otherwise "共-件".
     */
    private String formatItemCount(OrderInfoBean bean) {
        BigDecimal qty = sumPurchasedNum(bean);
        if (qty != null) {
            return "共" + formatQuantity(qty) + "件";
        }
        if (bean.getPurchasedNum() != null && bean.getPurchasedNum().compareTo(BigDecimal.ZERO) > 0) {
            return "共" + formatQuantity(bean.getPurchasedNum()) + "件";
        }
        if (bean.getDeliveryOrderCount() != null && bean.getDeliveryOrderCount() > 0) {
            return "共" + bean.getDeliveryOrderCount() + "件";
        }
        return "共-件";
    }

    /**
     * Skips null entries and null counts. Example: 2 plus 1.5 gives 3.5. Returns null when the
     * list is missing or empty, or when the sum is not positive.
     */
    private static BigDecimal sumPurchasedNum(OrderInfoBean bean) {
        if (bean == null || bean.getOrderProductSnapshotList() == null
                || bean.getOrderProductSnapshotList().isEmpty()) {
            return null;
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (OrderProductSnapshotBean snapshot : bean.getOrderProductSnapshotList()) {
            if (snapshot != null && snapshot.getPurchasedNum() != null) {
                sum = sum.add(snapshot.getPurchasedNum());
            }
        }
        return sum.compareTo(BigDecimal.ZERO) > 0 ? sum : null;
    }

    /**
     * Whole quantities get 0 decimals and fractional ones 2. For example, 3.00 strips to scale 0,
     * while 3.5 has scale 1 and so gets 2.
     */
    private static String formatQuantity(BigDecimal qty) {
        return DataHepler.subZeroAndDot(qty.doubleValue(), qty.stripTrailingZeros().scale() <= 0 ? 0 : 2);
    }

    /**
     * The formatted string fields are preferred over the raw ones. If only one end is present, it
     * is returned alone, and "-" when both are missing.
     */
    private String formatTimeWindow(OrderInfoBean bean) {
        String startStr = firstNonEmpty(bean.getAppointDeliveryStartTimeStr(), bean.getAppointDeliveryStartTime());
        String endStr = firstNonEmpty(bean.getAppointDeliveryEndTimeStr(), bean.getAppointDeliveryEndTime());
        String start = formatTimePart(startStr);
        String end = formatTimePart(endStr);
        if (BaseUtil.isEmpty(start) && BaseUtil.isEmpty(end)) {
            return "-";
        }
        if (BaseUtil.isEmpty(start)) {
            return end;
        }
        if (BaseUtil.isEmpty(end)) {
            return start;
        }
        return start + "-" + end;
    }

    private static String firstNonEmpty(String a, String b) {
        return BaseUtil.isEmpty(a) ? b : a;
    }

    /**
     * All-digit input is read as epoch milliseconds and shown as HH:mm in the default zone.
     * Non-positive or overflowing digits fall through. Strings of 16 or more characters take
     * characters 11 to 15, the HH:mm slot of a "yyyy-MM-dd HH:mm" shape. Shorter strings with a
     * colon keep their first five characters, so "08:30:00" becomes "08:30". Anything else is
     * returned trimmed.
     */
    private String formatTimePart(String raw) {
        if (BaseUtil.isEmpty(raw)) {
            return "";
        }
        String t = raw.trim();
        if (t.matches("\\d+")) {
            try {
                long ms = Long.parseLong(t);
                if (ms > 0) {
                    return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(ms));
                }
            } catch (Exception ignored) {
            }
        }
        if (t.length() >= 16) {
            return t.substring(11, 16);
        }
        if (t.length() >= 5 && t.contains(":")) {
            return t.substring(0, 5);
        }
        return t;
    }

    /**
     * Uses the same guard and dismiss pattern as the exit dialog. Only the confirm button sends
     * the save.
     */
    private void confirmSaveSequence() {
        if (isFinishing()) {
            return;
        }
        if (saveConfirmDialog != null && saveConfirmDialog.isShowing()) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_route_seq_save_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        dialogView.findViewById(R.id.btn_save_confirm_cancel).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.btn_save_confirm_ok).setOnClickListener(v -> {
            dialog.dismiss();
            saveSequence();
        });
        dialog.setOnDismissListener(d -> saveConfirmDialog = null);
        saveConfirmDialog = dialog;
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Mirrors confirmSaveSequence, but confirming sends the restore request.
     */
    private void confirmRestoreSystemSort() {
        if (isFinishing()) {
            return;
        }
        if (restoreConfirmDialog != null && restoreConfirmDialog.isShowing()) {
            return;
        }

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_route_seq_restore_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(dialogView)
                .setCancelable(true)
                .create();

        dialogView.findViewById(R.id.btn_restore_confirm_cancel).setOnClickListener(v -> dialog.dismiss());
        dialogView.findViewById(R.id.btn_restore_confirm_ok).setOnClickListener(v -> {
            dialog.dismiss();
            restoreSystemSort();
        });
        dialog.setOnDismissListener(d -> restoreConfirmDialog = null);
        restoreConfirmDialog = dialog;
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    /**
     * Sends the business numbers captured at load together with the time window. The current grid
     * order plays no part, and the number type follows the delivery flow.
     */
    private void restoreSystemSort() {
        ManualSortRestoreRequest request = new ManualSortRestoreRequest();
        request.appointDeliveryStartTime = appointStart;
        request.appointDeliveryEndTime = appointEnd;
        request.numberType = ManualSortHelper.numberType(deliveryFlow);
        request.numbers.addAll(bizNumbers);
        mPresenter.restore(deliverymanId, request);
    }

    /**
     * Sequence numbers are one-based and follow the current grid order, so the first cell is saved
     * as 1.
     */
    private void saveSequence() {
        ArrayList<OrderInfoBean> orders = gridAdapter.getData();
        if (orders.isEmpty()) {
            showToast("暂无可保存订单");
            return;
        }
        ManualSortSaveRequest request = new ManualSortSaveRequest();
        request.appointDeliveryStartTime = appointStart;
        request.appointDeliveryEndTime = appointEnd;
        for (int i = 0; i < orders.size(); i++) {
            request.items.add(ManualSortHelper.buildSaveItem(orders.get(i), i + 1, deliveryFlow));
        }
        mPresenter.save(deliverymanId, request);
    }

    // ── 地图生命周期 ──

    @Override
    protected void onResume() {
        // MapView must receive the activity's lifecycle calls. Tracking restarts only if onPause
        // stopped it.
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
        if (trackingStoppedOnPause && bdLocationUtils != null) {
            trackingStoppedOnPause = false;
            bdLocationUtils.startTracking();
        }
    }

    @Override
    protected void onPause() {
        // Location tracking stops whenever the page leaves the foreground and restarts on resume.
        if (mapView != null) {
            mapView.onPause();
        }
        if (bdLocationUtils != null) {
            bdLocationUtils.stop();
            trackingStoppedOnPause = true;
        }
        super.onPause();
    }

    /**
     * Dialogs are dismissed so none outlives the window, and a failing dismiss is ignored. Markers
     * and cached icons are released and tracking stops before the map view is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (unsavedExitDialog != null) {
            try {
                unsavedExitDialog.dismiss();
            } catch (Exception ignored) {
            }
            unsavedExitDialog = null;
        }
        if (saveConfirmDialog != null) {
            try {
                saveConfirmDialog.dismiss();
            } catch (Exception ignored) {
            }
            saveConfirmDialog = null;
        }
        if (restoreConfirmDialog != null) {
            try {
                restoreConfirmDialog.dismiss();
            } catch (Exception ignored) {
            }
            restoreConfirmDialog = null;
        }
        clearMarkers();
        markerIconCache.clear();
        if (bdLocationUtils != null) {
            bdLocationUtils.stop();
        }
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }
}
