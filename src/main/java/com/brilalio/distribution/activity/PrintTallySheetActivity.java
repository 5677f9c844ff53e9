/*
 * Shows the delivery orders loaded through the presenter and lets the user filter them with a
 * debounced search box, tick rows one at a time or all at once, and expand rows for details. Each
 * row's selection is stored on its OrderInfoBean through the visibleExtentsion flag. Expansion is
 * stored in rowExpanded, which is indexed by list position and reallocated every time a new order
 * list arrives. Both print buttons need a non-empty selection, a connected printer from
 * AppBluetoothPrinter.get(), and a check of delivery numbers against the current delivery flow
 * before they start. The data fetch and the printer write then run on a new thread, and the
 * resulting toast is posted back to the UI thread.
 */
package com.brilalio.distribution.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.order.OrderInfoActivity;
import com.brilalio.distribution.adapter.diff.OrderInfoListDiff;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.databinding.ActivityPrintTallySheetBinding;
import com.brilalio.distribution.dialog.ChecklistPrintScopeDialog;
import com.brilalio.distribution.dialog.PrinterPickerDialogFragment;
import com.brilalio.distribution.dict.OrderPayMethod;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.mvvp.PrintTallySheetEvent;
import com.brilalio.distribution.mvvp.presenter.PrintTallySheetPresenter;
import com.brilalio.distribution.printer.AppBluetoothPrinter;
import com.brilalio.distribution.printer.BluetoothEscPosPrinter;
import com.brilalio.distribution.printer.ChecklistPrintScope;
import com.brilalio.distribution.printer.MpOrderPrintCoordinator;
import com.brilalio.distribution.printer.PrintTimeFormat;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.distribution.utils.MapNavigationHelper;
import com.brilalio.distribution.utils.PrinterDisconnectUi;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.views.ConfirmWindow;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 点货单打印：订单列表搜索、多选、打印小票与点货汇总单、连接蓝牙打印机
 */
public class PrintTallySheetActivity extends BaseActivity<PrintTallySheetPresenter, ActivityPrintTallySheetBinding> {

    /**
     * Backing list for the adapter. Its order defines the positions used by rowExpanded and by
     * every row click handler. The field is final, so a new result has to be written into this
     * same list rather than assigned to the field.
     */
    private final List<OrderInfoBean> orders = new ArrayList<>();
    private TallyListAdapter adapter;
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread, where mBinding and
     * the presenter are touched.
     */
    private final Handler searchHandler = new Handler(Looper.getMainLooper());
    /**
     * The most recently scheduled search, kept so that the next keystroke and onDestroy can cancel
     * it.
     */
    private Runnable pendingSearchLoad;
    private final BluetoothEscPosPrinter printer = AppBluetoothPrinter.get();
    /**
     * Set true while refreshSelectionCount changes the check-all box in code. Without it,
     * unticking one row while all rows were ticked would fire the check-all listener with false
     * and untick every row.
     */
    private boolean suppressCheckAllCallback;
    /** 与 orders 下标对应，展开/收起详情 */
    private boolean[] rowExpanded = new boolean[0];

    @Override
    protected PrintTallySheetPresenter createPresenter() {
        return new PrintTallySheetPresenter();
    }

    @Override
    public void initData() {
        // The title lookup is guarded by both a null check and a catch, so a missing or failing
        // title view cannot stop the initial load below.
        try {
            TextView tv = findViewById(R.id.tv_title);
            if (tv != null) {
                tv.setText("打点货单");
            }
        } catch (Exception ignored) {
        }
        // The first load uses whatever trimmed text the search box holds at this point.
        mPresenter.loadDeliveryOrders(getSearchQuery());
    }

