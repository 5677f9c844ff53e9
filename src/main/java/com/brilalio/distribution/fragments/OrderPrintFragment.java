package com.brilalio.distribution.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.order.LoadingGuideActivity;
import com.brilalio.distribution.activity.order.RouteSequenceAdjustActivity;
import com.brilalio.distribution.base.databing.BaseFragment;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.RoutePlanningResultBean;
import com.brilalio.distribution.bean.request.DeliveryNosPrintedBody;
import com.brilalio.distribution.bean.request.OrderNosPrintedBody;
import com.brilalio.distribution.bean.request.QueryBatchRoutePlanningRequest;
import com.brilalio.distribution.databinding.FragmentOrderPrintBinding;
import com.brilalio.distribution.dialog.ChecklistPrintScopeDialog;
import com.brilalio.distribution.dialog.PrinterPickerDialogFragment;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.helper.ManualSortHelper;
import com.brilalio.distribution.helper.RouteSequenceOrderHolder;
import com.brilalio.distribution.mvvp.OrderPrintEvent;
import com.brilalio.distribution.mvvp.presenter.OrderPrintPresenter;
import com.brilalio.distribution.printer.AppBluetoothPrinter;
import com.brilalio.distribution.printer.BluetoothEscPosPrinter;
import com.brilalio.distribution.printer.MpOrderPrintCoordinator;
import com.brilalio.distribution.printer.PrintTimeFormat;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.FragmentInsetHelper;
import com.brilalio.distribution.utils.PrinterDisconnectUi;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.zdkworklib.refreshview.XRefreshView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 订单打印：按预约日期与排线分组列出未打印订单，多选后打印小票 / 汇总单并标记已打印；
 * 发起智能排线、调整商户顺序、装车指引；连接蓝牙打印机。店铺未开放配送员打印时显示遮罩。
 */
public class OrderPrintFragment extends BaseFragment<OrderPrintPresenter, FragmentOrderPrintBinding> {

    /** The planning result is polled every 2 s, at most 15 times (about half a minute). */
    private static final long ROUTE_CHECK_INTERVAL_MS = 2000L;
    private static final int ROUTE_CHECK_MAX_TIMES = 15;
    private static final int REQUEST_ROUTE_SEQUENCE = 4101;

    public static OrderPrintFragment newInstance() {
        return new OrderPrintFragment();
    }

    private final BluetoothEscPosPrinter printer = AppBluetoothPrinter.get();
    private final List<OrderInfoBean> orders = new ArrayList<>();
    private final ArrayList<String> appointDates = new ArrayList<>();
    /** Chosen dates; none chosen means every date. */
    private final LinkedHashSet<String> selectedDates = new LinkedHashSet<>();
    private final ArrayList<RoutePlanningResultBean> routeGroups = new ArrayList<>();
    /** Chosen route groups; none chosen means no route filter. */
    private final LinkedHashSet<Long> selectedRouteIds = new LinkedHashSet<>();
    private PrintOrderAdapter adapter;
    private boolean suppressCheckAllCallback;

