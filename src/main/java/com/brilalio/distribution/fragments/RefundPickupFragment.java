/*
 * Shows refund pickup tasks in a two-tab list, pending and handled. Tasks reload through the
 * presenter on resume, pull-to-refresh, tab switch and search. Checked tasks can be printed to a
 * Bluetooth ESC/POS printer, and a pending task opens the fetch or reject submit screen. loadPage
 * turns the tab index and search text into a presenter request, and the presenter's page event
 * replaces the shared tasks list, which the inner adapter reads by position. Check and
 * product-expansion flags are stored on the task beans themselves. Connecting and printing run on
 * background threads and post their results back through the host activity's UI thread.
 */
package com.brilalio.distribution.fragments;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.activity.refund.RefundSubmitActivity;
import com.brilalio.distribution.adapter.diff.RefundOrderTaskListDiff;
import com.brilalio.distribution.base.databing.BaseFragment;
import com.brilalio.distribution.bean.refund.RefundCauseDict;
import com.brilalio.distribution.bean.refund.RefundOrderTaskBean;
import com.brilalio.distribution.bean.refund.RefundProductSnapshotBean;
import com.brilalio.distribution.databinding.FragmentRefundPickupBinding;
import com.brilalio.distribution.databinding.ItemRefundProductBlockBinding;
import com.brilalio.distribution.databinding.ItemRefundTaskBinding;
import com.brilalio.distribution.dialog.PrinterPickerDialogFragment;
import com.brilalio.distribution.mvvp.presenter.RefundPickupPresenter;
import com.brilalio.distribution.printer.AppBluetoothPrinter;
import com.brilalio.distribution.printer.BluetoothEscPosPrinter;
import com.brilalio.distribution.printer.RefundTaskEscBuilder;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.FragmentInsetHelper;
import com.brilalio.distribution.utils.PrinterDisconnectUi;
import com.brilalio.distribution.utils.RecyclerViewPerf;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** 取退：列表、搜索（防抖）、打印、取回 / 拒收 */
public class RefundPickupFragment extends BaseFragment<RefundPickupPresenter, FragmentRefundPickupBinding> {

    /**
     * Delay after the last edit before a search load fires, so typing three characters quickly
     * sends one request instead of three.
     */
    private static final long SEARCH_DEBOUNCE_MS = 300L;

    public static RefundPickupFragment newInstance() {
        return new RefundPickupFragment();
    }

    /** 0 待处理 1 已处理（已取回 / 已拒收） */
    private int tabIndex;
    /**
     * Backing list for the adapter, replaced in place by RefundOrderTaskListDiff after each load;
     * adapter positions index straight into it, and printing reads its checked rows.
     */
    private final List<RefundOrderTaskBean> tasks = new ArrayList<>();
    private TaskAdapter adapter;
    /**
     * Cause dictionary from the latest successful page, used by causeText when a task carries no
     * dictionary of its own.
     */
    private RefundCauseDict dict;
    /**
     * The single printer instance that connect, write and the status bar all use.
     */
    private final BluetoothEscPosPrinter printer = AppBluetoothPrinter.get();

    /**
     * Bound to the main looper so the debounced load runs on the UI thread, where mBinding is
     * read.
     */
    private final Handler searchDebounceHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one Runnable instance because removeCallbacks matches by identity; a fresh lambda on
     * each edit could not be cancelled.
     */
    private final Runnable searchDebouncedLoad = this::loadPage;

    @Override
    protected int setLayout() {
        return R.layout.fragment_refund_pickup;
    }

    @Override
    protected void initWidget() {
        FragmentInsetHelper.applyStatusBarPaddingTop(mBinding.getRoot());
        mBinding.rvRefundTasks.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TaskAdapter();
        mBinding.rvRefundTasks.setAdapter(adapter);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.rvRefundTasks);