    @Override
    protected void initLiveData() {
        // A NETWORK_ERROR event only shows a toast and keeps the list already on screen. An
        // ORDERS_RESULT event replaces the list, and a null order list counts as empty, which
        // clears the screen.
        mPresenter.getPrintTallySheetEventLive().observe(this, ev -> {
            if (ev == null) {
                return;
            }
            if (ev.kind == PrintTallySheetEvent.Kind.NETWORK_ERROR) {
                CustomToast.show(this, "加载失败", Toast.LENGTH_SHORT);
                return;
            }
            if (ev.kind == PrintTallySheetEvent.Kind.ORDERS_RESULT) {
                List<OrderInfoBean> got = ev.orders != null ? ev.orders : new ArrayList<>();
                // The replacement needs adapter to be set, and adapter is assigned in initWidget.
                // The full-range notify that follows rebinds every row, including rows the diff
                // treats as unchanged, so each checkbox is redrawn from its new bean.
                OrderInfoListDiff.dispatchReplace(adapter, orders, got);
                if (orders.size() > 0) {
                    adapter.notifyItemRangeChanged(0, orders.size());
                }
                // Reallocated after the replace so its length matches the new size. As a result,
                // all rows come back collapsed after each load or refresh.
                rowExpanded = new boolean[orders.size()];
                // The selection flags now come from the new beans, so the count label and the
                // check-all box are recomputed from them.
                refreshSelectionCount();
                if (ev.toastMessage != null) {
                    CustomToast.show(this, ev.toastMessage, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    public void initWidget() {
        View ll = findViewById(R.id.ll_left);
        if (ll != null) {
            ll.setOnClickListener(v -> finish());
        }

        mBinding.btnRefreshPrint.setOnClickListener(v -> mPresenter.loadDeliveryOrders(getSearchQuery()));
        mBinding.btnPrintSelected.setOnClickListener(v -> printSelected());
        mBinding.btnPrintSummarySheet.setOnClickListener(v -> handlePrintSummarySheet());
        mBinding.tvConnectPrinter.setOnClickListener(v -> showPrinterPicker());
        // Disconnects while a progress indicator is shown, then switches the bar to the
        // disconnected state.
        mBinding.tvPrinterDisconnect.setOnClickListener(
                v -> PrinterDisconnectUi.disconnectWithProgress(this, printer, () -> updatePrinterUi(false, null)));

        // Copies the check-all value onto every order and rebinds all rows. refreshSelectionCount
        // then re-syncs the label; it sets the box only while the suppress flag blocks this
        // listener from running again.
        mBinding.cbCheckAllPrint.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressCheckAllCallback) return;
            for (OrderInfoBean o : orders) {
                o.setVisibleExtentsion(isChecked);
            }
            if (!orders.isEmpty()) {
                adapter.notifyItemRangeChanged(0, orders.size());
            }
            refreshSelectionCount();
        });

        mBinding.rvPrintOrders.setLayoutManager(new LinearLayoutManager(this));
        // The observer in initLiveData and the check-all listener both use adapter, so they depend
        // on this assignment having run first.
        adapter = new TallyListAdapter();
        mBinding.rvPrintOrders.setAdapter(adapter);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.rvPrintOrders);

        mBinding.etSearchPrint.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Debounce: each edit cancels the pending load and schedules a new one 450 ms
                // later. Typing "abc" quickly therefore causes one load, with "abc", 450 ms after
                // the last key.
                if (pendingSearchLoad != null) {
                    searchHandler.removeCallbacks(pendingSearchLoad);
                }
                pendingSearchLoad = () -> mPresenter.loadDeliveryOrders(getSearchQuery());
                searchHandler.postDelayed(pendingSearchLoad, 450L);
            }
        });

