/*
 * Shows one order's loading-guide detail, lets the user set how many of each product was actually
 * loaded, and submits the order as fully loaded, partially loaded or not loaded. The order comes
 * in the launching intent, and initWidget builds the request body that is reused by the detail,
 * progress-save and scan calls. The detail fetch fills `products`, and each filter change copies
 * the matching rows into `displayProducts` for the adapter. Stepper taps and typed values change a
 * row in place and queue a per-product debounced progress save. Submitting goes through
 * `tapSubmit`, which checks the load summary and may redirect to another action, then through a
 * confirmation dialog before `doSubmit`. A draggable button opens the scan page, and its result
 * triggers a silent refetch.
 */
package com.brilalio.distribution.activity.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideDetailBean;
import com.brilalio.distribution.bean.loadingguide.LoadingGuideProductBean;
import com.brilalio.distribution.bean.request.LoadingGuideBizBody;
import com.brilalio.distribution.bean.request.LoadingGuideSaveProgressRequest;
import com.brilalio.distribution.bean.request.LoadingGuideSubmitRequest;
import com.brilalio.distribution.databinding.ActivityLoadingGuideDetailBinding;
import com.brilalio.distribution.dialog.CustomSecondEnsureDialog;
import com.brilalio.distribution.helper.LoadingGuideHelper;
import com.brilalio.distribution.helper.LoadingGuideScanSoundHelper;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingGuideDetailActivity extends BaseActivity<BasePresenter, ActivityLoadingGuideDetailBinding> {

    /**
     * Required extra; without it the activity finishes at once in initWidget.
     */
    public static final String EXTRA_ORDER = "loading_guide_detail_order";
    public static final String EXTRA_DELIVERY_FLOW = "loading_guide_detail_delivery_flow";
    /**
     * When true, the screen stays read-only whatever status the server returns.
     */
    public static final String EXTRA_READ_ONLY = "loading_guide_detail_read_only";

    /** 同商品频繁点加减时，只请求最后一次的量（人眼感知仍为即时）。 */
    private static final long PROGRESS_DEBOUNCE_MS = 300L;

    private OrderInfoBean order;
    private boolean deliveryFlow;
    private boolean readOnlyFromList;
    /**
     * Parsed from the stored user id and set to 0 when it cannot be parsed; 0 makes `fetchDetail`
     * and `saveProgressNow` return without a request, and makes `doSubmit` ask the user to log in.
     */
    private long deliverymanId;
    /**
     * Replaced on each successful fetch; a `status` of "FULL" makes `isReadOnly` true from then
     * on.
     */
    private LoadingGuideDetailBean detail;
    /**
     * Built once from the order and delivery flag; its bizType, orderNo and deliveryNo are copied
     * into progress saves and the scan intent.
     */
    private LoadingGuideBizBody bizBody;

    /**
     * The full product list, rebuilt on every successful fetch with `actualNum` never null;
     * summaries, submit bodies and the scan page use this list regardless of the filter.
     */
    private final List<LoadingGuideProductBean> products = new ArrayList<>();
    /** 当前筛选下展示的明细（引用与 {@link #products} 同一批对象） */
    private final List<LoadingGuideProductBean> displayProducts = new ArrayList<>();
    private ProductAdapter productAdapter;
    /**
     * Holds the detail and submit subscriptions so `onDestroy` can cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Bound to the main looper, so debounced saves run on the UI thread where the rows are edited.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * At most one pending save per orderProductSnapshotId; the runnable is kept so a newer change
     * can cancel it.
     */
    private final Map<Long, Runnable> pendingProgressSaves = new HashMap<>();

    /**
     * Set before a submit request and cleared in both callbacks, so repeated taps cannot send a
     * second submit while one is in flight.
     */
    private boolean submitting;
    /**
     * Keeps only one confirmation dialog of this screen open at a time; every dialog sets it
     * before showing and its buttons clear it.
     */
    private boolean ensureDialogShowing;

    /**
     * Raw touch point and view translation captured at ACTION_DOWN; each move sets the translation
     * from these plus the finger's total offset, not from the last move.
     */
    private float fabDownRawX;
    private float fabDownRawY;
    private float fabLastTransX;
    private float fabLastTransY;
    private boolean fabDragging;
    /**
     * Movement up to this many pixels on both axes still counts as a tap rather than a drag.
     */
    private int fabTouchSlop;

    /**
     * Matched in `onActivityResult` to recognise the scan page's return.
     */
    private static final int REQ_LOADING_GUIDE_SCAN = 28929;

    /** 商品明细 Tab：全部 / 件 / 非件 */
    private int productFilter = 0;

    /** 明细筛选 Tab */
    private static final int FILTER_ALL = 0;
    private static final int FILTER_CASE = 1;
    private static final int FILTER_NON_CASE = 2;

    @Override
    protected int setLayout() {
        return R.layout.activity_loading_guide_detail;
    }

    @Override
    protected void initWidget() {
        mBinding.llLeft.setOnClickListener(v -> finish());

        order = (OrderInfoBean) getIntent().getSerializableExtra(EXTRA_ORDER);
        deliveryFlow = getIntent().getBooleanExtra(EXTRA_DELIVERY_FLOW, false);
        readOnlyFromList = getIntent().getBooleanExtra(EXTRA_READ_ONLY, false);
        // Returns before any other setup, so no later step has to handle a null order.
        if (order == null) {
            finish();
            return;
        }

        // A missing or non-numeric id falls into the catch and leaves the id at 0.
        String idStr = SharePreferenceUtil.getInstense().getUserId();
        try {
            deliverymanId = Long.parseLong(idStr);
        } catch (Exception e) {
            deliverymanId = 0;
        }

        bizBody = LoadingGuideHelper.buildBizBody(order, deliveryFlow);

        productAdapter = new ProductAdapter();
        mBinding.rvProducts.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvProducts.setAdapter(productAdapter);

        // Any checked id other than the two filter buttons falls back to showing all rows.
        mBinding.rgProductFilter.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_filter_case) {
                productFilter = FILTER_CASE;
            } else if (checkedId == R.id.rb_filter_non_case) {
                productFilter = FILTER_NON_CASE;
            } else {
                productFilter = FILTER_ALL;
            }
            applyProductFilter();
        });

        // The three action strings are the same values that `tapSubmit`, `withStockoutTip` and the
        // helper compare against.
        mBinding.btnActionNone.setOnClickListener(v -> tapSubmit("NONE"));
        mBinding.btnActionPartial.setOnClickListener(v -> tapSubmit("PARTIAL"));
        mBinding.btnActionFull.setOnClickListener(v -> tapSubmit("FULL"));

        // The first fetch shows the loading dialog; later refreshes after scanning do not.
        setupDraggableScanFab();
        fetchDetail();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every request here goes straight through RetrofitUtil.
        return null;
    }

    @Override
    protected void onDestroy() {
        // Removing the queued callbacks keeps debounced saves from running after the activity is
        // gone. A save still waiting out its 300 ms is sent at once instead.
        for (Runnable r : new ArrayList<>(pendingProgressSaves.values())) {
            // Iterates over a copy because each task removes its own key from
            // `pendingProgressSaves` when run, and changing a HashMap while iterating its live
            // values view throws ConcurrentModificationException.
            progressHandler.removeCallbacks(r);
            r.run();
        }
        pendingProgressSaves.clear();
        // Cancels only the detail and submit requests; the saves just flushed above are not in
        // this container, so they keep going.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the scan page, including a cancel, triggers a silent refetch so counts
        // changed there show here; an error message is shown only with RESULT_OK and a non-empty
        // extra.
        if (requestCode == REQ_LOADING_GUIDE_SCAN) {
            if (resultCode == RESULT_OK && data != null) {
                String errMsg = data.getStringExtra("loading_guide_scan_error");
                if (!TextUtils.isEmpty(errMsg)) {
                    showScanErrorDialog(errMsg);
                }
            }
            fetchDetail(false);
        }
    }

    private void showScanErrorDialog(String message) {
        // Skips the error when another confirmation dialog is already open.
        if (ensureDialogShowing || TextUtils.isEmpty(message)) {
            return;
        }
        CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(this, false);
        ensureDialogShowing = true;
        dialog.builder()
                .setTitle(getString(R.string.loading_guide_confirm_hint))
                .setSubTitle(message)
                .setCenterButton("确定", v -> ensureDialogShowing = false)
                .setCancelable(false)
                .show();
    }

    /**
     * Checked on every call rather than cached, so a refresh that returns status "FULL" locks
     * editing, saving, submitting and scanning at once.
     */
    private boolean isReadOnly() {
        if (readOnlyFromList) {
            return true;
        }
        return detail != null && "FULL".equals(detail.status);
    }

    /**
     * A full rebind is needed because each row switches between the stepper and the plain
     * read-only value in `onBindViewHolder`.
     */
    private void applyReadOnlyUi() {
        boolean readOnly = isReadOnly();
        mBinding.tvReadonlyBadge.setVisibility(readOnly ? View.VISIBLE : View.GONE);
        mBinding.llFooter.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        mBinding.fabScan.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        productAdapter.notifyDataSetChanged();
        refreshActionDots();
    }

    private void fetchDetail() {
        fetchDetail(true);
    }

    private void fetchDetail(boolean showDialog) {
        // Without a user id or request body the fetch is skipped silently, and the screen keeps
        // whatever it showed before.
        if (deliverymanId <= 0 || bizBody == null) {
            return;
        }
        if (showDialog) {
            showLoading();
        }
        RetrofitUtil.getInstance().getServer().loadingGuideDetail(deliverymanId, bizBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<LoadingGuideDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<LoadingGuideDetailBean> response) throws Exception {
                        if (showDialog) {
                            hideLoading();
                        }
                        // Only code 100 with content counts as success; anything else leaves the
                        // previous data and shows the server message or a generic failure.
                        if (response.getCode() == 100 && response.getContent() != null) {
                            detail = response.getContent();
                            // Header fields left blank by the server are filled from the order
                            // passed in the intent.
                            if (TextUtils.isEmpty(detail.routeAssignLabel) && order != null) {
                                detail.routeAssignLabel = order.getRouteAssignLabel();
                            }
                            if (TextUtils.isEmpty(detail.consigneeMerchantName)) {
                                detail.consigneeMerchantName = LoadingGuideHelper.getMerchantName(order);
                            }
                            if (TextUtils.isEmpty(detail.consigneeAddress)) {
                                detail.consigneeAddress = LoadingGuideHelper.getAddress(order);
                            }
                            bindHeader();
                            // Null `actualNum` values are turned into zero, so the stepper
                            // arithmetic and the displayed values always have a number.
                            products.clear();
                            if (detail.products != null) {
                                for (LoadingGuideProductBean p : detail.products) {
                                    if (p.actualNum == null) {
                                        p.actualNum = BigDecimal.ZERO;
                                    }
                                    products.add(p);
                                }
                            }
                            // The title counts every product, not just those matching the current
                            // filter.
                            mBinding.tvSectionTitle.setText("配送 共" + products.size() + "件商品");
                            // The filter is applied before the read-only state, so the rows
                            // notified there are already the filtered set.
                            applyProductFilter();
                            applyReadOnlyUi();
                            return;
                        }
                        CustomToast.show(LoadingGuideDetailActivity.this,
                                !TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : "加载失败", Toast.LENGTH_SHORT);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        if (showDialog) {
                            hideLoading();
                        }
                        CustomToast.show(LoadingGuideDetailActivity.this, "加载失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    private void bindHeader() {
        if (detail == null) {
            return;
        }
        if (!TextUtils.isEmpty(detail.routeAssignLabel)) {
            mBinding.tvRouteLabel.setVisibility(View.VISIBLE);
            mBinding.tvRouteLabel.setText(detail.routeAssignLabel);
        } else {
            mBinding.tvRouteLabel.setVisibility(View.GONE);
        }
        mBinding.tvMerchantName.setText(TextUtils.isEmpty(detail.consigneeMerchantName)
                ? "-" : detail.consigneeMerchantName);
        mBinding.tvAddress.setText(TextUtils.isEmpty(detail.consigneeAddress)
                ? "-" : detail.consigneeAddress);
        // Both times give "start - end"; only a start gives the start alone; an end without a
        // start, or neither, gives "-".
        String start = detail.appointDeliveryStartTime;
        String end = detail.appointDeliveryEndTime;
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            mBinding.tvAppointTime.setText(start + " - " + end);
        } else if (!TextUtils.isEmpty(start)) {
            mBinding.tvAppointTime.setText(start);
        } else {
            mBinding.tvAppointTime.setText("-");
        }
    }

    private void refreshActionDots() {
        // Both indicator dots are hidden when nothing can be submitted.
        if (isReadOnly() || products.isEmpty()) {
            mBinding.dotNone.setVisibility(View.GONE);
            mBinding.dotPartial.setVisibility(View.GONE);
            return;
        }
        LoadingGuideHelper.LoadSummary summary = LoadingGuideHelper.getLoadSummary(products);
        // The "none" dot shows while `hasLoaded` is false; the "partial" dot shows only when
        // `hasLoaded` and `hasShortage` are both true.
        boolean partial = summary.hasLoaded && summary.hasShortage;
        mBinding.dotNone.setVisibility(summary.hasLoaded ? View.GONE : View.VISIBLE);
        mBinding.dotPartial.setVisibility(partial ? View.VISIBLE : View.GONE);
    }

    private void applyProductFilter() {
        // Holds the same bean objects as `products`, so an edit made through a displayed row also
        // changes the master list.
        displayProducts.clear();
        for (LoadingGuideProductBean p : products) {
            if (matchProductFilter(p)) {
                displayProducts.add(p);
            }
        }
        if (productAdapter != null) {
            productAdapter.notifyDataSetChanged();
        }
    }

    private boolean matchProductFilter(LoadingGuideProductBean p) {
        if (productFilter == FILTER_ALL) {
            return true;
        }
        // A null row or unit becomes an empty string and is counted as non-case; " 件 " trims to 件
        // and matches the case filter, while 箱 does not.
        String unit = p != null && p.unit != null ? p.unit.trim() : "";
        boolean isCase = "件".equals(unit);
        if (productFilter == FILTER_CASE) {
            return isCase;
        }
        if (productFilter == FILTER_NON_CASE) {
            return !isCase;
        }
        // Reached only for filter values outside the three constants, which then show every row.
        return true;
    }

    private void notifyDisplayItemChanged(LoadingGuideProductBean row) {
        // A row hidden by the current filter gives -1, and nothing is notified.
        int idx = displayProducts.indexOf(row);
        if (idx >= 0) {
            productAdapter.notifyItemChanged(idx);
        }
    }

    private void changeActual(LoadingGuideProductBean row, int delta) {
        if (isReadOnly() || row == null) {
            return;
        }
        // With actualNum 2 and requiredNum 3, +1 gives 3 and is stored; another +1 gives 4 and is
        // rejected with a toast. From 0, -1 is rejected. A null requiredNum counts as zero, so any
        // increase is refused.
        BigDecimal current = row.actualNum == null ? BigDecimal.ZERO : row.actualNum;
        BigDecimal next = current.add(BigDecimal.valueOf(delta));
        if (next.compareTo(BigDecimal.ZERO) < 0) {
            CustomToast.show(this, "实装数量不能小于0", Toast.LENGTH_SHORT);
            return;
        }
        BigDecimal required = row.requiredNum == null ? BigDecimal.ZERO : row.requiredNum;
        if (next.compareTo(required) > 0) {
            CustomToast.show(this, "实装数量不能超过应装数量", Toast.LENGTH_SHORT);
            return;
        }
        // The row is updated before the save is queued, so the queued task reads this new value
        // when it fires.
        row.actualNum = LoadingGuideHelper.normalizeActual(next, required);
        notifyDisplayItemChanged(row);
        refreshActionDots();
        scheduleSaveProgress(row);
    }

    private void openActualEditor(LoadingGuideProductBean row) {
        if (isReadOnly() || row == null) {
            return;
        }
        // Decimal input is accepted, and the field is prefilled with the current count.
        EditText editText = new EditText(this);
        editText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
                | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setText(LoadingGuideHelper.trimFractionalZeros(row.actualNum));
        editText.setSelection(editText.getText().length());
        String unit = row.unit == null ? "" : row.unit;
        // For requiredNum 5 and unit 箱 the hint reads 应装 5箱，可填 0～5.
        String hint = "应装 " + LoadingGuideHelper.trimFractionalZeros(row.requiredNum)
                + unit + "，可填 0～" + LoadingGuideHelper.trimFractionalZeros(row.requiredNum);
        new AlertDialog.Builder(this)
                .setTitle("输入实装数量")
                .setMessage((row.productName != null ? row.productName : "") + "\n" + hint)
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Applies the same zero and required-amount bounds as the stepper; the dialog
                    // closes after the button either way, so a rejected value means reopening the
                    // editor.
                    String input = editText.getText() == null ? "" : editText.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        CustomToast.show(this, "请输入数量", Toast.LENGTH_SHORT);
                        return;
                    }
                    try {
                        BigDecimal next = new BigDecimal(input);
                        if (next.compareTo(BigDecimal.ZERO) < 0) {
                            CustomToast.show(this, "实装数量不能小于0", Toast.LENGTH_SHORT);
                            return;
                        }
                        BigDecimal required = row.requiredNum == null ? BigDecimal.ZERO : row.requiredNum;
                        if (next.compareTo(required) > 0) {
                            CustomToast.show(this, "实装数量不能超过应装数量", Toast.LENGTH_SHORT);
                            return;
                        }
                        row.actualNum = LoadingGuideHelper.normalizeActual(next, required);
                        notifyDisplayItemChanged(row);
                        refreshActionDots();
                        scheduleSaveProgress(row);
                    } catch (Exception e) {
                        // Input such as "." or "1.2.3" makes the BigDecimal constructor throw
                        // NumberFormatException, which lands here.
                        CustomToast.show(this, "请输入有效数字", Toast.LENGTH_SHORT);
                    }
                })
                .show();
    }

    /**
     * 加减后防抖保存，避免快速连点多条请求。
     */
    private void scheduleSaveProgress(LoadingGuideProductBean row) {
        // Rows without a snapshot id are never saved, because that id is the key for both the
        // debounce and the request.
        if (isReadOnly() || row == null || row.orderProductSnapshotId == null) {
            return;
        }
        final Long snapshotId = row.orderProductSnapshotId;
        // Three taps on one product within 300 ms each cancel the previous task, so only the last
        // fires and sends the final count once.
        Runnable old = pendingProgressSaves.remove(snapshotId);
        if (old != null) {
            progressHandler.removeCallbacks(old);
        }
        Runnable task = () -> {
            // The task removes its own entry first, so the map only ever holds saves that have not
            // yet run.
            pendingProgressSaves.remove(snapshotId);
            saveProgressNow(row);
        };
        pendingProgressSaves.put(snapshotId, task);
        progressHandler.postDelayed(task, PROGRESS_DEBOUNCE_MS);
    }

    private void saveProgressNow(LoadingGuideProductBean row) {
        // Checked again when the save fires, so a save queued before the order turned read-only is
        // dropped.
        if (isReadOnly() || deliverymanId <= 0 || bizBody == null
                || row == null || row.orderProductSnapshotId == null) {
            return;
        }
        LoadingGuideSaveProgressRequest body = new LoadingGuideSaveProgressRequest();
        body.bizType = bizBody.bizType;
        body.orderNo = bizBody.orderNo;
        body.deliveryNo = bizBody.deliveryNo;
        body.orderProductSnapshotId = row.orderProductSnapshotId;
        body.actualNum = row.actualNum == null ? BigDecimal.ZERO : row.actualNum;
        RetrofitUtil.getInstance().getServer().loadingGuideSaveProgress(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Progress saves are not added to disposables, so leaving the screen
                        // does not cancel them.
                        super.onSubscribe(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        // A rejected save only shows a toast; the local count stays as edited and
                        // is not retried.
                        if (response.getCode() != 100) {
                            CustomToast.show(LoadingGuideDetailActivity.this,
                                    !TextUtils.isEmpty(response.getMessage())
                                            ? response.getMessage() : "保存装车进度失败", Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        CustomToast.show(LoadingGuideDetailActivity.this, "保存装车进度失败", Toast.LENGTH_SHORT);
                    }
                });
    }

    private void tapSubmit(String action) {
        // Ignores taps while read-only, while a submit is in flight, or while a dialog is open.
        if (isReadOnly() || submitting || ensureDialogShowing) {
            return;
        }
        if (products.isEmpty()) {
            CustomToast.show(this, "暂无商品明细", Toast.LENGTH_SHORT);
            return;
        }
        // The summary covers every product, not just the rows matching the current filter.
        LoadingGuideHelper.LoadSummary summary = LoadingGuideHelper.getLoadSummary(products);
        // FULL needs `allMatch`; otherwise it offers NONE when `hasLoaded` is false and PARTIAL
        // when it is true.
        if ("FULL".equals(action)) {
            if (!summary.allMatch) {
                if (!summary.hasLoaded) {
                    showActionGuide("当前实装数量均为 0，不符合全部装车条件，是否改为全部未装？",
                            getString(R.string.loading_guide_action_none), "NONE");
                } else {
                    showActionGuide("当前存在应装数量与实装数量不一致的商品，不符合全部装车条件，是否改为部分装车？",
                            getString(R.string.loading_guide_action_partial), "PARTIAL");
                }
                return;
            }
        } else if ("PARTIAL".equals(action)) {
            // PARTIAL is checked in order: `allMatch` offers FULL, no loaded rows offers NONE, and
            // no shortage only shows a toast without offering another action.
            if (summary.allMatch) {
                showActionGuide("所有商品实装均已等于应装，不符合部分装车条件，是否改为全部装车？",
                        getString(R.string.loading_guide_action_full), "FULL");
                return;
            }
            if (!summary.hasLoaded) {
                showActionGuide("当前实装数量均为 0，不符合部分装车条件，是否改为全部未装？",
                        getString(R.string.loading_guide_action_none), "NONE");
                return;
            }
            if (!summary.hasShortage) {
                CustomToast.show(this, "没有缺货商品，请使用全部装车", Toast.LENGTH_SHORT);
                return;
            }
        } else if ("NONE".equals(action)) {
            // NONE is refused once any row has `hasLoaded` true, offering FULL when everything
            // matches and PARTIAL otherwise.
            if (summary.hasLoaded) {
                if (summary.allMatch) {
                    showActionGuide("所有商品实装均已等于应装，不符合全部未装条件，是否改为全部装车？",
                            getString(R.string.loading_guide_action_full), "FULL");
                } else {
                    showActionGuide("当前存在已装商品，不符合全部未装条件，是否改为部分装车？",
                            getString(R.string.loading_guide_action_partial), "PARTIAL");
                }
                return;
            }
        }
        // Only an action that passed its branch checks reaches the plain confirmation.
        showSecondConfirm(action);
    }

    /**
     * Confirming here submits `nextAction` directly, without running it through `tapSubmit` or
     * asking for a second confirmation.
     */
    private void showActionGuide(String content, String confirmText, String nextAction) {
        if (ensureDialogShowing) {
            return;
        }
        CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(this, false);
        ensureDialogShowing = true;
        dialog.builder()
                .setTitle(getString(R.string.loading_guide_confirm_hint))
                .setSubTitle(withStockoutTip(content, nextAction))
                .setNegativeButton("取消", v -> {
                    dialog.dismiss();
                    ensureDialogShowing = false;
                })
                .setPositiveButton(confirmText, Color.parseColor("#FF3B30"), v -> {
                    dialog.dismiss();
                    ensureDialogShowing = false;
                    doSubmit(nextAction);
                })
                .setCancelable(false)
                .show();
    }

    private void showSecondConfirm(String action) {
        if (ensureDialogShowing) {
            return;
        }
        String actionText = LoadingGuideHelper.actionText(action);
        CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(this, false);
        ensureDialogShowing = true;
        dialog.builder()
                .setTitle(getString(R.string.loading_guide_confirm_hint))
                .setSubTitle(withStockoutTip("确认" + actionText + "？", action))
                .setNegativeButton("取消", v -> {
                    dialog.dismiss();
                    ensureDialogShowing = false;
                })
                .setPositiveButton("确认" + actionText, Color.parseColor("#FF3B30"), v -> {
                    dialog.dismiss();
                    ensureDialogShowing = false;
                    doSubmit(action);
                })
                .setCancelable(false)
                .show();
    }

    /**
     * 未完整装车类确认弹窗：主文案 + 场景说明一行提示（部分装车、全部未装）。
     */
    private String withStockoutTip(String mainContent, String action) {
        // Only PARTIAL and NONE get the extra stockout line; FULL and any other action return the
        // text unchanged.
        if (!"PARTIAL".equals(action) && !"NONE".equals(action)) {
            return mainContent;
        }
        return mainContent + "\n" + getString(R.string.loading_guide_stockout_tip);
    }

    private void doSubmit(String action) {
        // Repeats the guards because the dialog callbacks call this directly.
        if (isReadOnly() || submitting) {
            return;
        }
        if (deliverymanId <= 0) {
            CustomToast.show(this, "请先登录", Toast.LENGTH_SHORT);
            return;
        }
        submitting = true;
        showLoading();
        // The submit body is built from the full product list and the requested action.
        LoadingGuideSubmitRequest body = LoadingGuideHelper.buildSubmitBody(order, deliveryFlow, action, products);
        RetrofitUtil.getInstance().getServer().loadingGuideSubmit(deliverymanId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        hideLoading();
                        submitting = false;
                        // On success the screen closes; the caller is not given a result code.
                        if (response.getCode() == 100) {
                            CustomToast.show(LoadingGuideDetailActivity.this,
                                    getString(R.string.loading_guide_mark_success), Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            String msg = response.getMessage();
                            // A FULL submit rejected with code 98, or with a message containing
                            // 不一致, offers a PARTIAL retry; every other rejection only shows a
                            // toast.
                            if ("FULL".equals(action)
                                    && (response.getCode() == 98
                                    || (msg != null && msg.contains("不一致")))) {
                                // `submitting` is already cleared, so if another dialog is open
                                // the rejection is dropped and the user can tap an action again.
                                if (ensureDialogShowing) {
                                    return;
                                }
                                CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(
                                        LoadingGuideDetailActivity.this, false);
                                ensureDialogShowing = true;
                                String tip = TextUtils.isEmpty(msg)
                                        ? "存在应装数量和实装数量不一致的商品明细，请核对" : msg;
                                dialog.builder()
                                        .setTitle(getString(R.string.loading_guide_confirm_hint))
                                        .setSubTitle(withStockoutTip(tip, "PARTIAL"))
                                        .setNegativeButton("取消", v -> {
                                            dialog.dismiss();
                                            ensureDialogShowing = false;
                                        })
                                        .setPositiveButton(getString(R.string.loading_guide_action_partial),
                                                Color.parseColor("#FF3B30"), v -> {
                                            dialog.dismiss();
                                            ensureDialogShowing = false;
                                            doSubmit("PARTIAL");
                                        })
                                        .setCancelable(false)
                                        .show();
                                return;
                            }
                            CustomToast.show(LoadingGuideDetailActivity.this,
                                    TextUtils.isEmpty(msg) ? getString(R.string.loading_guide_mark_fail) : msg, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        hideLoading();
                        submitting = false;
                        CustomToast.show(LoadingGuideDetailActivity.this,
                                getString(R.string.loading_guide_mark_fail), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void setupDraggableScanFab() {
        // The touch slop comes from the system ViewConfiguration.
        fabTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mBinding.fabScan.setClickable(true);
        mBinding.fabScan.setOnTouchListener((v, event) -> {
            // The parent's size sets the drag bounds, so without a parent the touch is not
            // handled.
            View parent = (View) v.getParent();
            if (parent == null) {
                return false;
            }
            int action = event.getActionMasked();
            switch (action) {
                // Returning true on down keeps the following move and up events coming to this
                // listener.
                case MotionEvent.ACTION_DOWN:
                    fabDragging = false;
                    fabDownRawX = event.getRawX();
                    fabDownRawY = event.getRawY();
                    fabLastTransX = v.getTranslationX();
                    fabLastTransY = v.getTranslationY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - fabDownRawX;
                    float dy = event.getRawY() - fabDownRawY;
                    // Dragging starts once either axis moves past the slop and stays on for the
                    // rest of the gesture.
                    if (!fabDragging && (Math.abs(dx) > fabTouchSlop || Math.abs(dy) > fabTouchSlop)) {
                        fabDragging = true;
                    }
                    if (fabDragging) {
                        float targetX = fabLastTransX + dx;
                        float targetY = fabLastTransY + dy;
                        // The bounds keep the button inside its parent: with left 900 and right
                        // 1000 in a 1080-wide parent, translationX is held between -900 and 80.
                        float minTx = -v.getLeft();
                        float maxTx = parent.getWidth() - v.getRight();
                        float minTy = -v.getTop();
                        float maxTy = parent.getHeight() - v.getBottom();
                        v.setTranslationX(clampFabTranslation(targetX, minTx, maxTx));
                        v.setTranslationY(clampFabTranslation(targetY, minTy, maxTy));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // A gesture lifted without ever becoming a drag is treated as a tap.
                    if (!fabDragging && action == MotionEvent.ACTION_UP) {
                        openLoadingGuideScanPage();
                    }
                    return true;
                default:
                    return false;
            }
        });
    }

    private static float clampFabTranslation(float value, float min, float max) {
        // If min exceeds max, for example a view wider than its parent, the result is min.
        return Math.max(min, Math.min(max, value));
    }

    private void openLoadingGuideScanPage() {
        // Read-only orders cannot open the scan page even if the button was shown.
        if (isReadOnly()) {
            return;
        }
        // Sounds are preloaded before the scan page starts.
        LoadingGuideScanSoundHelper.preload(this);
        Intent intent = new Intent(this, LoadingGuideScanActivity.class);
        intent.putExtra("loading_guide_scan_deliveryman_id", deliverymanId);
        if (bizBody != null) {
            intent.putExtra("loading_guide_scan_biz_type", bizBody.bizType);
            intent.putExtra("loading_guide_scan_order_no", bizBody.orderNo);
            intent.putExtra("loading_guide_scan_delivery_no", bizBody.deliveryNo);
        }
        // The list is passed as a serializable extra, so the scan page works on its own copies;
        // its changes come back here only through the refetch in `onActivityResult`.
        intent.putExtra("loading_guide_scan_products", new ArrayList<>(products));
        startActivityForResult(intent, REQ_LOADING_GUIDE_SCAN);
    }

    /**
     * Binds `displayProducts`, so positions refer to the filtered list, not to `products`.
     */
    private class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_loading_guide_product, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            LoadingGuideProductBean p = displayProducts.get(position);
            holder.tvName.setText(BaseUtil.isEmpty(p.productName) ? "-" : p.productName);
            // A specificationName of 500g with unit 箱 shows 规格 500g / 箱; a blank specification
            // shows 规格 - / 箱.
            String spec = BaseUtil.isEmpty(p.specificationName) ? "-" : p.specificationName;
            if (!BaseUtil.isEmpty(p.unit)) {
                spec = spec + " / " + p.unit;
            }
            holder.tvSpec.setText("规格 " + spec);
            String unit = p.unit == null ? "" : p.unit;
            holder.tvRequired.setText(getString(R.string.loading_guide_required) + " "
                    + LoadingGuideHelper.trimFractionalZeros(p.requiredNum) + unit);

            // Read-only rows show the count as plain text and bind no click listeners.
            if (isReadOnly()) {
                holder.llStepper.setVisibility(View.GONE);
                holder.tvActualReadonly.setVisibility(View.VISIBLE);
                holder.tvActualReadonly.setText(
                        LoadingGuideHelper.trimFractionalZeros(p.actualNum));
            } else {
                holder.llStepper.setVisibility(View.VISIBLE);
                holder.tvActualReadonly.setVisibility(View.GONE);
                holder.tvActualValue.setText(LoadingGuideHelper.trimFractionalZeros(p.actualNum));
                // The row is looked up from the holder's position at click time, not from
                // `position`, so it stays correct after other rows change; the size check skips
                // clicks made after the filtered list shrank.
                holder.btnMinus.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < displayProducts.size()) {
                        changeActual(displayProducts.get(pos), -1);
                    }
                });
                holder.btnPlus.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < displayProducts.size()) {
                        changeActual(displayProducts.get(pos), 1);
                    }
                });
                holder.tvActualValue.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION && pos < displayProducts.size()) {
                        openActualEditor(displayProducts.get(pos));
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return displayProducts.size();
        }

        /**
         * Caches the row's views once per inflated item so binding does not repeat `findViewById`.
         */
        class Holder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvSpec;
            TextView tvRequired;
            TextView tvActualReadonly;
            TextView tvActualValue;
            TextView btnMinus;
            TextView btnPlus;
            LinearLayout llStepper;

            Holder(View v) {
                super(v);
                tvName = v.findViewById(R.id.tv_product_name);
                tvSpec = v.findViewById(R.id.tv_product_spec);
                tvRequired = v.findViewById(R.id.tv_required);
                tvActualReadonly = v.findViewById(R.id.tv_actual_readonly);
                tvActualValue = v.findViewById(R.id.tv_actual_value);
                btnMinus = v.findViewById(R.id.btn_minus);
                btnPlus = v.findViewById(R.id.btn_plus);
                llStepper = v.findViewById(R.id.ll_stepper);
            }
        }
    }
}