        // Pull-to-refresh reloads with the current tab and search text.
        mBinding.srlRefundPickup.setOnRefreshListener(this::loadPage);
        mBinding.etRefundSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Removing first restarts the 300 ms window on every edit, so only the last change
                // in a burst triggers a load.
                searchDebounceHandler.removeCallbacks(searchDebouncedLoad);
                searchDebounceHandler.postDelayed(searchDebouncedLoad, SEARCH_DEBOUNCE_MS);
            }
        });
        mBinding.etRefundSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The search key loads at once, and any queued debounced load is dropped so the
                // same query is not fetched twice.
                searchDebounceHandler.removeCallbacks(searchDebouncedLoad);
                loadPage();
                return true;
            }
            return false;
        });

        // The index is set before loadPage because loadPage maps it to the fetch status filter.
        mBinding.btnTabPending.setOnClickListener(v -> {
            tabIndex = 0;
            updateRefundTabs();
            loadPage();
        });
        mBinding.btnTabDone.setOnClickListener(v -> {
            tabIndex = 1;
            updateRefundTabs();
            loadPage();
        });

        mBinding.btnRefundConnectPrinter.setOnClickListener(v -> showPrinterPicker());
        mBinding.tvRefundDisconnect.setOnClickListener(v ->
                PrinterDisconnectUi.disconnectWithProgress(this, printer, this::updatePrinterBarUi));
        mBinding.btnRefundPrint.setOnClickListener(v -> printSelected());

        // Starts on the pending tab with no load here; onResume runs the first loadPage.
        tabIndex = 0;
        updateRefundTabs();
        updatePrinterBarUi();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected RefundPickupPresenter createPresenter() {
        return new RefundPickupPresenter();
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        // Observers use the fragment as lifecycle owner, so they can fire while the view is gone;
        // the mBinding check avoids touching a destroyed binding.
        mPresenter.getRefundSwipeRefreshingLive().observe(this, refreshing -> {
            if (mBinding != null && refreshing != null) {
                mBinding.srlRefundPickup.setRefreshing(refreshing);
            }
        });
        mPresenter.getRefundTaskPageEventLive().observe(this, ev -> {
            if (ev == null) {
                return;
            }
            switch (ev.type) {
                case SUCCESS:
                    this.dict = ev.dict;
                    // dispatchReplace swaps the new records into tasks and notifies the adapter,
                    // and the full range change then makes every row rebind, so text built from
                    // the new dict is refreshed too.
                    RefundOrderTaskListDiff.dispatchReplace(adapter, tasks, ev.records);
                    if (!tasks.isEmpty()) {
                        adapter.notifyItemRangeChanged(0, tasks.size());
                    }
                    // The badge is updated only while the pending tab is selected.
                    if (tabIndex == 0 && getActivity() instanceof MainActivity) {
                        ((MainActivity) getActivity()).applyRefundTabBadge(ev.refundPendingTotal);
                    }
                    break;
                case BUSINESS_ERROR:
                    showToast(ev.message);
                    // A business error empties the list, while a network error below only shows
                    // the message and leaves the previous rows in place.
                    RefundOrderTaskListDiff.dispatchReplace(adapter, tasks, new ArrayList<>());
                    if (!tasks.isEmpty()) {
                        adapter.notifyItemRangeChanged(0, tasks.size());
                    }
                    break;
                case NETWORK_ERROR:
                    showToast(ev.message);
                    break;
                default:
                    break;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels a queued search so it cannot run after the view is torn down.
        searchDebounceHandler.removeCallbacks(searchDebouncedLoad);
        super.onDestroyView();
    }

    /**
     * Redraws the printer bar from printer.isConnected(); it runs at start, on resume, after a
     * connect succeeds and after a disconnect finishes.
     */
    private void updatePrinterBarUi() {
        if (mBinding == null) {
            return;
        }
        boolean on = printer.isConnected();
        mBinding.llRefundPrinterBar.setBackgroundResource(
                on ? R.color.mp_printer_bar_ok : R.color.mp_printer_bar_warn);
        mBinding.ivRefundPrinterWarn.setVisibility(on ? View.GONE : View.VISIBLE);
        mBinding.tvRefundDisconnect.setVisibility(on ? View.VISIBLE : View.GONE);
        if (on) {
            String name = printer.getLastConnectedDisplayName();
            mBinding.tvRefundPrinterStatus.setText(name != null ? ("已连接设备: " + name) : "已连接打印机");
            mBinding.btnRefundConnectPrinter.setText("连新的打印机");
        } else {
            mBinding.tvRefundPrinterStatus.setText("未连接打印机");
            mBinding.btnRefundConnectPrinter.setText("连接打印机");
        }
    }

    /**
     * Marks the selected tab with the active colour, bold text and a visible underline, and resets
     * the other tab.
     */
    private void updateRefundTabs() {
        if (mBinding == null) {
            return;
        }
        int colorSelected = ContextCompat.getColor(requireContext(), R.color.mp_refund_tab_active);
        int colorUnselected = ContextCompat.getColor(requireContext(), R.color.mp_text_main);
        if (tabIndex == 0) {
            mBinding.btnTabPending.setTextColor(colorSelected);
            mBinding.btnTabPending.setTypeface(null, Typeface.BOLD);
            mBinding.btnTabDone.setTextColor(colorUnselected);
            mBinding.btnTabDone.setTypeface(null, Typeface.NORMAL);
            mBinding.vTabPendingUnderline.setVisibility(View.VISIBLE);
            mBinding.vTabDoneUnderline.setVisibility(View.INVISIBLE);
        } else {
            mBinding.btnTabDone.setTextColor(colorSelected);
            mBinding.btnTabDone.setTypeface(null, Typeface.BOLD);
            mBinding.btnTabPending.setTextColor(colorUnselected);
            mBinding.btnTabPending.setTypeface(null, Typeface.NORMAL);
            mBinding.vTabPendingUnderline.setVisibility(View.INVISIBLE);
            mBinding.vTabDoneUnderline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume re-reads the printer state and reloads, so a task handled on the submit screen is
        // re-fetched when the user comes back.
        updatePrinterBarUi();
        loadPage();
    }

    private void loadPage() {
        if (mBinding == null || mPresenter == null) {
            return;
        }
        // Tab 0 requests status "0"; tab 1 requests "1,3", the two statuses that
        // buildDetailSpannable labels 已取回 and 已拒收.
        String fetchStatus = tabIndex == 0 ? "0" : "1,3";
        String search = mBinding.etRefundSearch.getText() != null
                ? mBinding.etRefundSearch.getText().toString() : "";
        mPresenter.loadRefundTaskPage(fetchStatus, search);
    }

    /**
     * Resolves a cause code to its label, trying the task's own dict first and then the page dict.
     * If cause "2" maps to a label, that label is returned; with no mapping, "2" itself is
     * returned, and a null cause gives "".
     */
    private String causeText(RefundOrderTaskBean t) {
        RefundCauseDict d = t.getDict() != null ? t.getDict() : dict;
        if (d != null && d.getReturnCauseDict() != null && t.getReturnCause() != null) {
            String s = d.getReturnCauseDict().get(t.getReturnCause());
            if (s != null) {
                return s;
            }
        }
        return t.getReturnCause() != null ? t.getReturnCause() : "";
    }

    private void showPrinterPicker() {
        // Bluetooth must be present and switched on before the picker opens; otherwise a toast is
        // shown and nothing else happens.
        BluetoothAdapter ba = BluetoothEscPosPrinter.getDefaultAdapterSafe();
        if (ba == null || !ba.isEnabled()) {
            CustomToast.show(getContext(), "请先打开蓝牙", Toast.LENGTH_SHORT);
            return;
        }
        // The device the user picks is passed to connect.
        PrinterPickerDialogFragment sheet = PrinterPickerDialogFragment.newInstance(null);
        sheet.setOnPrinterPickedListener(this::connect);
        sheet.show(requireActivity().getSupportFragmentManager(), "printer_pick_refund");
    }

    private void connect(BluetoothDevice d) {
        // The application context is taken on the UI thread before the worker starts, because
        // requireContext throws if the fragment is detached by the time the thread runs.
        Context appContext = requireContext().getApplicationContext();
        // connect blocks, so it runs off the main thread, and each getActivity check skips the UI
        // update if the fragment has been detached meanwhile.
        new Thread(() -> {
            try {
                printer.connect(d, appContext);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(this::updatePrinterBarUi);
                }
            } catch (IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> CustomToast.show(getContext(), "连接失败", Toast.LENGTH_SHORT));
                }
            }
        }).start();
    }

    private void printSelected() {
        // Checked rows are collected on the UI thread, and the print thread works only on this
        // snapshot, not on tasks, which a reload may replace during printing.
        List<RefundOrderTaskBean> selected = new ArrayList<>();
        for (RefundOrderTaskBean t : tasks) {
            if (t.isChecked()) {
                selected.add(t);
            }
        }
        if (selected.isEmpty()) {
            CustomToast.show(getContext(), "请选择记录", Toast.LENGTH_SHORT);
            return;
        }
        new Thread(() -> {
            try {
                // One batch id is shared by every ticket of this run: nanoTime in unsigned base 36
                // followed by a random long in unsigned base 36.
                String printBatchId = Long.toUnsignedString(System.nanoTime(), 36)
                        + Long.toUnsignedString(new Random().nextLong(), 36);
                int total = selected.size();
                for (int i = 0; i < total; i++) {
                    // Each ticket gets a 1-based index and the total, so three selected tasks
                    // print as 1/3, 2/3 and 3/3; an IOException on any write skips the remaining
                    // tickets and shows 打印失败.
                    printer.write(RefundTaskEscBuilder.build(selected.get(i), causeText(selected.get(i)), i + 1, total, printBatchId));
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> CustomToast.show(getContext(), "已发送打印", Toast.LENGTH_SHORT));
                }
            } catch (IOException e) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> CustomToast.show(getContext(), "打印失败", Toast.LENGTH_SHORT));
                }
            }
        }).start();
    }

    /**
     * Passes the refund order number, and "fetch" or "reject" as the type, to the submit screen.
     */
    private void openSubmit(RefundOrderTaskBean t, String type) {
        Intent i = new Intent(getContext(), RefundSubmitActivity.class);
        i.putExtra("refundOrderNo", t.getRefundOrderNo());
        i.putExtra("type", type);
        startActivity(i);
    }

    /**
     * Inner adapter over the fragment's tasks list; the checkbox, row tap and action buttons each
     * read the holder's position when clicked rather than the position captured at bind time.
     */
    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
            ItemRefundTaskBinding b = ItemRefundTaskBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new Holder(b);
        }

        @Override
        public void onBindViewHolder(@NonNull TaskAdapter.Holder h, int pos) {
            RefundOrderTaskBean t = tasks.get(pos);
            // The old listener is detached before setChecked, so restoring the bean's state during
            // bind does not fire a listener and write back.
            h.binding.cbRefundSelect.setOnCheckedChangeListener(null);
            h.binding.cbRefundSelect.setChecked(t.isChecked());
            h.binding.cbRefundSelect.setOnCheckedChangeListener((bv, ck) -> {
                // NO_POSITION is reported while the adapter has pending changes, and the range
                // check keeps a stale position from reading past the list.
                int p = h.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                if (p >= 0 && p < tasks.size()) {
                    tasks.get(p).setChecked(ck);
                }
            });
            h.binding.tvRefundMerchant.setText("商户名称: " + nz(t.getConsigneeMerchantName()));
            h.binding.tvRefundLines.setText(buildDetailSpannable(t));
            // Fetch and reject buttons appear only for status 0.
            boolean pending = t.getFetchStatus() == 0;
            h.binding.llRefundActions.setVisibility(pending ? View.VISIBLE : View.GONE);
            h.binding.btnFetch.setOnClickListener(v -> {
                int p = h.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                if (p < 0 || p >= tasks.size()) {
                    return;
                }
                openSubmit(tasks.get(p), "fetch");
            });
            h.binding.btnReject.setOnClickListener(v -> {
                int p = h.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                if (p < 0 || p >= tasks.size()) {
                    return;
                }
                openSubmit(tasks.get(p), "reject");
            });
            // Tapping the row or either text block flips the bean's check state and rebinds the
            // row, which then shows the new state through setChecked.
            View.OnClickListener detailClick = v -> {
                int p = h.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                if (p < 0 || p >= tasks.size()) {
                    return;
                }
                RefundOrderTaskBean row = tasks.get(p);
                row.setChecked(!row.isChecked());
                notifyItemChanged(p);
            };
            h.itemView.setOnClickListener(detailClick);
            h.binding.tvRefundMerchant.setOnClickListener(detailClick);
            h.binding.tvRefundLines.setOnClickListener(detailClick);

            // Flips expansion on the bean bound here and rebinds pos; that rebind shows or hides
            // the product area and turns the chevron.
            h.binding.llRefundToggleProducts.setOnClickListener(v -> {
                t.setProductExpanded(!t.isProductExpanded());
                notifyItemChanged(pos);
            });
            // The chevron turns 180 degrees when expanded.
            h.binding.tvRefundProductChevron.setRotation(t.isProductExpanded() ? 180f : 0f);
            if (t.isProductExpanded()) {
                h.binding.llRefundProductArea.setVisibility(View.VISIBLE);
                fillProductRows(h, t);
            } else {
                h.binding.llRefundProductArea.setVisibility(View.GONE);
            }
        }

        /**
         * Builds eight labelled detail lines. Status 1 or 3 adds a 处理类型 line, and its start offset
         * is taken after the label so the #FF4500 colour covers only the value text.
         */
        private CharSequence buildDetailSpannable(RefundOrderTaskBean t) {
            SpannableStringBuilder b = new SpannableStringBuilder();
            b.append("注册电话:").append(nz(t.getRegisterTelephone())).append("\n");
            b.append("收件电话:").append(nz(t.getConsigneeTelephone())).append("\n");
            b.append("收件人:").append(nz(t.getConsigneeName())).append("\n");
            b.append("收件地址:").append(nz(t.getConsigneeAddress())).append("\n");
            b.append("线路名称:").append(nz(t.getLineName())).append("\n");
            b.append("关联业务员:").append(nz(t.getSalesmanName())).append("\n");
            b.append("退货原因:").append(causeText(t)).append("\n");
            b.append("申请备注:").append(nz(t.getDescription()));
            if (t.getFetchStatus() == 1 || t.getFetchStatus() == 3) {
                b.append("\n处理类型:");
                int start = b.length();
                b.append(t.getFetchStatus() == 1 ? " 已取回" : " 已拒收");
                int color = Color.parseColor("#FF4500");
                b.setSpan(new ForegroundColorSpan(color), start, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return b;
        }

        private void fillProductRows(@NonNull Holder h, @NonNull RefundOrderTaskBean t) {
            // The holder may be recycled from another task, so its rows are cleared first; without
            // this, product rows would pile up on each bind.
            h.binding.llRefundProductList.removeAllViews();
            List<RefundProductSnapshotBean> list = t.getRefundOrderProductSnapshotList();
            // A null or empty list shows one 暂无商品 placeholder instead of rows; its padding values
            // are in pixels.
            if (list == null || list.isEmpty()) {
                TextView empty = new TextView(h.itemView.getContext());
                empty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                empty.setTextColor(ContextCompat.getColor(h.itemView.getContext(), R.color.mp_text_main));
                empty.setPadding(0, 8, 0, 8);
                empty.setText("暂无商品");
                h.binding.llRefundProductList.addView(empty);
                return;
            }
            LayoutInflater inflater = LayoutInflater.from(h.itemView.getContext());
            for (int i = 0; i < list.size(); i++) {
                RefundProductSnapshotBean p = list.get(i);
                ItemRefundProductBlockBinding pb = ItemRefundProductBlockBinding.inflate(inflater, h.binding.llRefundProductList, false);
                View row = pb.getRoot();
                // The divider is hidden on the last block, so n products show n − 1 dividers.
                boolean isLast = (i == list.size() - 1);
                pb.vRefundProductDivider.setVisibility(isLast ? View.GONE : View.VISIBLE);
                pb.tvRefundProductLines.setText(buildProductLines(p));
                h.binding.llRefundProductList.addView(row);
            }
        }

        /**
         * stripTrailingZeros with toPlainString shows 2.500 as "2.5" and 10.00 as "10" rather than
         * "1E+1". A null quantity leaves the value blank, and a null unit price prints "0".
         */
        private String buildProductLines(RefundProductSnapshotBean p) {
            StringBuilder sb = new StringBuilder();
            sb.append("商品：").append(nz(p.getProductName())).append("\n");
            sb.append("规格：").append(nz(p.getSpecificationName())).append("\n");
            sb.append("入驻商：").append(nz(p.getProviderName())).append("\n");
            sb.append("退货数量：");
            if (p.getRefundNum() != null) {
                sb.append(p.getRefundNum().stripTrailingZeros().toPlainString());
            }
            sb.append("\n单价：");
            if (p.getSpecificationUnitPrice() != null) {
                sb.append(p.getSpecificationUnitPrice().stripTrailingZeros().toPlainString());
            } else {
                sb.append("0");
            }
            sb.append("\n总价：").append(displayTotalRefundPrice(p));
            return sb.toString();
        }

        /**
         * Prefers the trimmed total string from the snapshot. Otherwise it returns unit price ×
         * quantity at two decimals with HALF_UP, so 1.25 × 3 gives 3.75 and 3.335 × 1 gives 3.34;
         * if either value is null it returns "".
         */
        private String displayTotalRefundPrice(RefundProductSnapshotBean p) {
            String t = p.getTotalRefundPrice();
            if (t != null && !t.trim().isEmpty()) {
                return t.trim();
            }
            if (p.getSpecificationUnitPrice() != null && p.getRefundNum() != null) {
                BigDecimal sum = p.getSpecificationUnitPrice().multiply(p.getRefundNum())
                        .setScale(2, RoundingMode.HALF_UP);
                return sum.toPlainString();
            }
            return "";
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            /**
             * Row binding held so onBindViewHolder can reach the row's views.
             */
            final ItemRefundTaskBinding binding;

            Holder(@NonNull ItemRefundTaskBinding b) {
                super(b.getRoot());
                this.binding = b;
            }
        }

        /**
         * Maps null to "" because appending a null String would print "null" after the label.
         */
        private String nz(String s) {
            return s == null ? "" : s;
        }
    }
}
