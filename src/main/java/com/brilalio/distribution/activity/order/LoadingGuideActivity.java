/*
 * Shows the orders passed in by intent as a loading guide: a summary of stop count, total and
 * remaining quantity, and one card per order with its loaded status. initWidget reads and reverses
 * the orders, then queryLoadedItemsAndRefresh fetches this deliveryman's loaded records into
 * loadedMap, keyed by bizKey. finishInitialLoad then sets initialKeysReady and rebuilds
 * displayItems, the summary and the adapter. Card buttons call tapEnterDetail, which asks the
 * server whether the detail page may open; a pending stockout audit instead offers a dialog that
 * revokes the stockout and then opens detail. onResume queries again once the first load has
 * finished, and the navigating flag blocks a second entry request while one is in flight.
 */
package com.brilalio.distribution.activity.order;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.loadingguide.TruckLoadedKeyItemBean;
import com.brilalio.distribution.bean.request.LoadingGuideBizBody;
import com.brilalio.distribution.databinding.ActivityLoadingGuideBinding;
import com.brilalio.distribution.dialog.CustomSecondEnsureDialog;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.helper.LoadingGuideHelper;
import com.brilalio.distribution.helper.ManualSortHelper;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LoadingGuideActivity extends BaseActivity<BasePresenter, ActivityLoadingGuideBinding> {

    /**
     * Intent key for an ArrayList of OrderInfoBean; when it is missing or empty, initWidget
     * finishes the activity at once.
     */
    public static final String EXTRA_ORDERS = "loading_guide_orders";
    /**
     * Intent key for the boolean that selects delivery-flow bizKeys and request bodies; when
     * absent, DeliveryFlowHelper.isDeliveryOrderFlow() supplies the value.
     */
    public static final String EXTRA_DELIVERY_FLOW = "loading_guide_delivery_flow";

    /**
     * Accent bar colours picked by card position modulo the array length, so with four entries the
     * card at position 4 reuses the first colour.
     */
    private static final int[] ACCENT_COLORS;

    static {
        ACCENT_COLORS = new int[]{
                R.color.loading_guide_accent_1,
                R.color.loading_guide_accent_2,
                R.color.loading_guide_accent_3,
                R.color.loading_guide_accent_4,
        };
    }

    /**
     * Every order from the intent, in reversed order; the summary totals are computed from this
     * list, not from displayItems.
     */
    private final List<OrderInfoBean> allGuideItems = new ArrayList<>();
    /**
     * Backing list of the adapter, kept empty until initialKeysReady so no cards appear before the
     * first loaded-status query has answered.
     */
    private final List<OrderInfoBean> displayItems = new ArrayList<>();
    /**
     * Loaded records from the last successful query, keyed by bizKey; lookups must build the key
     * with the same deliveryFlow value or no record will match.
     */
    private final Map<String, TruckLoadedKeyItemBean> loadedMap = new HashMap<>();
    /**
     * Holds every request subscription so that onDestroy can stop their callbacks.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private boolean deliveryFlow;
    /**
     * Parsed from the stored user id; 0 when parsing fails, which skips the loaded query and makes
     * tapEnterDetail ignore taps.
     */
    private long deliverymanId;
    private GuideAdapter guideAdapter;
    /**
     * Set while a can-enter or revoke request runs so repeated taps start no second request; every
     * success and failure callback resets it.
     */
    private boolean navigating;
    /** 初次进入须等 queryLoadedKeyItems 回调后再展示列表 */
    private boolean initialKeysReady;

    @Override
    protected int setLayout() {
        return R.layout.activity_loading_guide;
    }

    @Override
    protected void initWidget() {
        mBinding.llLeft.setOnClickListener(v -> finish());

        // The cast expects an ArrayList; any other Serializable under this key throws
        // ClassCastException here.
        List<?> raw = (ArrayList<?>) getIntent().getSerializableExtra(EXTRA_ORDERS);
        if (raw == null || raw.isEmpty()) {
            finish();
            return;
        }

        deliveryFlow = getIntent().getBooleanExtra(EXTRA_DELIVERY_FLOW, DeliveryFlowHelper.isDeliveryOrderFlow());
        String userId = SharePreferenceUtil.getInstense().getUserId();
        // A null, empty or non-numeric id falls into the catch and leaves deliverymanId at 0
        // instead of crashing the screen.
        try {
            deliverymanId = Long.parseLong(userId);
        } catch (Exception e) {
            deliverymanId = 0;
        }

        allGuideItems.clear();
        allGuideItems.addAll((List<OrderInfoBean>) raw);
        // 倒序展示传入的订单
        Collections.reverse(allGuideItems);

        // The adapter must be attached before the query, because refreshContent calls
        // notifyDataSetChanged on it.
        guideAdapter = new GuideAdapter();
        mBinding.rvLoadingGuide.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvLoadingGuide.setAdapter(guideAdapter);

        // initialKeysReady is still false here, so this first query shows the loading dialog.
        queryLoadedItemsAndRefresh();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Until the first query has answered, initialKeysReady is false, so this skips a second
        // query that would duplicate the one started in initWidget.
        if (!allGuideItems.isEmpty() && initialKeysReady) {
            // 从装车详情返回后刷新状态
            queryLoadedItemsAndRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing pending requests keeps their callbacks from touching the views of a destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }

    // ---- 数据刷新 ----

    private void refreshContent() {
        // displayItems must be rebuilt before notifyDataSetChanged, since the adapter reads its
        // size and items from that list.
        rebuildDisplayItems();
        bindSummary();
        guideAdapter.notifyDataSetChanged();
    }

    /** queryLoadedKeyItems 请求结束后统一关闭加载框并展示列表 */
    private void finishInitialLoad() {
        // The dialog is hidden even when the activity is finishing so it is not left open; only
        // the list work is skipped.
        hideLoading();
        if (isFinishing()) {
            return;
        }
        // Set before refreshContent because rebuildDisplayItems copies orders only when this flag
        // is true; it is set after a failed query as well.
        initialKeysReady = true;
        refreshContent();
    }

    /** 查询已装车状态并刷新（进入页面时 & 返回时调用） */
    private void queryLoadedItemsAndRefresh() {
        // Only the first load shows the loading dialog; refreshes triggered from onResume update
        // the cards silently.
        if (!initialKeysReady) {
            showLoading();
        }
        // Without a valid id no request is sent; the list shows with an empty loadedMap, so every
        // card falls back to the pending status.
        if (deliverymanId <= 0) {
            finishInitialLoad();
            return;
        }

        RetrofitUtil.getInstance()
                .getServer()
                .queryLoadedKeyItems(deliverymanId, LoadingGuideHelper.buildQueryLoadedKeysBody(allGuideItems, deliveryFlow))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<TruckLoadedKeyItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<TruckLoadedKeyItemBean>> response) {
                        // Only code 100 with content replaces the map; any other answer keeps the
                        // previous records, and finishInitialLoad runs in both cases.
                        if (response.getCode() == 100 && response.getContent() != null) {
                            // Cleared before refilling so keys the server no longer returns drop
                            // out instead of keeping a stale status.
                            loadedMap.clear();
                            for (TruckLoadedKeyItemBean item : response.getContent()) {
                                // Null records and records without a bizKey are skipped, since
                                // they could never match a card.
                                if (item != null && !TextUtils.isEmpty(item.bizKey)) {
                                    // A record that has a bizKey but no status is stored as FULL
                                    // before getStatus normalizes it, so that card shows the
                                    // loaded chip.
                                    if (TextUtils.isEmpty(item.status)) {
                                        item.status = "FULL";
                                    }
                                    loadedMap.put(item.bizKey, item);
                                }
                            }
                        }
                        finishInitialLoad();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        // A failed query still completes the load, so the list appears with
                        // whatever loadedMap held, which is empty on the first load.
                        finishInitialLoad();
                    }
                });
    }

    // ---- 重建展示列表 ----

    private void rebuildDisplayItems() {
        displayItems.clear();
        // Before the first query answers, the list stays empty and getItemCount returns 0.
        if (!initialKeysReady) {
            return;
        }
        displayItems.addAll(allGuideItems);
    }

    // ---- 摘要 ----

    private void bindSummary() {
        // Stop count is the number of orders; purchased and loaded quantities are summed as
        // BigDecimal so fractional amounts do not drift before rounding.
        int total = allGuideItems.size();
        BigDecimal totalPurchased = BigDecimal.ZERO;
        BigDecimal totalLoaded = BigDecimal.ZERO;

        for (OrderInfoBean item : allGuideItems) {
            totalPurchased = totalPurchased.add(LoadingGuideHelper.getPurchasedNumValue(item));
            TruckLoadedKeyItemBean loaded = loadedMap.get(buildBizKey(item));
            if (loaded != null && loaded.loadedNum != null) {
                totalLoaded = totalLoaded.add(loaded.loadedNum);
            }
        }

        // Example: purchased 3.5 and 2.4 sum to 5.9, which rounds HALF_UP to 6; with 4.0 loaded
        // the remainder 1.9 rounds to 2.
        int totalQty = totalPurchased.setScale(0, RoundingMode.HALF_UP).intValue();
        BigDecimal remainingBd = totalPurchased.subtract(totalLoaded);
        int remainingQty = remainingBd.setScale(0, RoundingMode.HALF_UP).intValue();
        // When more is loaded than purchased the remainder would be negative, so 0 is shown
        // instead.
        if (remainingQty < 0) {
            remainingQty = 0;
        }

        mBinding.tvSummaryPoints.setText(String.valueOf(total));
        mBinding.tvSummaryQty.setText(String.valueOf(remainingQty));
        bindHeaderTotal(totalQty);

        // The appointment slot comes from the first order of the reversed list; with no orders the
        // view keeps its layout text.
        if (!allGuideItems.isEmpty()) {
            mBinding.tvSummaryAppoint.setText(formatAppointDisplay(allGuideItems.get(0)));
        }
    }

    private void bindHeaderTotal(int totalQty) {
        // The spaces sit inside prefix and unit so the span covers only the digits.
        String prefix = getString(R.string.loading_guide_header_total_prefix) + " ";
        String unit = " " + getString(R.string.loading_guide_qty_unit);
        String number = String.valueOf(totalQty);
        String fullText = prefix + number + unit;

        SpannableString spannable = new SpannableString(fullText);
        // Example: a 5-character prefix string plus its space gives start 6; number "12" then
        // gives end 8, so only those two characters are coloured and bold.
        int start = prefix.length();
        int end = start + number.length();
        int color = ContextCompat.getColor(this, R.color.loading_guide_header_highlight);

        spannable.setSpan(
                new ForegroundColorSpan(color),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        mBinding.tvHeaderTotal.setText(spannable);
    }

    // ---- 工具方法 ----

    private String buildBizKey(OrderInfoBean item) {
        return LoadingGuideHelper.buildBizKey(item, deliveryFlow);
    }

    private String getStatus(String bizKey) {
        TruckLoadedKeyItemBean bean = loadedMap.get(bizKey);
        // With no record for the key this returns an empty string, which bindStatusUi shows as
        // pending and which decides the card button.
        return bean == null ? "" : LoadingGuideHelper.normalizeStatus(bean.status);
    }

    /**
     * readOnly is false from the go-load button and true from the view-detail button; it only
     * reaches the detail intent, because the server check is the same for both.
     */
    private void tapEnterDetail(OrderInfoBean item, boolean readOnly) {
        if (navigating || item == null || deliverymanId <= 0) {
            return;
        }
        // Set before the request is sent; each callback clears it before it navigates or shows a
        // toast.
        navigating = true;
        showLoading();
        LoadingGuideBizBody body = LoadingGuideHelper.buildBizBody(item, deliveryFlow);
        RetrofitUtil.getInstance()
                .getServer()
                .loadingGuideCanEnterDetail(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) {
                        hideLoading();
                        navigating = false;
                        // Code 100 means entry is allowed, so the detail page opens immediately.
                        if (response.getCode() == 100) {
                            openLoadingGuideDetail(item, readOnly);
                            return;
                        }
                        // The helper recognizes a pending stockout audit from the code and
                        // message; the same body is passed on so the revoke request targets this
                        // order.
                        if (LoadingGuideHelper.isPendingStockoutAudit(response.getCode(), response.getMessage())) {
                            showRevokeStockoutDialog(item, readOnly, body);
                            return;
                        }
                        // The server message is shown when present, otherwise a fixed fallback
                        // text, and the list stays open.
                        CustomToast.show(LoadingGuideActivity.this,
                                !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : "无法进入装车详情", Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        hideLoading();
                        navigating = false;
                        CustomToast.show(LoadingGuideActivity.this, "无法进入装车详情", Toast.LENGTH_SHORT);
                    }
                });
    }

    private void showRevokeStockoutDialog(OrderInfoBean item, boolean readOnly, LoadingGuideBizBody body) {
        CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(this, false);
        // The negative listener is empty; only the positive button dismisses the dialog and starts
        // the revoke request.
        dialog.builder()
                .setTitle(getString(R.string.loading_guide_confirm_hint))
                .setSubTitle(getString(R.string.loading_guide_revoke_stockout_msg))
                .setNegativeButton(getString(R.string.loading_guide_wait_audit), v -> {
                })
                .setPositiveButton(getString(R.string.loading_guide_revoke_audit), v -> {
                    dialog.dismiss();
                    revokeStockoutThenEnter(item, readOnly, body);
                })
                .setCancelable(true)
                .show();
    }

    private void revokeStockoutThenEnter(OrderInfoBean item, boolean readOnly, LoadingGuideBizBody body) {
        // Same guard as tapEnterDetail, and body must be non-null because it is sent unchanged to
        // the revoke endpoint.
        if (navigating || item == null || body == null || deliverymanId <= 0) {
            return;
        }
        navigating = true;
        showLoading();
        RetrofitUtil.getInstance()
                .getServer()
                .loadingGuideRevokeStockout(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) {
                        hideLoading();
                        navigating = false;
                        // Any code other than 100 shows the server message or the mark-fail
                        // string, and nothing opens.
                        if (response.getCode() != 100) {
                            CustomToast.show(LoadingGuideActivity.this,
                                    !TextUtils.isEmpty(response.getMessage())
                                            ? response.getMessage()
                                            : getString(R.string.loading_guide_mark_fail),
                                    Toast.LENGTH_SHORT);
                            return;
                        }
                        CustomToast.show(LoadingGuideActivity.this,
                                getString(R.string.loading_guide_revoke_success), Toast.LENGTH_SHORT);
                        // After a successful revoke the detail page opens directly, without a
                        // second can-enter check.
                        openLoadingGuideDetail(item, readOnly);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) {
                        hideLoading();
                        navigating = false;
                        CustomToast.show(LoadingGuideActivity.this,
                                getString(R.string.loading_guide_mark_fail), Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * These extra keys are the ones read by LoadingGuideDetailActivity; on return, onResume
     * queries again so the card reflects any loading done there.
     */
    private void openLoadingGuideDetail(OrderInfoBean item, boolean readOnly) {
        Intent intent = new Intent(this, LoadingGuideDetailActivity.class);
        intent.putExtra("loading_guide_detail_order", item);
        intent.putExtra("loading_guide_detail_delivery_flow", deliveryFlow);
        intent.putExtra("loading_guide_detail_read_only", readOnly);
        startActivity(intent);
    }

    private String displayQtyText(OrderInfoBean item) {
        BigDecimal purchased = LoadingGuideHelper.getPurchasedNumValue(item);
        // Loaded defaults to zero when no record matches or its loadedNum is null, so the helper
        // always gets two non-null values.
        BigDecimal loaded = BigDecimal.ZERO;
        TruckLoadedKeyItemBean bean = loadedMap.get(buildBizKey(item));
        if (bean != null && bean.loadedNum != null) {
            loaded = bean.loadedNum;
        }
        return LoadingGuideHelper.formatPurchasedLoadedQtyText(purchased, loaded);
    }

    /**
     * Produces the summary slot: "今日" plus HH:mm-HH:mm when the start falls on today's calendar
     * day, otherwise the start's MM-dd without a year; missing ends give "-".
     */
    private String formatAppointDisplay(OrderInfoBean item) {
        String rawStart = ManualSortHelper.formatAppointStart(item);
        String rawEnd = ManualSortHelper.formatAppointEnd(item);
        if (BaseUtil.isEmpty(rawStart) || BaseUtil.isEmpty(rawEnd)) {
            return "-";
        }
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date start = inputFormat.parse(rawStart);
            Date end = inputFormat.parse(rawEnd);
            if (start == null || end == null) {
                // When a date cannot be read, the raw start and end are joined with "-" rather
                // than hiding the slot.
                return rawStart + "-" + rawEnd;
            }
            SimpleDateFormat dateKey = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // Days are compared as yyyy-MM-dd strings in the default time zone, so a start late on
            // the same day still counts as today.
            String today = dateKey.format(new Date());
            String startKey = dateKey.format(start);
            String datePart;
            if (today.equals(startKey)) {
                datePart = "今日";
            } else {
                SimpleDateFormat sameYear = new SimpleDateFormat("MM-dd", Locale.getDefault());
                datePart = sameYear.format(start);
            }
            return datePart + " " + timeFormat.format(start) + "-" + timeFormat.format(end);
        } catch (Exception ignored) {
            return rawStart + "-" + rawEnd;
        }
    }

    /**
     * Card variant: always shows MM-dd and never "今日"; when parsing fails it falls back to the raw
     * start only, with no end.
     */
    private String formatCardAppoint(OrderInfoBean item) {
        String rawStart = ManualSortHelper.formatAppointStart(item);
        String rawEnd = ManualSortHelper.formatAppointEnd(item);
        if (BaseUtil.isEmpty(rawStart) || BaseUtil.isEmpty(rawEnd)) {
            return "-";
        }
        try {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date start = inputFormat.parse(rawStart);
            Date end = inputFormat.parse(rawEnd);
            if (start == null || end == null) {
                return rawStart;
            }
            return dateFormat.format(start) + " " + timeFormat.format(start) + "-"
                    + timeFormat.format(end);
        } catch (Exception ignored) {
            return rawStart;
        }
    }

    private static String nullSafe(String value) {
        // Null becomes "-" so a missing label shows a placeholder rather than an empty row.
        return value == null ? "-" : value;
    }

    /**
     * Reads displayItems and loadedMap from the activity and is redrawn only through
     * notifyDataSetChanged in refreshContent.
     */
    private class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading_guide, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            OrderInfoBean item = displayItems.get(position);

            // Position is zero-based, so the first card reads "#01" and the twelfth "#12".
            holder.tvIndex.setText(
                    String.format(Locale.getDefault(), "#%02d", position + 1));
            holder.tvRouteAssign.setText(nullSafe(item.getRouteAssignLabel()));
            holder.tvMerchant.setText(LoadingGuideHelper.getMerchantName(item));
            holder.tvAddress.setText(LoadingGuideHelper.getAddress(item));
            holder.tvAppoint.setText(formatCardAppoint(item));
            holder.tvQtyNum.setText(displayQtyText(item));

            int color = ContextCompat.getColor(LoadingGuideActivity.this,
                    ACCENT_COLORS[position % ACCENT_COLORS.length]);
            holder.viewAccent.setBackgroundColor(color);

            // The key is built with the same deliveryFlow as the query, so the status matches the
            // record the server returned for this order.
            String bizKey = buildBizKey(item);
            String status = getStatus(bizKey);
            bindStatusUi(holder, status);

            // The helper decides between an editable visit, a read-only visit and no button; in
            // the hidden case the listener is cleared so a recycled card cannot open a previous
            // order.
            if (LoadingGuideHelper.canShowGoLoadButton(status)) {
                holder.btnMarkLoaded.setVisibility(View.VISIBLE);
                holder.btnMarkLoaded.setText(R.string.loading_guide_go_load);
                holder.btnMarkLoaded.setOnClickListener(v -> tapEnterDetail(item, false));
            } else if (LoadingGuideHelper.canShowViewDetailButton(status)) {
                holder.btnMarkLoaded.setVisibility(View.VISIBLE);
                holder.btnMarkLoaded.setText(R.string.loading_guide_view_detail);
                holder.btnMarkLoaded.setOnClickListener(v -> tapEnterDetail(item, true));
            } else {
                holder.btnMarkLoaded.setVisibility(View.GONE);
                holder.btnMarkLoaded.setOnClickListener(null);
            }
        }

        /**
         * Every branch sets chip, dot, text and colour, so a recycled holder keeps nothing from
         * its previous status; unknown statuses and the empty string fall to pending.
         */
        private void bindStatusUi(Holder holder, String status) {
            if ("FULL".equals(status)) {
                holder.llStatus.setBackgroundResource(R.drawable.bg_loading_guide_status_loaded_chip);
                holder.viewStatusDot.setBackgroundResource(R.drawable.bg_loading_guide_status_loaded_dot);
                holder.tvStatus.setText(R.string.loading_guide_status_loaded);
                holder.tvStatus.setTextColor(
                        ContextCompat.getColor(LoadingGuideActivity.this, R.color.loading_guide_status_loaded_text));
            } else if ("DRAFT".equals(status)) {
                holder.llStatus.setBackgroundResource(R.drawable.bg_loading_guide_status_partial_chip);
                holder.viewStatusDot.setBackgroundResource(R.drawable.bg_loading_guide_status_partial_dot);
                holder.tvStatus.setText(R.string.loading_guide_status_draft);
                holder.tvStatus.setTextColor(
                        ContextCompat.getColor(LoadingGuideActivity.this, R.color.loading_guide_status_partial_text));
            } else if ("PARTIAL".equals(status) || "NONE".equals(status)) {
                holder.llStatus.setBackgroundResource(R.drawable.bg_loading_guide_status_partial_chip);
                holder.viewStatusDot.setBackgroundResource(R.drawable.bg_loading_guide_status_partial_dot);
                holder.tvStatus.setText("NONE".equals(status)
                        ? R.string.loading_guide_status_none
                        : R.string.loading_guide_status_partial);
                holder.tvStatus.setTextColor(
                        ContextCompat.getColor(LoadingGuideActivity.this, R.color.loading_guide_status_partial_text));
            } else {
                holder.llStatus.setBackgroundResource(R.drawable.bg_loading_guide_status_chip);
                holder.viewStatusDot.setBackgroundResource(R.drawable.bg_loading_guide_status_dot);
                holder.tvStatus.setText(R.string.loading_guide_status_pending);
                holder.tvStatus.setTextColor(
                        ContextCompat.getColor(LoadingGuideActivity.this, R.color.loading_guide_status_text));
            }
        }

        @Override
        public int getItemCount() {
            return displayItems.size();
        }

        /**
         * Looks up each card view once when the layout is inflated, so binding does no
         * findViewById calls.
         */
        class Holder extends RecyclerView.ViewHolder {
            View viewAccent;
            TextView tvIndex;
            TextView tvRouteAssign;
            TextView tvMerchant;
            TextView tvAddress;
            TextView tvAppoint;
            TextView tvQtyNum;
            TextView btnMarkLoaded;
            LinearLayout llStatus;
            View viewStatusDot;
            TextView tvStatus;

            Holder(View v) {
                super(v);
                viewAccent = v.findViewById(R.id.view_accent_bar);
                tvIndex = v.findViewById(R.id.tv_guide_index);
                tvRouteAssign = v.findViewById(R.id.tv_guide_route_assign);
                tvMerchant = v.findViewById(R.id.tv_guide_merchant);
                tvAddress = v.findViewById(R.id.tv_guide_address);
                tvAppoint = v.findViewById(R.id.tv_guide_appoint);
                tvQtyNum = v.findViewById(R.id.tv_guide_qty_num);
                btnMarkLoaded = v.findViewById(R.id.btn_guide_mark_loaded);
                llStatus = v.findViewById(R.id.ll_guide_status);
                viewStatusDot = v.findViewById(R.id.view_guide_status_dot);
                tvStatus = v.findViewById(R.id.tv_guide_status);
            }
        }
    }
}