        refreshPrinterStatusFromShared();
    }

    /**
     * Returns the trimmed search text, so " 123 " becomes "123". If the editable is null, it
     * returns "".
     */
    private String getSearchQuery() {
        return mBinding.etSearchPrint.getText() != null ? mBinding.etSearchPrint.getText().toString().trim() : "";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_print_tally_sheet;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the printer state so the bar matches the printer whenever this screen comes
        // back to the front.
        refreshPrinterStatusFromShared();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending search keeps a debounced load from running after the activity is
        // destroyed.
        if (pendingSearchLoad != null) {
            searchHandler.removeCallbacks(pendingSearchLoad);
        }
        super.onDestroy();
    }

    private void refreshPrinterStatusFromShared() {
        updatePrinterUi(printer.isConnected(), printer.getLastConnectedDisplayName());
    }

    /**
     * Switches the bar between two states: connected, with the device name (null is shown as
     * blank) and a disconnect link; or disconnected, with the warning colour and the link hidden.
     */
    private void updatePrinterUi(boolean connected, String deviceName) {
        if (connected) {
            mBinding.tvPrinterStatusLine.setText("已连接设备: " + (deviceName == null ? "" : deviceName));
            mBinding.tvPrinterDisconnect.setVisibility(View.VISIBLE);
            mBinding.tvConnectPrinter.setText("连新的打印机");
            mBinding.llPrinterWarnBar.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(this, R.color.mp_printer_bar_ok));
        } else {
            mBinding.tvPrinterStatusLine.setText("未连接打印机");
            mBinding.tvPrinterDisconnect.setVisibility(View.GONE);
            mBinding.tvConnectPrinter.setText("连接打印机");
            mBinding.llPrinterWarnBar.setBackgroundColor(
                    androidx.core.content.ContextCompat.getColor(this, R.color.mp_printer_bar_warn));
        }
    }

    /**
     * Counts the ticked orders; for example, 3 of 5 gives "已选择 3 / 5" with the box unchecked, and
     * 5 of 5 checks it. An empty list leaves the box unchecked instead of treating zero of zero as
     * all selected.
     */
    private void refreshSelectionCount() {
        int total = orders.size();
        int n = 0;
        for (OrderInfoBean o : orders) {
            if (o.isVisibleExtentsion()) n++;
        }
        mBinding.tvPrintSelectedCount.setText("已选择 " + n + " / " + total);
        suppressCheckAllCallback = true;
        if (total > 0) {
            mBinding.cbCheckAllPrint.setChecked(n == total);
        } else {
            mBinding.cbCheckAllPrint.setChecked(false);
        }
        suppressCheckAllCallback = false;
    }

    /**
     * Checks that Bluetooth is present and then that it is enabled before opening the picker. The
     * chosen device goes to connectPrinter.
     */
    private void showPrinterPicker() {
        if (BluetoothEscPosPrinter.getDefaultAdapterSafe() == null) {
            CustomToast.show(this, "本机不支持蓝牙", Toast.LENGTH_SHORT);
            return;
        }
        if (!BluetoothEscPosPrinter.getDefaultAdapterSafe().isEnabled()) {
            CustomToast.show(this, "请先打开蓝牙", Toast.LENGTH_SHORT);
            return;
        }
        PrinterPickerDialogFragment dialog = PrinterPickerDialogFragment.newInstance(null);
        dialog.setOnPrinterPickedListener(this::connectPrinter);
        dialog.show(getSupportFragmentManager(), "printer_pick_print_tally");
    }

    /**
     * The connect call runs on a new thread, not the UI thread. On success, the bar shows
     * device.getName(); an IOException becomes a long toast with its message.
     */
    private void connectPrinter(BluetoothDevice device) {
        new Thread(() -> {
            try {
                printer.connect(device, getApplicationContext());
                runOnUiThread(() -> updatePrinterUi(true, device.getName()));
            } catch (IOException e) {
                runOnUiThread(() ->
                        CustomToast.show(this, "连接失败: " + e.getMessage(), Toast.LENGTH_LONG));
            }
        }).start();
    }

    /**
     * Returns the ticked orders in list order, as a new list that later ticks do not change.
     */
    private List<OrderInfoBean> collectSelectedOrders() {
        List<OrderInfoBean> sel = new ArrayList<>();
        for (OrderInfoBean o : orders) {
            if (o.isVisibleExtentsion()) {
                sel.add(o);
            }
        }
        return sel;
    }

    /**
     * 所选订单是否带配送单号与当前是否为配送单流程不一致时返回 true，此时不允许打印
     */
    private boolean isDeliveryDataMismatch(List<OrderInfoBean> sel) {
        // Worked cases: in the delivery flow with no selected order carrying a delivery number,
        // the result is true; outside that flow with any order carrying one, it is true. In the
        // delivery flow, a single order with a number is enough to return false, even when the
        // others have none.
        boolean deliveryOrderFlow = DeliveryFlowHelper.isDeliveryOrderFlow();
        boolean hasDeliveryNoInList = false;
        for (OrderInfoBean o : sel) {
            if (!TextUtils.isEmpty(o.getDeliveryNo())) {
                hasDeliveryNoInList = true;
                break;
            }
        }
        if (deliveryOrderFlow && !hasDeliveryNoInList) {
            return true;
        }
        return !deliveryOrderFlow && hasDeliveryNoInList;
    }

    /**
     * The gates run in order: selection, printer connection, then delivery mismatch. A mismatch
     * offers a dialog whose confirm button reloads the list. Only when all gates pass does the
     * scope dialog open, and sel is captured before it opens.
     */
    private void handlePrintSummarySheet() {
        List<OrderInfoBean> sel = collectSelectedOrders();
        if (sel.isEmpty()) {
            CustomToast.show(this, "请选择需要打印的订单", Toast.LENGTH_SHORT);
            return;
        }
        if (!printer.isConnected()) {
            CustomToast.show(this, "请先连接打印机", Toast.LENGTH_SHORT);
            return;
        }
        if (isDeliveryDataMismatch(sel)) {
            new AlertDialog.Builder(this)
                    .setTitle("请确认")
                    .setMessage("配送单流程有变，请刷新页面或重新进入后再操作（确定后自动刷新列表）")
                    .setPositiveButton("确定", (d, w) -> mPresenter.loadDeliveryOrders(getSearchQuery()))
                    .setNegativeButton("取消", null)
                    .show();
            return;
        }
        ChecklistPrintScopeDialog.show(this, scope -> doPrintSummarySheet(sel, scope));
    }

    /**
     * Fetches print info for the selection, builds the summary bytes for the chosen scope, and
     * writes them, all on a new thread. Any exception becomes a toast that shows its message.
     */
    private void doPrintSummarySheet(List<OrderInfoBean> sel, ChecklistPrintScope scope) {
        new Thread(() -> {
            try {
                byte[] bytes = MpOrderPrintCoordinator.buildSummaryTicketBytes(
                        MpOrderPrintCoordinator.fetchPrintInfo(sel), scope);
                printer.write(bytes);
                runOnUiThread(() -> CustomToast.show(this, "已发送点货单打印", Toast.LENGTH_SHORT));
            } catch (Exception e) {
                runOnUiThread(() ->
                        CustomToast.show(this, "打印失败: " + e.getMessage(), Toast.LENGTH_LONG));
            }
        }).start();
    }

    /**
     * Same gates as the summary sheet, except that a delivery mismatch gives only a toast, with no
     * reload offer.
     */
    private void printSelected() {
        List<OrderInfoBean> sel = collectSelectedOrders();
        if (sel.isEmpty()) {
            CustomToast.show(this, "请选择订单", Toast.LENGTH_SHORT);
            return;
        }
        if (!printer.isConnected()) {
            CustomToast.show(this, "请先连接打印机", Toast.LENGTH_SHORT);
            return;
        }
        if (isDeliveryDataMismatch(sel)) {
            CustomToast.show(this, "配送数据与当前流程不一致，请刷新后重试", Toast.LENGTH_LONG);
            return;
        }
        new Thread(() -> {
            try {
                runPrintSmallTicketsFromServer(sel);
                runOnUiThread(() -> CustomToast.show(this, "已发送打印", Toast.LENGTH_SHORT));
            } catch (Exception e) {
                runOnUiThread(() ->
                        CustomToast.show(this, "打印失败: " + e.getMessage(), Toast.LENGTH_LONG));
            }
        }).start();
    }

    /**
     * Does network and printer work, so it is called only from the thread started in
     * printSelected. Unlike the summary path, it passes a second argument, true, to
     * fetchPrintInfo.
     */
    private void runPrintSmallTicketsFromServer(List<OrderInfoBean> sel) throws Exception {
        MpOrderPrintCoordinator.printSmallTickets(printer, MpOrderPrintCoordinator.fetchPrintInfo(sel, true));
    }

    private void toggleExpand(int position) {
        // The bounds check covers a stale position or an array not yet resized. Only the toggled
        // row is rebound.
        if (rowExpanded == null || position < 0 || position >= rowExpanded.length) return;
        rowExpanded[position] = !rowExpanded[position];
        adapter.notifyItemChanged(position);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. The
     * catch covers a device with no app that can handle the intent.
     */
    private void dialPhone(String phone) {
        if (BaseUtil.isEmpty(phone)) {
            CustomToast.show(this, "无电话号码", Toast.LENGTH_SHORT);
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
            startActivity(intent);
        } catch (Exception e) {
            CustomToast.show(this, "无法拨号", Toast.LENGTH_SHORT);
        }
    }

    private void openAddressNav(OrderInfoBean o) {
        // If either coordinate is empty, an info window is shown whose two buttons both just
        // dismiss it. Otherwise navigation is handed to MapNavigationHelper, anchored on the root
        // layout.
        if (BaseUtil.isEmpty(o.getAddressLng()) || BaseUtil.isEmpty(o.getAddressLat())) {
            ConfirmWindow confirmWindow = new ConfirmWindow(this, this,
                    "暂无客户地址信息，请及时更新！", "", "确定", false);
            confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
                @Override
                public void cleckSure(View view) {
                    if (confirmWindow.isShowing()) {
                        confirmWindow.dismiss();
                    }
                }

                @Override
                public void cleckCancel(View view) {
                    if (confirmWindow.isShowing()) {
                        confirmWindow.dismiss();
                    }
                }
            });
            confirmWindow.showAtLocation(mBinding.llPrintTallyRoot, Gravity.CENTER, 0, 0);
            return;
        }
        MapNavigationHelper.openNavigationToConsignee(this, o, mBinding.llPrintTallyRoot);
    }

    /**
     * Status "0" is red and "1" or "2" is grey. Null, "3", "5" and any other value, such as "4",
     * use the nav-bar colour.
     */
    private int statusColorFor(String orderStatus) {
        if (orderStatus == null) {
            return androidx.core.content.ContextCompat.getColor(this, R.color.mp_nav_bar);
        }
        switch (orderStatus) {
            case "0":
                return 0xFFFF0000;
            case "5":
                return androidx.core.content.ContextCompat.getColor(this, R.color.mp_nav_bar);
            case "3":
                return androidx.core.content.ContextCompat.getColor(this, R.color.mp_nav_bar);
            case "1":
            case "2":
                return Color.parseColor("#8F8F8F");
            default:
                return androidx.core.content.ContextCompat.getColor(this, R.color.mp_nav_bar);
        }
    }

    /** 配送列表状态文案：待配送 / 派送中 / 已送达 / 订单已取消，其余状态交给 statusLabelFallback */
    private String statusLabelForDeliveryList(String status) {
        // Null shows "-". Values other than 3, 4, 5 and 0 fall through to statusLabelFallback,
        // which is never reached with null.
        if (status == null) {
            return "-";
        }
        switch (status) {
            case "3":
                return "待配送";
            case "4":
                return "派送中";
            case "5":
                return "已送达";
            case "0":
                return "订单已取消";
            default:
                return statusLabelFallback(status);
        }
    }

    /**
     * Unknown codes are shown raw, so "7" becomes "状态7".
     */
    private String statusLabelFallback(String status) {
        switch (status) {
            case "2":
                return "待指派";
            case "1":
                return "待付款";
            default:
                return "状态" + status;
        }
    }

    private static String nullSafe(String s) {
        return s == null ? "" : s;
    }

    /**
     * Adds up purchasedNum over the product snapshots. A null list gives 0 and null counts are
     * skipped; for example, 2, null and 1.5 give 3.5.
     */
    private static BigDecimal sumPurchasedPieces(OrderInfoBean o) {
        BigDecimal sum = BigDecimal.ZERO;
        if (o.getOrderProductSnapshotList() == null) {
            return sum;
        }
        for (com.brilalio.distribution.bean.OrderProductSnapshotBean s : o.getOrderProductSnapshotList()) {
            if (s.getPurchasedNum() != null) {
                sum = sum.add(s.getPurchasedNum());
            }
        }
        return sum;
    }

    /**
     * Sends orderNo, shopId and the product snapshot list (as a Serializable under "list") to the
     * order detail screen.
     */
    private void openOrderDetail(OrderInfoBean o) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", o.getOrderNo());
        bundle.putString("shopId", o.getShopId());
        bundle.putSerializable("list", o.getOrderProductSnapshotList());
        IntentDispose.startActivity(this, OrderInfoActivity.class, bundle);
    }

    /**
     * Reads the outer orders list and rowExpanded directly, so every position it uses indexes both
     * of them.
     */
    private class TallyListAdapter extends RecyclerView.Adapter<TallyListAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_print_tally_order, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            OrderInfoBean o = orders.get(position);
            // The old listener is cleared before setChecked, so a recycled holder does not write
            // this row's state into the order it showed before.
            holder.cb.setOnCheckedChangeListener(null);
            holder.cb.setChecked(o.isVisibleExtentsion());
            holder.cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // The position is resolved when the box is clicked, not when the row is bound, so
                // a row that has moved updates the right order.
                int p = holder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) return;
                if (p >= 0 && p < orders.size()) {
                    orders.get(p).setVisibleExtentsion(isChecked);
                    refreshSelectionCount();
                }
            });

            holder.tvAppoint.setText(PrintTimeFormat.formatAppointLineMiniStyle(
                    o.getAppointDeliveryStartTime(), o.getAppointDeliveryEndTime(),
                    o.getAppointDeliveryStartTimeStr(),
                    o.getAppointDeliveryEndTimeStr()));

            String payLine = OrderPayMethod.describeForOrderListRow(o.getPayMethod(), o.getPaymentStatus());
            holder.tvPay.setText(payLine);
            holder.tvPay.setTextColor(androidx.core.content.ContextCompat.getColor(PrintTallySheetActivity.this, R.color.mp_orange_pay));

            // Joins merchant name and consignee name with a space and trims the result. If both
            // are empty, "-" is shown.
            String name = (nullSafe(o.getConsigneeMerchantName()) + " " + nullSafe(o.getConsigneeName())).trim();
            if (name.isEmpty()) name = "-";
            String phone = nullSafe(o.getConsigneeTelephone());
            holder.tvCustomer.setText(name + " - " + phone);

            holder.tvAddr.setText(nullSafe(o.getConsigneeAddress()));

            holder.tvStatus.setText(statusLabelForDeliveryList(o.getOrderStatus()));
            holder.tvStatus.setTextColor(statusColorFor(o.getOrderStatus()));

            // Guards against binding before rowExpanded has been resized for a new list; those
            // rows render collapsed.
            boolean expanded = rowExpanded != null && position < rowExpanded.length && rowExpanded[position];
            holder.llDetail.setVisibility(expanded ? View.VISIBLE : View.GONE);
            holder.tvExpand.setText(expanded ? "收起 ∧" : "展开 ∨");

            String orderNo = nullSafe(o.getOrderNo());
            holder.tvOrderNoLine.setText("订单号：" + (orderNo.isEmpty() ? "-" : orderNo));

            String dn = nullSafe(o.getDeliveryNo());
            // The delivery-number row is hidden when there is no delivery number.
            if (dn.isEmpty()) {
                holder.rowDeliveryNo.setVisibility(View.GONE);
            } else {
                holder.rowDeliveryNo.setVisibility(View.VISIBLE);
                holder.tvDeliveryNoLine.setText("配送单号：" + dn);
            }

            holder.tvAssign.setText("指派单号：" + nullSafe(o.getAssignNo()));

            String rem = o.getRemark();
            holder.tvRemark.setText("备注：" + (rem == null || rem.isEmpty() ? "" : rem));

            BigDecimal pieces = sumPurchasedPieces(o);
            // stripTrailingZeros plus toPlainString shows 3.50 as "3.5" and 10.00 as "10", not
            // "1E+1".
            holder.tvTotalPieces.setText(pieces.stripTrailingZeros().toPlainString());

            // A null total or payable price is shown as "￥-" instead of a number.
            holder.tvTotalAmount.setText(o.getTotalPrice() != null
                    ? "￥" + o.getTotalPrice().stripTrailingZeros().toPlainString() : "￥-");
            holder.tvPayableAmount.setText(o.getPayablePrice() != null
                    ? "￥" + o.getPayablePrice().stripTrailingZeros().toPlainString() : "￥-");

            // Each handler looks the order up by its current adapter position instead of the bound
            // o, and does nothing once the holder has no position.
            holder.ivCall.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                OrderInfoBean bean = orders.get(pos);
                dialPhone(bean.getConsigneeTelephone());
            });
            holder.ivNav.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                openAddressNav(orders.get(pos));
            });
            holder.tvExpand.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    toggleExpand(pos);
                }
            });
            View.OnClickListener openDetail = v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                openOrderDetail(orders.get(pos));
            };
            holder.rowOrderNo.setOnClickListener(openDetail);
            // The delivery-number row opens the detail screen only while it is visible, that is,
            // only when a delivery number is present.
            holder.rowDeliveryNo.setOnClickListener(v -> {
                if (holder.rowDeliveryNo.getVisibility() != View.VISIBLE) return;
                openDetail.onClick(v);
            });
        }

        @Override
        public int getItemCount() {
            return orders.size();
        }

        /**
         * Holds view references looked up once per inflated row, so binding does not repeat
         * findViewById.
         */
        class Holder extends RecyclerView.ViewHolder {
            AppCompatCheckBox cb;
            TextView tvAppoint;
            TextView tvPay;
            TextView tvCustomer;
            TextView tvAddr;
            TextView tvStatus;
            TextView tvExpand;
            LinearLayout llDetail;
            LinearLayout rowOrderNo;
            LinearLayout rowDeliveryNo;
            TextView tvOrderNoLine;
            TextView tvDeliveryNoLine;
            TextView tvAssign;
            TextView tvRemark;
            TextView tvTotalPieces;
            TextView tvTotalAmount;
            TextView tvPayableAmount;
            ImageView ivCall;
            ImageView ivNav;

            Holder(@NonNull View itemView) {
                super(itemView);
                cb = itemView.findViewById(R.id.cb_select);
                tvAppoint = itemView.findViewById(R.id.tv_appoint_line);
                tvPay = itemView.findViewById(R.id.tv_pay_method);
                tvCustomer = itemView.findViewById(R.id.tv_customer_line);
                tvAddr = itemView.findViewById(R.id.tv_address);
                tvStatus = itemView.findViewById(R.id.tv_order_status);
                tvExpand = itemView.findViewById(R.id.tv_expand_toggle);
                llDetail = itemView.findViewById(R.id.ll_expand_detail);
                rowOrderNo = itemView.findViewById(R.id.row_order_no);
                rowDeliveryNo = itemView.findViewById(R.id.row_delivery_no);
                tvOrderNoLine = itemView.findViewById(R.id.tv_order_no_line);
                tvDeliveryNoLine = itemView.findViewById(R.id.tv_delivery_no_line);
                tvAssign = itemView.findViewById(R.id.tv_assign_no);
                tvRemark = itemView.findViewById(R.id.tv_remark);
                tvTotalPieces = itemView.findViewById(R.id.tv_total_pieces);
                tvTotalAmount = itemView.findViewById(R.id.tv_total_amount);
                tvPayableAmount = itemView.findViewById(R.id.tv_payable_amount);
                ivCall = itemView.findViewById(R.id.iv_action_call);
                ivNav = itemView.findViewById(R.id.iv_action_nav);
            }
        }
    }
}
