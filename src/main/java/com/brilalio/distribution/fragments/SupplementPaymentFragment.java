/*
 * Shows a searchable list of unpaid cash-on-delivery orders, re-sorts it by distance from the
 * device's current position, and lets the user show, share or save each order's payment QR code.
 * Loading is delegated to the presenter: loadList sends the search text, and the presenter answers
 * through LiveData events that replace the shared list. Baidu location updates arrive over
 * LiveEventBus and trigger a debounced, rate-limited in-place sort. After a sort, only the address
 * and distance text of each row is rebound, through a payload. The adapter, the sort and the
 * expand toggles all read the same list and the expandedOrderNos set, so both must only change on
 * the main thread.
 */
package com.brilalio.distribution.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.order.OrderInfoActivity;
import com.brilalio.distribution.adapter.diff.OrderInfoListDiff;
import com.brilalio.distribution.base.databing.BaseFragment;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.databinding.FragmentSupplementPaymentBinding;
import com.brilalio.distribution.databinding.ItemSupplementOrderBinding;
import com.brilalio.distribution.databinding.ItemSupplementProductBinding;
import com.brilalio.distribution.dict.OrderPayMethod;
import com.brilalio.distribution.helper.PayQrShareHelper;
import com.brilalio.distribution.mvvp.SupplementPaymentListEvent;
import com.brilalio.distribution.mvvp.presenter.SupplementPaymentPresenter;
import com.brilalio.distribution.utils.BDLocationUtils;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.FragmentInsetHelper;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.utils.permission.LocationPermissionUtils;
import com.brilalio.umsharelogin.utils.UmShareSDKUtils;
import com.brilalio.zdkworklib.utils.LocationUtils;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitmapUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vector.update_app.utils.permission.StoragePermissionUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class SupplementPaymentFragment extends BaseFragment<SupplementPaymentPresenter, FragmentSupplementPaymentBinding> {

    /**
     * Request code for the pre-Android-10 storage permission request; onRequestPermissionsResult
     * ignores every other code.
     */
    private static final int REQ_WRITE_STORAGE_FOR_QR_SAVE = 1313;

    /**
     * Save action waiting for the legacy storage permission result. Only one is held: a newer
     * request replaces it. It is cleared after the result arrives and in onDestroyView.
     */
    private Runnable pendingSaveQrRunnable;

    /**
     * Copied from the presenter flag. It stays false until the presenter emits, and while false
     * both QR actions only show a "not supported" dialog.
     */
    private boolean qrScanPayEnabled;

    public static SupplementPaymentFragment newInstance() {
        return new SupplementPaymentFragment();
    }

    /**
     * Backing data for the adapter. It is replaced on each successful load and sorted in place by
     * applyLocationSortIfNeeded, so row positions always index into this list.
     */
    private final List<OrderInfoBean> list = new ArrayList<>();
    /**
     * Runs the delayed first load and the debounced location sort; onDestroyView drops every
     * pending callback.
     */
    private final Handler handler = new Handler();
    private BDLocationUtils bdLocationUtils;
    private SupplementAdapter adapter;

    /**
     * Keys from orderKey for the rows whose detail panel is open. The set is cleared on every
     * successful load, so expansion never carries over to a new result set.
     */
    private final Set<String> expandedOrderNos = new HashSet<>();

    /**
     * Sentinel payload compared by identity in onBindViewHolder; it asks for a rebind of the
     * address and distance text only.
     */
    private static final Object PAYLOAD_SUPPLEMENT_DISTANCE = new Object();
    /**
     * A burst of location events collapses into one sort 350 ms after the last event.
     */
    private static final long LOCATION_SORT_DEBOUNCE_MS = 350L;
    /**
     * Minimum gap between two applied sorts; a successful load also counts as an applied sort.
     */
    private static final long LOCATION_SORT_MIN_INTERVAL_MS = 2000L;
    private long lastLocationSortAppliedAtMs = 0L;

    /**
     * A single instance is kept so that removeCallbacks can cancel the pending debounce.
     */
    private final Runnable applyLocationSortRunnable = this::applyLocationSortIfNeeded;

    @Override
    protected SupplementPaymentPresenter createPresenter() {
        return new SupplementPaymentPresenter();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_supplement_payment;
    }

    @Override
    protected void initWidget() {
        // The list pads itself below the status bar, because the fragment draws under it.
        FragmentInsetHelper.applyStatusBarPaddingTop(mBinding.getRoot());
        mBinding.rvSupplement.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SupplementAdapter();
        mBinding.rvSupplement.setAdapter(adapter);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.rvSupplement);

        // Created eagerly here; startTrackingIfNeeded recreates it only if it is null.
        bdLocationUtils = new BDLocationUtils(requireContext());

        // The button, pull-to-refresh and the keyboard search action all reload using the current
        // search text.
        mBinding.btnSupplementSearch.setOnClickListener(v -> loadList());
        mBinding.srlSupplement.setOnRefreshListener(this::loadList);
        // Only IME_ACTION_SEARCH is consumed; other actions return false so the keyboard handles
        // them as usual.
        mBinding.etSupplementSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadList();
                return true;
            }
            return false;
        });

        // Every non-null fix restarts the 350 ms timer. For example, fixes at 0, 200 and 400 ms
        // give a single sort attempt at 750 ms. The fix itself is not read here; distM reads
        // GlobalConfig.LATITUDE and GlobalConfig.LONGITUDE.
        LiveEventBus.get("getBDLocationLive", BDLocation.class).observe(getViewLifecycleOwner(), loc -> {
            if (loc == null) return;
            handler.removeCallbacks(applyLocationSortRunnable);
            handler.postDelayed(applyLocationSortRunnable, LOCATION_SORT_DEBOUNCE_MS);
        });
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        // The binding can already be gone when this fires, so the refresh spinner is only touched
        // while mBinding exists.
        mPresenter.getSupplementRefreshingLive().observe(this, refreshing -> {
            if (mBinding == null || refreshing == null) {
                return;
            }
            mBinding.srlSupplement.setRefreshing(refreshing);
        });
        mPresenter.getQrScanPayEnabledLive().observe(this, enabled -> {
            if (enabled != null) {
                qrScanPayEnabled = enabled;
            }
        });
        mPresenter.getSupplementListEventLive().observe(this, event -> {
            if (event == null) {
                return;
            }
            // A successful load clears expansion state, swaps in the new records and rebinds every
            // row, so stale expand panels and stale distances are redrawn.
            if (event.type == SupplementPaymentListEvent.Type.SUCCESS) {
                expandedOrderNos.clear();
                OrderInfoListDiff.dispatchReplace(adapter, list, event.records);
                if (!list.isEmpty()) {
                    adapter.notifyItemRangeChanged(0, list.size());
                }
                // Stamping the time here blocks a location sort for 2 s after a load. A fix that
                // lands inside that window is dropped, not retried, until the next location event.
                lastLocationSortAppliedAtMs = System.currentTimeMillis();
            } else if (event.type == SupplementPaymentListEvent.Type.NETWORK_ERROR) {
                // The fallback text is used when the event carries no message.
                CustomToast.show(getContext(), event.message != null ? event.message : "加载失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void initData() {
        // Config flags are requested first; the list request follows 1200 ms later through the
        // handler, and onDestroyView cancels it.
        mPresenter.loadConfigFlags();
        handler.postDelayed(this::loadList, 1200);
    }

    /**
     * 仅当已授予定位时启动百度定位。
     */
    private void startLocationIfAlreadyGranted() {
        // While detached there is no activity to check the permission against, so nothing starts.
        if (getActivity() == null) {
            return;
        }
        if (LocationPermissionUtils.isGranted(getActivity())) {
            startTrackingIfNeeded();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding cancels any pending sort and stops location updates, so a hidden list is never
        // re-sorted.
        if (hidden) {
            handler.removeCallbacks(applyLocationSortRunnable);
            if (bdLocationUtils != null) {
                bdLocationUtils.stop();
            }
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // Becoming visible again resumes tracking only if the permission was already granted; it
        // never prompts.
        startLocationIfAlreadyGranted();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still gets onResume, so tracking is skipped until onHiddenChanged
        // shows it.
        if (isHidden()) {
            return;
        }
        if (LocationPermissionUtils.isGranted(requireActivity())) {
            startTrackingIfNeeded();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracking stops on every pause and is restarted by onResume or onHiddenChanged.
        if (bdLocationUtils != null) {
            bdLocationUtils.stop();
        }
    }

    private void startTrackingIfNeeded() {
        if (getActivity() == null) {
            return;
        }
        // 无定位权限时不启动百度定位
        if (!LocationPermissionUtils.isGranted(getActivity())) {
            return;
        }
        // The tracker is rebuilt if it is null, so callers need not care whether initWidget ran.
        if (bdLocationUtils == null) {
            bdLocationUtils = new BDLocationUtils(requireContext());
        }
        bdLocationUtils.startTracking();
    }

    /**
     * 已授予定位权限时启动百度定位。
     */
    private void ensureBaiduLocationStartedIfPermitted() {
        // Same as startTrackingIfNeeded: it starts tracking only when the permission is already
        // granted.
        startTrackingIfNeeded();
    }

    private void loadList() {
        if (getActivity() == null || mBinding == null || mPresenter == null) {
            return;
        }
        // A 0,0 coordinate pair is treated as "no position yet", so a load also asks for a fix;
        // the sort then happens when that fix arrives.
        if (GlobalConfig.LATITUDE == 0 && GlobalConfig.LONGITUDE == 0) {
            ensureBaiduLocationStartedIfPermitted();
        }
        // A null text gives an empty query.
        String q = mBinding.etSupplementSearch.getText() != null ? mBinding.etSupplementSearch.getText().toString() : "";
        mPresenter.loadCodUnpaidList(q);
    }

    private void applyLocationSortIfNeeded() {
        // The sort can run from the handler after detach or while hidden; both cases, an empty
        // list, and a missing position all skip it.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (isHidden()) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }
        if (GlobalConfig.LATITUDE == 0 && GlobalConfig.LONGITUDE == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // Example: a load stamped at t=10,000 ms and a debounced sort at t=11,500 ms gives 1,500 <
        // 2,000, so the sort is skipped; the same sort at t=12,100 ms would run.
        if (now - lastLocationSortAppliedAtMs < LOCATION_SORT_MIN_INTERVAL_MS) {
            // 限制按定位重新排序的频率
            return;
        }
        lastLocationSortAppliedAtMs = now;
        // The pre-sort order is copied so that the moves can be computed after the in-place sort.
        List<OrderInfoBean> old = new ArrayList<>(list);
        // List.sort is stable. Orders with no usable coordinates all score Double.MAX_VALUE, so
        // they keep their relative order at the end of the list.
        list.sort((a, b) -> Double.compare(distM(a), distM(b)));
        // Without an adapter the list stays sorted and no change is sent; the next full bind shows
        // the new order.
        if (adapter == null) {
            return;
        }
        // If the order did not change, only the distance text is refreshed through the payload.
        // Otherwise moves are dispatched from the snapshot to the sorted list, then the distances
        // are refreshed the same way (the moved rows are the same beans, so nothing rebinds them).
        if (supplementSameOrderSequence(old, list)) {
            adapter.notifyItemRangeChanged(0, list.size(), PAYLOAD_SUPPLEMENT_DISTANCE);
        } else {
            OrderInfoListDiff.dispatchAfterInPlaceSort(adapter, old, list);
            adapter.notifyItemRangeChanged(0, list.size(), PAYLOAD_SUPPLEMENT_DISTANCE);
        }
    }

    /**
     * Compares order keys position by position. Identity-hash keys still match here, because both
     * lists hold the same bean objects.
     */
    private boolean supplementSameOrderSequence(List<OrderInfoBean> a, List<OrderInfoBean> b) {
        if (a.size() != b.size()) {
            return false;
        }
        for (int i = 0; i < a.size(); i++) {
            if (!Objects.equals(orderKey(a.get(i)), orderKey(b.get(i)))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns Double.MAX_VALUE when either end has no coordinates. That value both pushes the
     * order to the end of the sort and tells formatDistanceTail to print nothing. Otherwise the
     * value is treated as metres.
     */
    private double distM(OrderInfoBean item) {
        double olat = parseLat(item);
        double olng = parseLng(item);
        // A latitude or longitude of exactly 0 counts as missing, on the order side and on the
        // device side.
        if (olat == 0 || olng == 0 || GlobalConfig.LATITUDE == 0 || GlobalConfig.LONGITUDE == 0) {
            return Double.MAX_VALUE;
        }
        return LocationUtils.distanceOfTwoPoints(GlobalConfig.LATITUDE, GlobalConfig.LONGITUDE, olat, olng);
    }

    /**
     * The order's own latitude is tried first, then the latest audited delivery address. Any parse
     * error is swallowed and gives 0, which distM treats as missing.
     */
    private double parseLat(OrderInfoBean item) {
        try {
            if (!BaseUtil.isEmpty(item.getAddressLat())) {
                return Double.parseDouble(item.getAddressLat());
            }
            if (item.getDeliveryAddressLatestAuditInfo() != null
                    && !BaseUtil.isEmpty(item.getDeliveryAddressLatestAuditInfo().getLat())) {
                return Double.parseDouble(item.getDeliveryAddressLatestAuditInfo().getLat());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Mirrors parseLat for longitude, with the same source order and the same 0 result on failure.
     */
    private double parseLng(OrderInfoBean item) {
        try {
            if (!BaseUtil.isEmpty(item.getAddressLng())) {
                return Double.parseDouble(item.getAddressLng());
            }
            if (item.getDeliveryAddressLatestAuditInfo() != null
                    && !BaseUtil.isEmpty(item.getDeliveryAddressLatestAuditInfo().getLng())) {
                return Double.parseDouble(item.getDeliveryAddressLatestAuditInfo().getLng());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Above 1000 m the value is shown in km, otherwise in m, rounded half-up to 2 places with
     * trailing zeros removed. Examples: 1234.567 becomes "1.23km", 850.0 becomes "850m", and
     * exactly 1000 stays "1000m" because the test is strictly greater.
     */
    private String formatDistanceTail(OrderInfoBean item) {
        double meters = distM(item);
        if (meters == Double.MAX_VALUE) {
            return "";
        }
        String distance;
        if (meters > 1000) {
            distance = java.math.BigDecimal.valueOf(meters / 1000).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "km";
        } else {
            distance = java.math.BigDecimal.valueOf(meters).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "m";
        }
        return distance;
    }

    /**
     * Prefixes the distance text; an unknown distance yields "" so callers can test isEmpty.
     */
    private String distanceJuNin(OrderInfoBean item) {
        String d = formatDistanceTail(item);
        return d.isEmpty() ? "" : "距您" + d;
    }

    /**
     * Only the distance tail gets the colour span. The separating space is added only when the
     * address is non-empty, so a missing address shows just the coloured distance.
     */
    private void bindAddressWithDistance(TextView tv, OrderInfoBean item) {
        String address = nz(item.getConsigneeAddress());
        String tail = distanceJuNin(item);
        if (tail.isEmpty()) {
            tv.setText(address);
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(address);
        if (!address.isEmpty()) {
            ssb.append(" ");
        }
        int start = ssb.length();
        ssb.append(tail);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#127CFC")), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }

    /**
     * If either formatted string is blank, it falls back to parsing both raw values as epoch
     * milliseconds. A parse failure or a missing value returns "".
     */
    private String formatAppointmentBlock(OrderInfoBean item) {
        // 优先使用已格式化的预约时间字符串，否则解析 String 时间戳
        if (!BaseUtil.isEmpty(item.getAppointDeliveryStartTimeStr())
                && !BaseUtil.isEmpty(item.getAppointDeliveryEndTimeStr())) {
            return item.getAppointDeliveryStartTimeStr() + " " + item.getAppointDeliveryEndTimeStr();
        }
        try {
            if (!BaseUtil.isEmpty(item.getAppointDeliveryStartTime())
                    && !BaseUtil.isEmpty(item.getAppointDeliveryEndTime())) {
                java.util.Date start = new java.util.Date(Long.parseLong(item.getAppointDeliveryStartTime()));
                java.util.Date end = new java.util.Date(Long.parseLong(item.getAppointDeliveryEndTime()));
                // The day comes from the start time only; getBeginAndEndTime formats the time
                // range.
                String day = DateUtil.getStrTime(item.getAppointDeliveryStartTime(), "MM-dd");
                String ts = DateUtil.getBeginAndEndTime(start, end);
                return day + " " + ts;
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private String payDesc(OrderInfoBean item) {
        String pm = item.getPayMethod();
        // For "cod", paymentStatus "1" picks the paid label and any other value, including null,
        // picks the unpaid label.
        if ("cod".equals(pm)) {
            return "1".equals(item.getPaymentStatus()) ? "货到付款(已支付)" : "货到付款(未支付)";
        }
        String label = OrderPayMethod.get(pm);
        // Unknown method codes show the raw code, or "" when the code is null.
        return BaseUtil.isEmpty(label) ? nz(pm) : label;
    }

    /**
     * Keys prefer the order number, then the assignment number. The identity-hash fallback only
     * identifies the same bean object, so such rows lose their expansion when their bean is
     * replaced by a load.
     */
    private String orderKey(OrderInfoBean item) {
        if (!BaseUtil.isEmpty(item.getOrderNo())) {
            return item.getOrderNo();
        }
        if (!BaseUtil.isEmpty(item.getAssignNo())) {
            return item.getAssignNo();
        }
        return String.valueOf(System.identityHashCode(item));
    }

    /**
     * 将收款码卡片绘制为位图后，通过 {@link PayQrShareHelper#sharePayQrBitmap} 走系统分享。
     */
    private void forwardPayQrCard(OrderInfoBean item) {
        if (!qrScanPayEnabled) {
            new AlertDialog.Builder(getContext()).setMessage("暂不支持此功能")
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        String qrUrl = item.getOrderQRcodeUrl();
        if (BaseUtil.isEmpty(qrUrl)) {
            CustomToast.show(getContext(), "无收款码地址", Toast.LENGTH_SHORT);
            return;
        }
        if (getActivity() == null) {
            return;
        }
        try {
            // create2DCode signals encoding failure with WriterException, which shows the "QR
            // generation failed" toast below.
            Bitmap qrBmp = BitmapUtils.create2DCode(qrUrl);
            Bitmap card = renderPayQrCardToBitmap(item, qrBmp);
            Bitmap forSave = card != null ? card : qrBmp;
            PayQrShareHelper.sharePayQrBitmap(getActivity(), forSave);
        } catch (WriterException e) {
            CustomToast.show(getContext(), "二维码生成失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 打开收款码预览；可选真正「另存为手机相册」。
     * 返回/取消/点空白仅关闭弹窗，不保存相册。
     *
     * @param showSaveButton true：显示「保存到相册」按钮；false：仅展示收款码，无保存按钮。
     */
    private void showPayQrDialog(OrderInfoBean item, boolean showSaveButton) {
        if (!qrScanPayEnabled) {
            new AlertDialog.Builder(getContext()).setMessage("暂不支持此功能")
                    .setPositiveButton(android.R.string.ok, null).show();
            return;
        }
        String qrUrl = item.getOrderQRcodeUrl();
        if (BaseUtil.isEmpty(qrUrl)) {
            CustomToast.show(getContext(), "无收款码地址", Toast.LENGTH_SHORT);
            return;
        }
        try {
            Bitmap qrBmp = BitmapUtils.create2DCode(qrUrl);
            // The QR is encoded before the context check, so a detached fragment can still spend
            // that work and then return.
            Context ctx = getContext();
            if (ctx == null) {
                return;
            }
            View root = LayoutInflater.from(ctx).inflate(R.layout.dialog_pay_qr_code, null, false);
            bindPayQrDialogViews(root, item, qrBmp);

            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setView(root);
            builder.setNegativeButton("关闭", null);
            if (showSaveButton) {
                builder.setPositiveButton("保存到相册", null);
            }
            AlertDialog dialog = builder.create();
            dialog.setOnShowListener(d -> {
                if (!showSaveButton) {
                    return;
                }
                Button save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (save != null) {
                    save.setOnClickListener(v -> {
                        if (getActivity() == null) {
                            return;
                        }
                        // The card is re-rendered at save time, and the bare QR bitmap is saved if
                        // rendering returns null.
                        runAfterStoragePermissionForSave(() -> {
                            Bitmap forSave = renderPayQrCardToBitmap(item, qrBmp);
                            if (forSave != null) {
                                savePayQrBitmapToGallery(forSave, item.getOrderNo());
                            } else {
                                savePayQrBitmapToGallery(qrBmp, item.getOrderNo());
                            }
                            dialog.dismiss();
                        });
                    });
                }
            });
            dialog.show();
        } catch (WriterException e) {
            CustomToast.show(getContext(), "二维码生成失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shared by the dialog and the off-screen card so both show the same order number, amount and
     * QR image. The image is capped at 280 dp square here.
     */
    private void bindPayQrDialogViews(@NonNull View root, @NonNull OrderInfoBean item, Bitmap qrBmp) {
        ImageView iv = root.findViewById(R.id.iv_pay_qr_dialog_code);
        TextView tvOrder = root.findViewById(R.id.tv_pay_qr_dialog_order_no);
        TextView tvAmount = root.findViewById(R.id.tv_pay_qr_dialog_amount);
        int maxPx = (int) (280 * root.getContext().getResources().getDisplayMetrics().density);
        iv.setMaxWidth(maxPx);
        iv.setMaxHeight(maxPx);
        iv.setAdjustViewBounds(true);
        iv.setImageBitmap(qrBmp);
        tvOrder.setText("订单号：" + nz(item.getOrderNo()));
        // A null payable price shows a dash instead of an amount.
        if (item.getPayablePrice() != null) {
            tvAmount.setText("应付金额：" + item.getPayablePrice().stripTrailingZeros().toPlainString() + "元");
        } else {
            tvAmount.setText("应付金额：—");
        }
    }

    /**
     * 将收款码弹窗同构内容绘制为位图（白底），用于系统分享或保存相册。
     */
    @Nullable
    private Bitmap renderPayQrCardToBitmap(@NonNull OrderInfoBean item, @Nullable Bitmap qrBmp) {
        Context ctx = getContext();
        if (ctx == null || qrBmp == null) {
            return null;
        }
        View valueView = LayoutInflater.from(ctx).inflate(R.layout.dialog_pay_qr_code, null, false);
        bindPayQrDialogViews(valueView, item, qrBmp);

        Resources res = ctx.getResources();
        int screenW = res.getDisplayMetrics().widthPixels;
        int contentWidth = Math.max((int) (screenW * 0.92f), 1);
        float density = res.getDisplayMetrics().density;
        int maxPx = (int) (280 * density);
        int sidePadPx = (int) (40 * density);
        int availableQr = Math.max(contentWidth - sidePadPx, 1);
        int px = Math.min(maxPx, availableQr);

        ImageView iv = valueView.findViewById(R.id.iv_pay_qr_dialog_code);
        // The caps set by bindPayQrDialogViews are lifted and the image is forced to an exact
        // px-by-px square, so the QR code scales to fill it.
        iv.setLayoutParams(new LinearLayout.LayoutParams(px, px));
        iv.setMaxWidth(Integer.MAX_VALUE);
        iv.setMaxHeight(Integer.MAX_VALUE);
        iv.setAdjustViewBounds(false);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setImageBitmap(qrBmp);

        int specW = View.MeasureSpec.makeMeasureSpec(contentWidth, View.MeasureSpec.EXACTLY);
        // UNSPECIFIED lets the card take whatever height its content needs.
        int specH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        valueView.measure(specW, specH);
        int w = valueView.getMeasuredWidth();
        int h = valueView.getMeasuredHeight();
        // A zero-size measure returns null, and callers then fall back to the bare QR bitmap.
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Layout must run before draw, or the child views have no positions on the canvas.
        valueView.layout(0, 0, w, h);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The canvas is filled white first, so transparent parts of the layout come out white in
        // the image.
        canvas.drawColor(0xFFFFFFFF);
        valueView.draw(canvas);
        return out;
    }

    private void runAfterStoragePermissionForSave(Runnable saveAction) {
        if (getActivity() == null) {
            return;
        }
        if (saveAction == null) {
            return;
        }
        // From Android 10 the check goes through StoragePermissionUtils. Denial callbacks are
        // empty, so a refusal simply does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10+ 使用 MediaStore 保存，不强制依赖旧式 WRITE_EXTERNAL_STORAGE。
            StoragePermissionUtils.requirePermission(getActivity(), new StoragePermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted() {
                    saveAction.run();
                }

                @Override
                public void onDenied() {
                }

                @Override
                public void onNotGranted() {
                }
            }, false);
            return;
        }
        // On older versions, an already granted permission runs the save at once; otherwise the
        // action is parked until onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            saveAction.run();
            return;
        }
        pendingSaveQrRunnable = saveAction;
        requestPermissions(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                REQ_WRITE_STORAGE_FOR_QR_SAVE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_WRITE_STORAGE_FOR_QR_SAVE) {
            return;
        }
        // The pending save runs only when the first result is a grant. An empty result array,
        // which happens when the request is interrupted, counts as a denial and discards it.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingSaveQrRunnable != null) {
                pendingSaveQrRunnable.run();
                pendingSaveQrRunnable = null;
            }
        } else {
            pendingSaveQrRunnable = null;
        }
    }

    /**
     * Every character outside letters, digits, dot, underscore and hyphen is replaced in the file
     * name; for example "A/12 3" becomes "A_12_3". Without an order number the current time in
     * milliseconds is used.
     */
    private void savePayQrBitmapToGallery(Bitmap qrBmp, @Nullable String orderNoForHint) {
        Context ctx = getContext();
        if (ctx == null || qrBmp == null) {
            return;
        }
        String safeSuffix = BaseUtil.isEmpty(orderNoForHint)
                ? String.valueOf(System.currentTimeMillis())
                : orderNoForHint.replaceAll("[^a-zA-Z0-9._-]", "_");
        String displayName = "收款码_" + safeSuffix + ".png";
        ContentResolver cr = ctx.getContentResolver();
        try {
            // IS_PENDING 1 keeps the new entry hidden from other apps while it is written; setting
            // it back to 0 publishes it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + "SampleShop");
                cv.put(MediaStore.MediaColumns.IS_PENDING, 1);
                Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv);
                if (uri == null) {
                    CustomToast.show(ctx, "保存失败", Toast.LENGTH_SHORT);
                    return;
                }
                try (OutputStream os = cr.openOutputStream(uri)) {
                    if (os != null) {
                        qrBmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                    }
                }
                cv.clear();
                cv.put(MediaStore.MediaColumns.IS_PENDING, 0);
                cr.update(uri, cv, null, null);
            } else {
                // The legacy insertImage returns null on failure, which is reported as a
                // permission problem.
                String saved = MediaStore.Images.Media
                        .insertImage(cr, qrBmp, displayName, "补单收款码");
                if (saved == null) {
                    CustomToast.show(ctx, "保存失败，请检查存储权限", Toast.LENGTH_SHORT);
                    return;
                }
            }
            CustomToast.show(ctx, "已保存到相册", Toast.LENGTH_SHORT);
        } catch (SecurityException e) {
            CustomToast.show(ctx, "保存失败，请检查存储权限", Toast.LENGTH_SHORT);
        } catch (IOException e) {
            CustomToast.show(ctx, "保存失败", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroyView() {
        // The parked save and every handler callback are dropped before the view goes, so neither
        // the delayed load nor the sort runs against a destroyed view.
        pendingSaveQrRunnable = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * The detail screen gets the order number, the shop id and, only when present, the product
     * snapshot list under "list".
     */
    private void openDetail(OrderInfoBean item) {
        Intent intent = new Intent(getContext(), OrderInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", item.getOrderNo());
        bundle.putString("shopId", item.getShopId());
        if (item.getOrderProductSnapshotList() != null) {
            bundle.putSerializable("list", item.getOrderProductSnapshotList());
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The adapter reads the fragment's list directly and holds no copy of its own, so every change
     * to list must be followed by a notify call.
     */
    private class SupplementAdapter extends RecyclerView.Adapter<SupplementAdapter.Holder> {

        class Holder extends RecyclerView.ViewHolder {
            final ItemSupplementOrderBinding b;

            Holder(ItemSupplementOrderBinding binding) {
                super(binding.getRoot());
                this.b = binding;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemSupplementOrderBinding binding = ItemSupplementOrderBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new Holder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position, @NonNull List<Object> payloads) {
            if (!payloads.isEmpty() && position < list.size()) {
                for (Object p : payloads) {
                    if (p == PAYLOAD_SUPPLEMENT_DISTANCE) {
                        bindAddressWithDistance(h.b.tvSupplementAddress, list.get(position));
                        return;
                    }
                }
            }
            onBindViewHolder(h, position);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            // Full bind. All listeners are reassigned on each bind because holders are recycled,
            // and each lambda captures this row's item.
            OrderInfoBean item = list.get(position);

            h.b.llSupplementTimeRow.setOnClickListener(v -> openDetail(item));
            h.b.tvSupplementTime.setText(formatAppointmentBlock(item));
            h.b.tvPayMethod.setText(payDesc(item));
            // Cash-on-delivery orders get a highlight colour and all others a neutral one; both
            // branches set the colour, so recycled rows never keep a stale colour.
            if ("cod".equals(item.getPayMethod())) {
                h.b.tvPayMethod.setTextColor(Color.parseColor("#FF4500"));
            } else {
                h.b.tvPayMethod.setTextColor(Color.parseColor("#333333"));
            }
            h.b.tvSupplementNamePhone.setText(nz(item.getConsigneeMerchantName()) + " - " + nz(item.getConsigneeTelephone()));
            bindAddressWithDistance(h.b.tvSupplementAddress, item);

            // The dial icon is hidden when there is no phone number; the click handler still
            // checks again.
            if (BaseUtil.isEmpty(item.getConsigneeTelephone())) {
                h.b.ivSupplementDial.setVisibility(View.GONE);
            } else {
                h.b.ivSupplementDial.setVisibility(View.VISIBLE);
            }

            if (!BaseUtil.isEmpty(item.getExtendNum())) {
                h.b.tvSupplementExtend.setVisibility(View.VISIBLE);
                h.b.tvSupplementExtend.setText(" 转" + item.getExtendNum());
            } else {
                h.b.tvSupplementExtend.setVisibility(View.GONE);
            }

            h.b.tvSupplementRemark.setVisibility(View.VISIBLE);
            h.b.tvSupplementRemark.setText("备注：" + nz(item.getRemark()));

            // Expansion is looked up by order key rather than by position, so it follows the order
            // when the list is re-sorted.
            final String key = orderKey(item);
            boolean expanded = expandedOrderNos.contains(key);
            h.b.tvSupplementExpand.setText(expanded ? "收起 ▲" : "展开 ▼");
            h.b.llSupplementExpand.setVisibility(expanded ? View.VISIBLE : View.GONE);

            bindExpandPanel(h, item, expanded);

            h.b.llExpandOrderNo.setOnClickListener(v -> openDetail(item));
            h.b.llExpandDeliveryNo.setOnClickListener(v -> openDetail(item));

            // The current adapter position is read at click time, because a location sort may have
            // moved the row since it was bound.
            h.b.tvSupplementExpand.setOnClickListener(v -> {
                int pos = h.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                OrderInfoBean it = list.get(pos);
                String k = orderKey(it);
                if (expandedOrderNos.contains(k)) {
                    expandedOrderNos.remove(k);
                } else {
                    expandedOrderNos.add(k);
                }
                notifyItemChanged(pos);
            });

            // ACTION_DIAL only opens the dialer with the number filled in. A missing dialer app is
            // caught and shown as a toast.
            h.b.ivSupplementDial.setOnClickListener(v -> {
                String tel = item.getConsigneeTelephone();
                if (BaseUtil.isEmpty(tel)) {
                    CustomToast.show(getContext(), "无联系电话", Toast.LENGTH_SHORT);
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                } catch (Exception e) {
                    CustomToast.show(getContext(), "无法打开拨号", Toast.LENGTH_SHORT);
                }
            });

            h.b.btnShowQr.setOnClickListener(v -> showPayQrDialog(item, false));
            // The config flag chooses both the label and the action: share the rendered card, or
            // open the preview with a save button.
            h.b.btnForwardQr.setText(GlobalConfig.SUPPLEMENT_PAY_QR_FORWARD_SHARE_ENABLED
                    ? "转发收款码" : "下载收款码");
            h.b.btnForwardQr.setOnClickListener(v -> {
                if (GlobalConfig.SUPPLEMENT_PAY_QR_FORWARD_SHARE_ENABLED) {
                    forwardPayQrCard(item);
                } else {
                    showPayQrDialog(item, true);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Old product rows are removed before the collapsed check, so a recycled holder never
         * shows another order's products.
         */
        private void bindExpandPanel(Holder h, OrderInfoBean item, boolean expanded) {
            h.b.llSupplementProducts.removeAllViews();
            if (!expanded) {
                return;
            }
            h.b.tvExpandOrderNo.setText("订单号：" + nz(item.getOrderNo()));
            boolean hasDelivery = !BaseUtil.isEmpty(item.getDeliveryNo());
            h.b.llExpandDeliveryNo.setVisibility(hasDelivery ? View.VISIBLE : View.GONE);
            if (hasDelivery) {
                h.b.tvExpandDeliveryNo.setText("配送单号：" + item.getDeliveryNo());
            }
            h.b.tvExpandAssignNo.setText("指派单号：" + nz(item.getAssignNo()));

            // Purchased quantities are summed, skipping null entries and null counts. For example,
            // 2 and 1.50 give 3.50, shown as "3.5"; an empty list shows "0".
            java.math.BigDecimal totalProductNum = java.math.BigDecimal.ZERO;
            if (item.getOrderProductSnapshotList() != null) {
                for (OrderProductSnapshotBean bean : item.getOrderProductSnapshotList()) {
                    if (bean == null) {
                        continue;
                    }
                    if (bean.getPurchasedNum() != null) {
                        totalProductNum = totalProductNum.add(bean.getPurchasedNum());
                    }
                }
            }
            h.b.tvExpandStatTotalNum.setText(totalProductNum.stripTrailingZeros().toPlainString());

            // The product price falls back to the total price; if both are null a dash is shown.
            java.math.BigDecimal productPrice = item.getProductPrice() != null ? item.getProductPrice() : item.getTotalPrice();
            if (productPrice != null) {
                h.b.tvExpandStatProductPrice.setText("￥" + productPrice.stripTrailingZeros().toPlainString());
            } else {
                h.b.tvExpandStatProductPrice.setText("￥-");
            }

            if (item.getPayablePrice() != null) {
                h.b.tvExpandStatPayable.setText("￥" + item.getPayablePrice().stripTrailingZeros().toPlainString());
            } else {
                h.b.tvExpandStatPayable.setText("￥-");
            }

            if (item.getOrderProductSnapshotList() == null) {
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(h.itemView.getContext());
            for (OrderProductSnapshotBean bean : item.getOrderProductSnapshotList()) {
                if (bean == null) {
                    continue;
                }
                ItemSupplementProductBinding rowB = ItemSupplementProductBinding.inflate(
                        inflater, h.b.llSupplementProducts, false);
                View row = rowB.getRoot();
                ImageView ivT = rowB.ivSupplementProductThumb;
                TextView tvN = rowB.tvSupplementProductName;
                TextView tvS = rowB.tvSupplementProductSpec;
                TextView tvP = rowB.tvSupplementProductProvider;
                TextView tvPq = rowB.tvSupplementProductPriceQty;

                tvN.setText(nz(bean.getProductName()));
                tvS.setText(nz(bean.getSpecificationName()));
                tvP.setText(nz(bean.getProviderName()));

                String imgUrl = bean.getProductPreviewImageURL();
                // Only values starting with "http" are loaded, at a 60 dp square crop. Anything
                // else clears the image, so a recycled row never keeps an old thumbnail.
                if (!BaseUtil.isEmpty(imgUrl) && imgUrl.startsWith("http")) {
                    int sz = Math.round(60 * ivT.getContext().getResources().getDisplayMetrics().density);
                    Glide.with(ivT).load(imgUrl)
                            .apply(new RequestOptions().override(sz, sz).centerCrop())
                            .into(ivT);
                } else {
                    ivT.setImageDrawable(null);
                }

                String unitPrice = bean.getSpecificationUnitPrice() != null
                        ? bean.getSpecificationUnitPrice().stripTrailingZeros().toPlainString() : "";
                String qty = bean.getPurchasedNum() != null
                        ? bean.getPurchasedNum().stripTrailingZeros().toPlainString() : "";
                // The red span covers only the " x quantity unit" part, leaving the unit price
                // uncoloured; a null price or quantity leaves that part empty.
                SpannableStringBuilder ssb = new SpannableStringBuilder("￥" + unitPrice);
                int start = ssb.length();
                ssb.append(" x ").append(qty).append(nz(bean.getUnit()));
                ssb.setSpan(new ForegroundColorSpan(0xFFFF0000), start, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPq.setText(ssb);

                h.b.llSupplementProducts.addView(row);
            }
        }
    }

    /**
     * Results are forwarded to UmShareSDKUtils while the fragment is still attached to an
     * activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null) {
            UmShareSDKUtils.onActivityResult(getActivity(), requestCode, resultCode, data);
        }
    }
}