    private final Handler routeCheckHandler = new Handler(Looper.getMainLooper());
    private boolean routePlanning;
    private int routeCheckTimes;
    private String planningOrderNos;
    private String planningDeliveryNos;
    private final Runnable routeCheckRunnable = () -> {
        if (mPresenter != null && routePlanning) {
            mPresenter.checkOrderRoutePlanning(planningOrderNos, planningDeliveryNos);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.fragment_order_print;
    }

    @Override
    protected OrderPrintPresenter createPresenter() {
        return new OrderPrintPresenter();
    }

    @Override
    protected void initWidget() {
        FragmentInsetHelper.applyStatusBarPaddingTop(mBinding.getRoot());
        mBinding.rvPrintOrders.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PrintOrderAdapter();
        mBinding.rvPrintOrders.setAdapter(adapter);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.rvPrintOrders);

        mBinding.swipeRefreshLayout.setPullLoadEnable(false);
        mBinding.swipeRefreshLayout.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // A pull reloads the dates first, so dates whose orders were all printed elsewhere
                // disappear; the groups and the list follow from the dates.
                loadAppointDates();
            }
        });
        mBinding.btnRefreshPrint.setOnClickListener(v -> loadOrders());
        mBinding.etSearchPrint.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                loadOrders();
                return true;
            }
            return false;
        });
        // Selection lives on each bean (setVisibleExtentsion), as on the tally sheet.
        mBinding.cbCheckAllPrint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressCheckAllCallback) {
                return;
            }
            for (OrderInfoBean o : orders) {
                o.setVisibleExtentsion(isChecked);
            }
            adapter.notifyDataSetChanged();
            refreshSelectionCount();
        });

        mBinding.tvConnectPrinter.setOnClickListener(v -> showPrinterPicker());
        mBinding.tvPrinterDisconnect.setOnClickListener(v ->
                PrinterDisconnectUi.disconnectWithProgress(this, printer, this::updatePrinterUi));
        mBinding.btnPrintSelected.setOnClickListener(v -> printSelectedTickets());
        mBinding.btnPrintSummarySheet.setOnClickListener(v -> printSummarySheet());
        mBinding.btnMarkPrinted.setOnClickListener(v -> confirmMarkPrinted());
        mBinding.tvRoutePlanStub.setOnClickListener(v -> startRoutePlanning());
        mBinding.llRouteSequenceAdjust.setOnClickListener(v -> openRouteSequenceAdjust());
        mBinding.llLoadingGuide.setOnClickListener(v -> openLoadingGuide());
        mBinding.tvPrintUnavailableRetry.setOnClickListener(v -> mPresenter.checkOrderPrintAvailable());

        updatePrinterUi();
        refreshSelectionCount();
    }

    @Override
    protected void initLiveData() {
        // The shop config gates the whole tab: only an allowed shop loads its dates and orders.
        mPresenter.getOrderPrintAvailableLive().observe(getViewLifecycleOwner(), available -> {
            if (available == null || mBinding == null) {
                return;
            }
            mBinding.llPrintUnavailableMask.setVisibility(available ? View.GONE : View.VISIBLE);
            if (available) {
                loadAppointDates();
            }
        });
        mPresenter.getOrderPrintEventLive().observe(getViewLifecycleOwner(), this::onOrderPrintEvent);
    }

    @Override
    protected void initData() {
        mPresenter.checkOrderPrintAvailable();
    }

    @Override
    protected void refreshData() {
        // Shown again from the bottom bar: the shop may have changed its permission meanwhile.
        updatePrinterUi();
        mPresenter.checkOrderPrintAvailable();
    }

    @Override
    public void onResume() {
        super.onResume();
        updatePrinterUi();
    }

    @Override
    public void onDestroyView() {
        routePlanning = false;
        routeCheckHandler.removeCallbacks(routeCheckRunnable);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved or restored sequence changes the order of the unprinted list.
        if (requestCode == REQUEST_ROUTE_SEQUENCE && resultCode == Activity.RESULT_OK) {
            loadOrders();
        }
    }

    private void onOrderPrintEvent(OrderPrintEvent ev) {
        if (ev == null || mBinding == null) {
            return;
        }
        switch (ev.kind) {
            case APPOINT_DATES_OK:
                appointDates.clear();
                appointDates.addAll(ev.appointDates);
                // Dates that no longer have unprinted orders drop out of the choice; the first
                // remaining date is chosen when nothing is.
                selectedDates.retainAll(appointDates);
                if (selectedDates.isEmpty() && !appointDates.isEmpty()) {
                    selectedDates.add(appointDates.get(0));
                }
                renderDateChips();
                queryRouteGroups();
                loadOrders();
                break;
            case APPOINT_DATES_FAIL:
                mBinding.swipeRefreshLayout.stopRefresh();
                showToast(ev.message);
                break;
            case ORDERS_OK:
                mBinding.swipeRefreshLayout.stopRefresh();
                orders.clear();
                if (ev.orders != null) {
                    orders.addAll(ev.orders);
                }
                adapter.notifyDataSetChanged();
                refreshSelectionCount();
                if (ev.message != null) {
                    showToast(ev.message);
                }
                break;
            case ORDERS_NET_ERR:
                mBinding.swipeRefreshLayout.stopRefresh();
                showToast("网络错误，订单加载失败");
                break;
            case ROUTE_START_OK:
                routeCheckTimes = 0;
                routeCheckHandler.postDelayed(routeCheckRunnable, ROUTE_CHECK_INTERVAL_MS);
                break;
            case ROUTE_START_FAIL:
                setRoutePlanningUi(false);
                showToast(BaseUtil.isEmpty(ev.message) ? "发起排线失败" : ev.message);
                break;
            case ROUTE_CHECK_SORTED:
                if (!routePlanning) {
                    return;
                }
                setRoutePlanningUi(false);
                applyRouteSort(ev.routeSortCsv);
                showToast("排线完成");
                queryRouteGroups();
                break;
            case ROUTE_CHECK_PENDING:
                if (!routePlanning) {
                    return;
                }
                routeCheckTimes++;
                if (routeCheckTimes >= ROUTE_CHECK_MAX_TIMES) {
                    setRoutePlanningUi(false);
                    showToast("排线结果暂未返回，请稍后刷新查看");
                } else {
                    routeCheckHandler.postDelayed(routeCheckRunnable, ROUTE_CHECK_INTERVAL_MS);
                }
                break;
            case ROUTE_GROUPS_OK:
                routeGroups.clear();
                if (ev.routePlanningResults != null) {
                    routeGroups.addAll(ev.routePlanningResults);
                }
                renderRouteGroups();
                break;
            case ROUTE_GROUPS_FAIL:
                routeGroups.clear();
                renderRouteGroups();
                break;
            case MARK_BATCH_OK:
                showToast("已标记为已打印");
                // Printed orders leave the unprinted list, and a date may leave with them.
                loadAppointDates();
                break;
            case MARK_WARM_TIP:
                // The tickets are out but the orders stay unprinted on the server; the driver must
                // see why.
                showWindowToast("标记已打印失败：" + ev.message);
                break;
            case MARK_NET_ERR:
                showToast("网络错误，标记已打印失败");
                break;
            default:
                break;
        }
    }

    private boolean isDeliveryFlow() {
        return DeliveryFlowHelper.isDeliveryOrderFlow();
    }

    private void loadAppointDates() {
        mPresenter.loadAppointDateList(isDeliveryFlow());
    }

    private void loadOrders() {
        if (mBinding == null || mPresenter == null) {
            return;
        }
        String search = mBinding.etSearchPrint.getText() != null
                ? mBinding.etSearchPrint.getText().toString().trim() : "";
        StringBuilder ids = new StringBuilder();
        for (Long id : selectedRouteIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
        }
        // Empty filters are left out of the request (null), so the server applies none.
        mPresenter.loadUnprintedOrders(isDeliveryFlow(),
                search.isEmpty() ? null : search,
                selectedDates.isEmpty() ? null : String.join(",", selectedDates),
                ids.length() == 0 ? null : ids.toString());
    }

    private void queryRouteGroups() {
        if (appointDates.isEmpty()) {
            routeGroups.clear();
            renderRouteGroups();
            return;
        }
        QueryBatchRoutePlanningRequest request = new QueryBatchRoutePlanningRequest();
        request.appointDeliveryDates.addAll(selectedDates.isEmpty() ? appointDates : selectedDates);
        mPresenter.queryBatchRoutePlanningResult(request);
    }

    // ── 日期与排线分组 ──

    private void renderDateChips() {
        GridLayout grid = mBinding.glAppointDates;
        grid.removeAllViews();
        grid.setVisibility(appointDates.isEmpty() ? View.GONE : View.VISIBLE);
        int blue = ContextCompat.getColor(requireContext(), R.color.mp_primary_blue);
        for (String date : appointDates) {
            boolean on = selectedDates.contains(date);
            TextView chip = new TextView(requireContext());
            // "2024-06-01" shows as "06-01".
            chip.setText(date.length() >= 10 ? date.substring(5, 10) : date);
            chip.setGravity(Gravity.CENTER);
            chip.setTextSize(13);
            chip.setPadding(0, dp(6), 0, dp(6));
            chip.setSelected(on);
            chip.setTextColor(on ? 0xFFFFFFFF : blue);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(14));
            bg.setColor(on ? blue : 0xFFFFFFFF);
            bg.setStroke(dp(1), blue);
            chip.setBackground(bg);
            chip.setOnClickListener(v -> toggleDate(date));
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            lp.setMargins(dp(4), dp(4), dp(4), dp(4));
            grid.addView(chip, lp);
        }
    }

    private void toggleDate(String date) {
        if (!selectedDates.remove(date)) {
            selectedDates.add(date);
        }
        // Route groups belong to dates, so a date change drops the group filter.
        selectedRouteIds.clear();
        renderDateChips();
        queryRouteGroups();
        loadOrders();
    }

    private void renderRouteGroups() {
        if (mBinding == null) {
            return;
        }
        // Groups no longer returned cannot stay chosen.
        LinkedHashSet<Long> present = new LinkedHashSet<>();
        for (RoutePlanningResultBean g : routeGroups) {
            present.add(g.getId());
        }
        selectedRouteIds.retainAll(present);
        mBinding.llRouteGroupItems.removeAllViews();
        for (RoutePlanningResultBean g : routeGroups) {
            AppCompatCheckBox cb = new AppCompatCheckBox(requireContext());
            cb.setText("排线分组 " + (g.getGroupNo() == null ? g.getId() : g.getGroupNo()));
            cb.setTextSize(14);
            cb.setChecked(selectedRouteIds.contains(g.getId()));
            cb.setOnCheckedChangeListener((b, checked) -> {
                if (checked) {
                    selectedRouteIds.add(g.getId());
                } else {
                    selectedRouteIds.remove(g.getId());
                }
                loadOrders();
            });
            mBinding.llRouteGroupItems.addView(cb);
        }
        mBinding.llRoutePlanningGroups.setVisibility(routeGroups.isEmpty() ? View.GONE : View.VISIBLE);
    }

    // ── 智能排线 ──

    private void startRoutePlanning() {
        if (routePlanning) {
            showToast("正在排线，请稍候");
            return;
        }
        List<OrderInfoBean> sel = selectedOrders();
        if (sel.isEmpty()) {
            showToast("请选择需要排线的订单");
            return;
        }
        // One planning run covers one appointment window.
        if (!ManualSortHelper.validateSameAppoint(sel)) {
            showToast("请选择同一预约配送时间段的订单");
            return;
        }
        boolean deliveryFlow = isDeliveryFlow();
        String nos = deliveryFlow ? MpOrderPrintCoordinator.joinDeliveryNos(sel) : MpOrderPrintCoordinator.joinOrderNos(sel);
        if (nos.isEmpty()) {
            showToast(deliveryFlow ? "缺少配送单号" : "缺少订单号");
            return;
        }
        planningOrderNos = deliveryFlow ? null : nos;
        planningDeliveryNos = deliveryFlow ? nos : null;
        setRoutePlanningUi(true);
        mPresenter.startOrderRoutePlanning(planningOrderNos, planningDeliveryNos, deliverymanId(),
                ManualSortHelper.formatAppointStart(sel.get(0)), ManualSortHelper.formatAppointEnd(sel.get(0)));
    }

    private void setRoutePlanningUi(boolean planning) {
        routePlanning = planning;
        if (!planning) {
            routeCheckHandler.removeCallbacks(routeCheckRunnable);
        }
        mBinding.pbRoutePlanIcon.setVisibility(planning ? View.VISIBLE : View.GONE);
        mBinding.ivRoutePlanIcon.setVisibility(planning ? View.GONE : View.VISIBLE);
        mBinding.tvRoutePlanText.setText(planning ? "排线中..." : "智能排线");
    }

    /**
     * Puts the planned orders first, in the planned sequence; the others keep their order behind
     * them.
     */
    private void applyRouteSort(String csv) {
        if (BaseUtil.isEmpty(csv)) {
            return;
        }
        boolean deliveryFlow = isDeliveryFlow();
        ArrayList<OrderInfoBean> sorted = new ArrayList<>();
        for (String no : csv.split(",")) {
            for (OrderInfoBean o : orders) {
                if (no.trim().equals(ManualSortHelper.bizNo(o, deliveryFlow)) && !sorted.contains(o)) {
                    sorted.add(o);
                }
            }
        }
        for (OrderInfoBean o : orders) {
            if (!sorted.contains(o)) {
                sorted.add(o);
            }
        }
        orders.clear();
        orders.addAll(sorted);
        adapter.notifyDataSetChanged();
    }

    private long deliverymanId() {
        try {
            return Long.parseLong(SharePreferenceUtil.getInstense().getUserId().trim());
        } catch (Exception e) {
            return 0;
        }
    }

    // ── 调整顺序 / 装车指引 ──

    private void openRouteSequenceAdjust() {
        List<OrderInfoBean> sel = selectedOrders();
        if (sel.isEmpty()) {
            showToast("请选择需要调整顺序的订单");
            return;
        }
        if (!ManualSortHelper.validateSameAppoint(sel)) {
            showToast("请选择同一预约配送时间段的订单");
            return;
        }
        // The orders go through the holder rather than the intent, which may be too large for them.
        RouteSequenceOrderHolder.setPendingOrders(new ArrayList<>(sel));
        Intent intent = new Intent(getActivity(), RouteSequenceAdjustActivity.class);
        intent.putExtra(RouteSequenceAdjustActivity.EXTRA_APPOINT_START, ManualSortHelper.formatAppointStart(sel.get(0)));
        intent.putExtra(RouteSequenceAdjustActivity.EXTRA_APPOINT_END, ManualSortHelper.formatAppointEnd(sel.get(0)));
        intent.putExtra(RouteSequenceAdjustActivity.EXTRA_DELIVERY_FLOW, isDeliveryFlow());
        startActivityForResult(intent, REQUEST_ROUTE_SEQUENCE);
    }

    private void openLoadingGuide() {
        ArrayList<OrderInfoBean> sel = selectedOrders();
        if (sel.isEmpty()) {
            showToast("请选择需要装车指引的订单");
            return;
        }
        Intent intent = new Intent(getActivity(), LoadingGuideActivity.class);
        intent.putExtra(LoadingGuideActivity.EXTRA_ORDERS, sel);
        intent.putExtra(LoadingGuideActivity.EXTRA_DELIVERY_FLOW, isDeliveryFlow());
        startActivity(intent);
    }

    // ── 打印 ──

    private ArrayList<OrderInfoBean> selectedOrders() {
        ArrayList<OrderInfoBean> sel = new ArrayList<>();
        for (OrderInfoBean o : orders) {
            if (o.isVisibleExtentsion()) {
                sel.add(o);
            }
        }
        return sel;
    }

    /** The selection to print, or null after telling the driver what is missing. */
    private List<OrderInfoBean> selectionForPrint() {
        List<OrderInfoBean> sel = selectedOrders();
        if (sel.isEmpty()) {
            showToast("请选择需要打印的订单");
            return null;
        }
        if (!printer.isConnected()) {
            showToast("请先连接打印机");
            return null;
        }
        return sel;
    }

    /**
     * Fetches the print data and writes one ticket per order (local and follow-up goods apart) off
     * the main thread; once all were sent, the orders are marked printed.
     */
    private void printSelectedTickets() {
        List<OrderInfoBean> sel = selectionForPrint();
        if (sel == null) {
            return;
        }
        new Thread(() -> {
            try {
                MpOrderPrintCoordinator.printSmallTickets(printer, MpOrderPrintCoordinator.fetchPrintInfo(sel, true));
                runOnUi(() -> {
                    showToast("已发送打印");
                    markPrinted(sel);
                });
            } catch (Exception e) {
                runOnUi(() -> CustomToast.show(mContext, "打印失败: " + e.getMessage(), Toast.LENGTH_LONG));
            }
        }).start();
    }

    /** The summary (checklist) sheet of the chosen orders, in the scope the driver picks; it marks nothing. */
    private void printSummarySheet() {
        List<OrderInfoBean> sel = selectionForPrint();
        if (sel == null) {
            return;
        }
        ChecklistPrintScopeDialog.show(getActivity(), scope -> new Thread(() -> {
            try {
                printer.write(MpOrderPrintCoordinator.buildSummaryTicketBytes(
                        MpOrderPrintCoordinator.fetchPrintInfo(sel), scope));
                runOnUi(() -> showToast("已发送汇总单打印"));
            } catch (Exception e) {
                runOnUi(() -> CustomToast.show(mContext, "打印失败: " + e.getMessage(), Toast.LENGTH_LONG));
            }
        }).start());
    }

    private void confirmMarkPrinted() {
        List<OrderInfoBean> sel = selectedOrders();
        if (sel.isEmpty()) {
            showToast("请选择需要标记的订单");
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setTitle("标记已打印")
                .setMessage("将所选 " + sel.size() + " 单标记为已打印？")
                .setPositiveButton("确定", (d, w) -> markPrinted(sel))
                .setNegativeButton("取消", null)
                .show();
    }

    private void markPrinted(List<OrderInfoBean> sel) {
        if (isDeliveryFlow()) {
            DeliveryNosPrintedBody body = new DeliveryNosPrintedBody();
            for (OrderInfoBean o : sel) {
                if (!BaseUtil.isEmpty(o.getDeliveryNo())) {
                    body.deliveryNos.add(o.getDeliveryNo());
                }
            }
            mPresenter.markDeliveryOrdersPrinted(body);
        } else {
            OrderNosPrintedBody body = new OrderNosPrintedBody();
            for (OrderInfoBean o : sel) {
                if (!BaseUtil.isEmpty(o.getOrderNo())) {
                    body.orderNos.add(o.getOrderNo());
                }
            }
            mPresenter.markOrdersPrinted(body);
        }
    }

    private void runOnUi(Runnable r) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (isAdded() && mBinding != null) {
                    r.run();
                }
            });
        }
    }

    // ── 打印机 ──

    private void updatePrinterUi() {
        if (mBinding == null) {
            return;
        }
        boolean on = printer.isConnected();
        mBinding.ivPrinterStatusIcon.setVisibility(on ? View.GONE : View.VISIBLE);
        mBinding.tvPrinterDisconnect.setVisibility(on ? View.VISIBLE : View.GONE);
        mBinding.tvPrinterStatus.setTextColor(ContextCompat.getColor(requireContext(),
                on ? R.color.mp_printer_bar_ok : R.color.mp_printer_bar_warn));
        if (on) {
            String name = printer.getLastConnectedDisplayName();
            mBinding.tvPrinterStatus.setText(name != null ? "已连接设备: " + name : "已连接打印机");
            mBinding.tvConnectPrinter.setText("连新的打印机");
        } else {
            mBinding.tvPrinterStatus.setText("未连接打印机");
            mBinding.tvConnectPrinter.setText("连接打印机");
        }
    }

    private void showPrinterPicker() {
        BluetoothAdapter ba = BluetoothEscPosPrinter.getDefaultAdapterSafe();
        if (ba == null) {
            showToast("本机不支持蓝牙");
            return;
        }
        if (!ba.isEnabled()) {
            showToast("请先打开蓝牙");
            return;
        }
        PrinterPickerDialogFragment picker = PrinterPickerDialogFragment.newInstance(null);
        picker.setOnPrinterPickedListener(this::connectPrinter);
        picker.show(requireActivity().getSupportFragmentManager(), "printer_pick_order_print");
    }

    private void connectPrinter(BluetoothDevice device) {
        // connect blocks until the GATT session is ready, so it runs off the main thread.
        new Thread(() -> {
            try {
                printer.connect(device, mContext.getApplicationContext());
                runOnUi(this::updatePrinterUi);
            } catch (IOException e) {
                runOnUi(() -> CustomToast.show(mContext, "连接失败: " + e.getMessage(), Toast.LENGTH_LONG));
            }
        }).start();
    }

    // ── 列表 ──

    private void refreshSelectionCount() {
        int n = selectedOrders().size();
        mBinding.tvPrintSelectedCount.setText("已选 " + n + " / " + orders.size());
        // setChecked would fire the check-all listener and overwrite a partial selection.
        suppressCheckAllCallback = true;
        mBinding.cbCheckAllPrint.setChecked(!orders.isEmpty() && n == orders.size());
        suppressCheckAllCallback = false;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private static String firstNonEmpty(String a, String b) {
        return BaseUtil.isEmpty(a) ? (BaseUtil.isEmpty(b) ? "-" : b) : a;
    }

    private class PrintOrderAdapter extends RecyclerView.Adapter<PrintOrderAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_print, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            OrderInfoBean o = orders.get(position);
            // Cleared first, or a recycled row's listener would write into the order bound before.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(o.isVisibleExtentsion());
            holder.cb.setOnCheckedChangeListener((b, checked) -> {
                int p = holder.getAdapterPosition();
                if (p != RecyclerView.NO_POSITION && p < orders.size()) {
                    orders.get(p).setVisibleExtentsion(checked);
                    refreshSelectionCount();
                }
            });
            holder.itemView.setOnClickListener(v -> holder.cb.toggle());

            holder.tvTitle.setText((position + 1) + ". " + firstNonEmpty(o.getConsigneeMerchantName(), o.getConsigneeName()));
            String no = isDeliveryFlow() && !BaseUtil.isEmpty(o.getDeliveryNo())
                    ? "配送单号：" + o.getDeliveryNo() : "订单号：" + firstNonEmpty(o.getOrderNo(), null);
            holder.tvNo.setText(no);
            String appoint = PrintTimeFormat.formatAppointLineMiniStyle(o.getAppointDeliveryStartTime(),
                    o.getAppointDeliveryEndTime(), o.getAppointDeliveryStartTimeStr(), o.getAppointDeliveryEndTimeStr());
            holder.tvAppoint.setText(BaseUtil.isEmpty(o.getRouteAssignLabel()) ? appoint : appoint + "  " + o.getRouteAssignLabel());
            holder.tvAddress.setText(firstNonEmpty(o.getConsigneeAddress(), null));
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final AppCompatCheckBox cb;
            final TextView tvTitle;
            final TextView tvNo;
            final TextView tvAppoint;
            final TextView tvAddress;

            Holder(@NonNull View itemView) {
                super(itemView);
                cb = itemView.findViewById(R.id.cb_print_row);
                tvTitle = itemView.findViewById(R.id.tv_print_row_title);
                tvNo = itemView.findViewById(R.id.tv_print_row_no);
                tvAppoint = itemView.findViewById(R.id.tv_print_row_appoint);
                tvAddress = itemView.findViewById(R.id.tv_print_row_address);
            }
        }
    }
}
