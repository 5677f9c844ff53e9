/*
 * Shows a paged list of after-sale refund orders filtered by an audit date range, which the user
 * picks from preset chips or a custom calendar dialog. Each load sends the page number, PAGE_SIZE
 * and the begin/end strings to the server, then passes the old and new row lists to
 * RefundOrderTaskListDiff.dispatchReplace to update the adapter. dateType, auditBegin and auditEnd
 * decide the query. currentPage, hasMore and loading gate paging, and requestGeneration tags each
 * request so replies for an older range are dropped. Scrolling near the end appends the next page,
 * while pull-to-refresh, chip taps and a custom range reload from page 1.
 */
package com.brilalio.distribution.activity.refund;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.adapter.diff.RefundOrderTaskListDiff;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.refund.RefundCauseDict;
import com.brilalio.distribution.bean.refund.RefundOrderTaskBean;
import com.brilalio.distribution.bean.refund.RefundProductSnapshotBean;
import com.brilalio.distribution.bean.refund.RefundTaskPageContent;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.RecyclerViewPerf;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AfterSaleRefundOrderActivity extends BaseActivity {

    /**
     * Also decides whether more pages exist: a page with fewer than 20 records ends paging.
     */
    private static final int PAGE_SIZE = 20;

    private SwipeRefreshLayout srl;
    private RecyclerView rv;
    private TextView tvTitle;
    private TextView tvDateRange;
    private TextView tvFooter;
    private TextView chipYesterday;
    private TextView chipToday;
    private TextView chipLastMonth;
    private TextView chipThisMonth;
    private TextView chipRecentWeek;
    private TextView chipThisWeek;
    private TextView chipLastWeek;

    /**
     * Rows the adapter binds by position; apart from being passed to dispatchReplace with the next
     * list, nothing in this class adds to or clears it.
     */
    private final List<RefundOrderTaskBean> tasks = new ArrayList<>();
    /**
     * Null until the first successful reply; causeText uses it to turn return cause codes into
     * text, and each row also gets a reference to it.
     */
    private RefundCauseDict dict;
    private TaskAdapter adapter;

    /**
     * Either a preset key matching one chip or "custom" after a dialog pick; it starts as the
     * recent-week preset, so the first load uses that range.
     */
    private String dateType = "recentWeek";
    /**
     * For presets this comes from AfterSaleDateRanges.rangeForPreset, and for custom ranges from
     * the dialog; it is sent unchanged as the query bound.
     */
    private String auditBegin;
    private String auditEnd;

    /**
     * Changed only in onSuccess, so a failed append asks for the same next page again on the
     * following scroll.
     */
    private int currentPage = 1;
    /**
     * Stays true until a page returns fewer than PAGE_SIZE records; every refresh sets it back to
     * true.
     */
    private boolean hasMore = true;
    private boolean loading;
    /**
     * Total count reported by the last successful reply; the title uses it.
     */
    private int totalFromServer;
    /** Bumped when the date range changes, so replies for an older range are ignored. */
    private int requestGeneration;

    @Override
    public void initWidget() {
        setContentView(R.layout.activity_after_sale_refund_order);
        srl = findViewById(R.id.srl_after_sale);
        rv = findViewById(R.id.rv_after_sale);
        tvTitle = findViewById(R.id.tv_as_title);
        tvDateRange = findViewById(R.id.tv_as_date_range);
        tvFooter = findViewById(R.id.tv_as_footer);
        chipYesterday = findViewById(R.id.chip_yesterday);
        chipToday = findViewById(R.id.chip_today);
        chipLastMonth = findViewById(R.id.chip_last_month);
        chipThisMonth = findViewById(R.id.chip_this_month);
        chipRecentWeek = findViewById(R.id.chip_recent_week);
        chipThisWeek = findViewById(R.id.chip_this_week);
        chipLastWeek = findViewById(R.id.chip_last_week);

        findViewById(R.id.tv_as_back).setOnClickListener(v -> finish());
        chipYesterday.setText("昨天");
        chipToday.setText("今天");
        chipLastMonth.setText("上月");
        chipThisMonth.setText("本月");
        chipRecentWeek.setText("最近一周");
        chipThisWeek.setText("本周");
        chipLastWeek.setText("上周");
        chipYesterday.setOnClickListener(v -> onPresetSelected("yesterday"));
        chipToday.setOnClickListener(v -> onPresetSelected("today"));
        chipLastMonth.setOnClickListener(v -> onPresetSelected("lastMonth"));
        chipThisMonth.setOnClickListener(v -> onPresetSelected("thisMonth"));
        chipRecentWeek.setOnClickListener(v -> onPresetSelected("recentWeek"));
        chipThisWeek.setOnClickListener(v -> onPresetSelected("thisWeek"));
        chipLastWeek.setOnClickListener(v -> onPresetSelected("lastWeek"));
        tvDateRange.setOnClickListener(v -> showCustomRangeDialog());

        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TaskAdapter();
        rv.setAdapter(adapter);
        RecyclerViewPerf.applyDefaultListOptimizations(rv);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger appending, so upward scrolls and dy of zero do
                // nothing.
                if (dy <= 0) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (lm == null) {
                    return;
                }
                int last = lm.findLastVisibleItemPosition();
                int total = adapter.getItemCount();
                // Prefetches when the last visible item is among the final three, e.g. with 20
                // rows, index 17 starts loading page 2; total > 0 keeps an empty list from
                // appending before the first refresh fills it.
                if (total > 0 && last >= total - 3 && hasMore && !loading) {
                    loadPage(false);
                }
            }
        });

        if (srl != null) {
            srl.setOnRefreshListener(this::refreshFromPull);
        }

        // The range has to exist before initData runs its first load, since loadPage reads
        // auditBegin and auditEnd.
        applyActiveRange();
        refreshChipStyles();
        updateDateRangeLabel();
    }

    @Override
    public void initData() {
        loadPage(true);
    }

    /**
     * If a load is already running, loadPage only stops the spinner here.
     */
    private void refreshFromPull() {
        loadPage(true);
    }

    private void onPresetSelected(String type) {
        dateType = type;
        applyActiveRange();
        refreshChipStyles();
        updateDateRangeLabel();
        // The bump makes the reply in flight stale, and clearing loading lets loadPage start the
        // new request instead of dropping it as a duplicate.
        requestGeneration++;
        loading = false;
        loadPage(true);
    }

    private void applyActiveRange() {
        // A custom range keeps the dates from the dialog, so they are not overwritten by a preset.
        if ("custom".equals(dateType)) {
            return;
        }
        // Index 0 is the begin bound and index 1 is the end bound.
        String[] range = AfterSaleDateRanges.rangeForPreset(dateType);
        auditBegin = range[0];
        auditEnd = range[1];
    }

    private void refreshChipStyles() {
        setChipStyle(chipYesterday, "yesterday");
        setChipStyle(chipToday, "today");
        setChipStyle(chipLastMonth, "lastMonth");
        setChipStyle(chipThisMonth, "thisMonth");
        setChipStyle(chipRecentWeek, "recentWeek");
        setChipStyle(chipThisWeek, "thisWeek");
        setChipStyle(chipLastWeek, "lastWeek");
    }

    private void setChipStyle(TextView chip, String type) {
        boolean on = type.equals(dateType);
        // The chip whose key equals dateType gets the selected drawable and light text; the others
        // go transparent with dark text.
        chip.setBackgroundResource(on ? R.drawable.bg_as_date_chip_selected : android.R.color.transparent);
        chip.setTextColor(on ? 0xFFFFFFFF : 0xFF333333);
    }

    private void updateDateRangeLabel() {
        // Leaves the label unchanged until both ends are known.
        if (auditBegin == null || auditEnd == null) {
            return;
        }
        tvDateRange.setText(String.format(Locale.CHINA, "%s 至 %s", auditBegin, auditEnd));
    }

    private void updateTitleWithTotal() {
        // A zero total shows the plain title, and 12 shows "售后单(12)".
        if (totalFromServer > 0) {
            tvTitle.setText(String.format(Locale.CHINA, "售后单(%d)", totalFromServer));
        } else {
            tvTitle.setText("售后单");
        }
    }

    private void showCustomRangeDialog() {
        // The dialog is seeded with the current range, and its callback follows onPresetSelected.
        // dateType becomes "custom" so applyActiveRange keeps these dates, and no chip looks
        // selected because none matches "custom".
        AfterSaleRangeCalendarDialog.show(this, auditBegin, auditEnd, (begin, end) -> {
            dateType = "custom";
            auditBegin = begin;
            auditEnd = end;
            refreshChipStyles();
            updateDateRangeLabel();
            requestGeneration++;
            loading = false;
            loadPage(true);
        });
    }

    /**
     * Only one request counts at a time. A pull made while a page is loading is dropped, not
     * queued, and the pull spinner is cleared so it does not keep spinning. A preset or range
     * change replaces the request in flight, whose reply is then ignored. A refresh
     * restarts from page 1. Appending stops once hasMore is false.
     */
    private void loadPage(boolean refresh) {
        if (loading) {
            if (srl != null) {
                srl.setRefreshing(false);
            }
            return;
        }
        if (refresh) {
            currentPage = 1;
            hasMore = true;
        } else if (!hasMore) {
            return;
        }
        // A refresh always asks for page 1, and an append asks for the page after currentPage,
        // e.g. 2 gives 3.
        int pageToLoad = refresh ? 1 : currentPage + 1;
        // Captured so each callback can tell whether a newer range change has replaced this
        // request.
        final int generation = requestGeneration;
        loading = true;
        // loading was set just above, so the footer shows the loading text.
        updateFooter();

        RetrofitUtil.getInstance().getServer()
                .getAfterSaleRefundOrderPage(pageToLoad, PAGE_SIZE, auditBegin, auditEnd)
                .timeout(45L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<RefundTaskPageContent>() {
                    @Override
                    protected void onRequestStart() {
                        // Only refreshes show the pull spinner; appends show just the footer text.
                        if (refresh && srl != null) {
                            srl.setRefreshing(true);
                        }
                    }

                    @Override
                    protected void onRequestEnd() {
                        // A stale reply leaves loading and the spinner alone, because the newer
                        // request owns them.
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading = false;
                        if (srl != null) {
                            srl.setRefreshing(false);
                        }
                        updateFooter();
                    }

                    @Override
                    protected void onSuccess(ResponseEntity<RefundTaskPageContent> response) throws Exception {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // Only code 100 with content counts as success; any other reply shows a
                        // toast and leaves the rows, page and hasMore as they were.
                        if (response.getCode() == 100 && response.getContent() != null) {
                            RefundTaskPageContent data = response.getContent();
                            dict = data.getDict();
                            totalFromServer = data.getTotal();
                            updateTitleWithTotal();
                            // Null records count as an empty page, which then sets hasMore to
                            // false.
                            List<RefundOrderTaskBean> records = data.getRecords() == null
                                    ? new ArrayList<>() : data.getRecords();
                            for (RefundOrderTaskBean row : records) {
                                row.setDict(dict);
                            }
                            // A refresh keeps only the new rows, while an append puts them after
                            // the old ones, e.g. 20 existing plus 20 new gives 40 rows.
                            ArrayList<RefundOrderTaskBean> next = new ArrayList<>();
                            if (refresh) {
                                next.addAll(records);
                            } else {
                                next.addAll(tasks);
                                next.addAll(records);
                            }
                            RefundOrderTaskListDiff.dispatchReplace(adapter, tasks, next);
                            currentPage = pageToLoad;
                            // E.g. 20 records keeps paging on and 7 ends it; a final page of
                            // exactly 20 costs one more request that comes back empty.
                            hasMore = records.size() >= PAGE_SIZE;
                        } else {
                            String msg = response.getMessage();
                            // Without a server message the toast shows the reply code instead.
                            if (BaseUtil.isEmpty(msg)) {
                                msg = "加载失败(" + response.getCode() + ")";
                            }
                            CustomToast.show(AfterSaleRefundOrderActivity.this, msg, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean networkError) throws Exception {
                        if (generation != requestGeneration) {
                            return;
                        }
                        loading = false;
                        if (srl != null) {
                            srl.setRefreshing(false);
                        }
                        updateFooter();
                        // A timeout message wins first, then the exception's own message, and only
                        // then the generic text chosen by networkError.
                        String msg = networkError ? "网络异常，请检查网络" : "加载失败";
                        if (e instanceof TimeoutException) {
                            msg = "请求超时，请稍后重试";
                        } else if (e != null && !BaseUtil.isEmpty(e.getMessage())) {
                            msg = e.getMessage();
                        }
                        CustomToast.show(AfterSaleRefundOrderActivity.this, msg, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void updateFooter() {
        if (tvFooter == null) {
            return;
        }
        // The loading text takes priority; an empty list and the end of paging both show the same
        // text.
        if (loading) {
            tvFooter.setText("加载中...");
        } else if (tasks.isEmpty()) {
            tvFooter.setText("没有更多了");
        } else if (!hasMore) {
            tvFooter.setText("没有更多了");
        } else {
            tvFooter.setText("");
        }
    }

    private class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_after_sale_order, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Optional lines are skipped when empty, but the phone, consignee, address and cause
            // lines are always written.
            RefundOrderTaskBean t = tasks.get(position);
            holder.title.setText(AfterSaleRefundOrderActivity.nz(t.getConsigneeMerchantName()));
            StringBuilder sb = new StringBuilder();
            sb.append("注册电话:").append(registerPhone(t)).append("\n");
            sb.append("收件:").append(nz(t.getConsigneeTelephone())).append(" ")
                    .append(nz(t.getConsigneeName())).append("\n");
            sb.append("地址:").append(nz(t.getConsigneeAddress())).append("\n");
            if (!BaseUtil.isEmpty(t.getLineName())) {
                sb.append("线路名称:").append(t.getLineName()).append("\n");
            }
            if (!BaseUtil.isEmpty(t.getSalesmanName())) {
                sb.append("关联业务员:").append(t.getSalesmanName()).append("\n");
            }
            sb.append("退货原因:").append(returnCauseLine(t)).append("\n");
            if (!BaseUtil.isEmpty(t.getDescription())) {
                sb.append("申请备注:").append(t.getDescription()).append("\n");
            }
            if (!BaseUtil.isEmpty(t.getStatus())) {
                sb.append("审核状态:").append(t.getStatus());
            } else if (sb.length() > 0 && sb.charAt(sb.length() - 1) == '\n') {
                sb.deleteCharAt(sb.length() - 1);
            }
            holder.lines.setText(sb.toString());

            // Expansion is stored on the row object, so it survives view recycling. A tap flips it
            // and rebinds this position.
            boolean expanded = t.isProductExpanded();
            holder.chevron.setRotation(expanded ? 180f : 0f);
            holder.toggle.setOnClickListener(v -> {
                t.setProductExpanded(!t.isProductExpanded());
                notifyItemChanged(position);
            });
            // Products show only when the row is expanded and the list is non-empty; otherwise the
            // view is hidden.
            if (expanded && t.getRefundOrderProductSnapshotList() != null
                    && !t.getRefundOrderProductSnapshotList().isEmpty()) {
                holder.products.setVisibility(View.VISIBLE);
                StringBuilder ps = new StringBuilder();
                for (RefundProductSnapshotBean p : t.getRefundOrderProductSnapshotList()) {
                    // Each product gives one line of name, " x" and quantity; a null quantity
                    // leaves just " x", and trim drops the final newline.
                    ps.append(AfterSaleRefundOrderActivity.nz(p.getProductName()))
                            .append(" x")
                            .append(p.getRefundNum() != null ? p.getRefundNum().toPlainString() : "")
                            .append("\n");
                }
                holder.products.setText(ps.toString().trim());
            } else {
                holder.products.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        /**
         * Looks up the row's views once, when the holder is created, so binding reuses them.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView lines;
            final TextView products;
            final TextView chevron;
            final View toggle;

            Holder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_as_merchant_title);
                lines = itemView.findViewById(R.id.tv_as_lines);
                products = itemView.findViewById(R.id.tv_as_products);
                chevron = itemView.findViewById(R.id.tv_as_chevron);
                toggle = itemView.findViewById(R.id.ll_as_toggle_product);
            }
        }
    }

    private String causeText(RefundOrderTaskBean t) {
        // A code missing from the dictionary falls back to the raw code, and a null code gives an
        // empty string.
        if (dict != null && dict.getReturnCauseDict() != null && t.getReturnCause() != null) {
            String d = dict.getReturnCauseDict().get(t.getReturnCause());
            if (d != null) {
                return d;
            }
        }
        return t.getReturnCause() != null ? t.getReturnCause() : "";
    }

    /** 退货原因描述优先，否则字典退货原因 */
    private String returnCauseLine(RefundOrderTaskBean t) {
        // An empty description falls through to the dictionary text.
        if (!BaseUtil.isEmpty(t.getReturnCauseDescription())) {
            return t.getReturnCauseDescription();
        }
        return causeText(t);
    }

    /** 商家联系电话优先，否则注册电话 */
    private String registerPhone(RefundOrderTaskBean t) {
        // An empty merchant phone falls back to the registration phone, with null shown as empty.
        if (!BaseUtil.isEmpty(t.getMerchantTelephone())) {
            return t.getMerchantTelephone();
        }
        return nz(t.getRegisterTelephone());
    }

    /**
     * Turns null into an empty string so the StringBuilder appends nothing instead of "null".
     */
    private static String nz(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void widgetClick(View v) {

    }
}
