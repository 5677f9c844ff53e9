/*
 * Lists the orders for one chosen date, with keyword search, pull-to-refresh and actions on each
 * row. Every reload goes through the presenter's refreshConfigAndReload with the trimmed search
 * text. Reloads are started by widget setup, onResume, the search button, any change to the date
 * text in tvRight, and a swipe. The presenter reads the date back through getSelectedDate and
 * answers through showRefreshing, showOrders, showEmpty and showError. Row clicks are routed by
 * view id, and the one confirmWindow field holds whichever popup is open.
 */
package com.brilalio.distribution.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.address.AddressInfoActivity;
import com.brilalio.distribution.activity.address.UpdateAddressActivity;
import com.brilalio.distribution.adapter.databinding.TasRVkListAdapter;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.contract.MyOrdersContract;
import com.brilalio.distribution.databinding.ActivityMyOrdersBinding;
import com.brilalio.distribution.presenter.MyOrdersPresenter;
import com.brilalio.distribution.selectordate.TimeSelector;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.views.ConfirmWindow;
import com.brilalio.distribution.views.WeiboDialogUtils;

import java.util.ArrayList;

public class MyOrdersActivity extends BaseActivity<MyOrdersPresenter, ActivityMyOrdersBinding> implements MyOrdersContract.View {

    private TimeSelector timeSelector;//时间选择插件
    private TasRVkListAdapter adapter;
    private Dialog mWeiboDialog;
    private ArrayList<OrderInfoBean> dataList;//数据

    /**
     * Shared by callPhone and openGps; each popup callback dismisses it and sets it back to null,
     * so a new popup is built on every request.
     */
    private ConfirmWindow confirmWindow;//确认对话框

    @Override
    protected MyOrdersPresenter createPresenter() {
        return new MyOrdersPresenter();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initWidget() {
        dataList = new ArrayList<>();
        mBinding.setMyClick(this);

        // show() is later given tvRight; when tvRight's text changes, the watcher added in
        // initListeners turns that change into a reload.
        timeSelector = new TimeSelector(mContext,null, "2017-01-01", "2150-12-31");//时间选择器

        // This runs before initListeners adds the text watcher, so setting today's date does not
        // start an extra reload; moving it after the listeners are added would load twice on
        // start.
        mBinding.tvRight.setText(DateUtil.getCurrentDate());
        adapter = new TasRVkListAdapter(this,sharePreferenceUtil);
        adapter.setFromAllOrders(true);
        initRecyclerView();
        initListeners();
        // The first load uses an empty keyword, so it is filtered by the date alone.
        mPresenter.refreshConfigAndReload("");

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_orders;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.tv_right:
            case R.id.ll_date_picker:
                timeSelector.show(mBinding.tvRight);
                break;
            case R.id.bt_search:
                // The keyword is trimmed, so input of only spaces searches with an empty keyword.
                String keyword = mBinding.etSearch.getText().toString().trim();
                mPresenter.refreshConfigAndReload(keyword);
                break;
        }
    }

    private void initListeners() {
        mBinding.tvRight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.refreshConfigAndReload(mBinding.etSearch.getText().toString().trim());
            }
        });

        mBinding.fragmentHomeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.refreshConfigAndReload(mBinding.etSearch.getText().toString().trim());
            }
        });

        mBinding.rvTaskList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(-1) is false only when the list is at its top.
                // Pull-to-refresh is therefore enabled only there, and a downward drag in the
                // middle of the list scrolls the list instead of refreshing.
                mBinding.fragmentHomeRefresh.setEnabled(!recyclerView.canScrollVertically(-1));
            }
        });
    }

    private void initRecyclerView() {
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.rvTaskList);
        mBinding.rvTaskList.setNestedScrollingEnabled(false);
        mBinding.rvTaskList.setFocusable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mBinding.rvTaskList.setLayoutManager(layoutManager);
        mBinding.rvTaskList.setAdapter(adapter);

        adapter.setOnItemClickListener(new TasRVkListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                OrderInfoBean item = adapter.getItem(position);
                // A position with no item is ignored.
                if ((item == null)) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.ll_stretch:

                        // The expanded flag is kept on the bean itself, so the row keeps its state
                        // when it is rebound; notifyItemChanged redraws only that row.
                        item.setVisibleExtentsion(!item.isVisibleExtentsion());
                        adapter.notifyItemChanged(position);
                        break;
                    case R.id.tv_merchant_telephone:
                        callPhone(item.getConsigneeTelephone());
                        break;
                    // Three different areas of a row all open the same order detail screen.
                    case R.id.ll_orderDetail:
                    case R.id.ll_deliveryOrderDetail:
                    case R.id.ll_time_range:
                        openOrderInfo(item);
                        break;
                    case R.id.ll_action_nav:

                        openGps(item);
                        break;
                    case R.id.tv_action_fix_location:

                        openUpdateAddress(item);
                        break;


                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the user comes back from the details, navigation, address or
        // dialer screens opened here, so the list is reloaded each time. If etSearch is null, an
        // empty keyword is used.
        mPresenter.refreshConfigAndReload(mBinding.etSearch != null ? mBinding.etSearch.getText().toString().trim() : "");
    }

    /**
     * The keys "orderNo", "shopId" and "list" must match the ones
     * OrderInfoActivity.getPreviousParameter reads.
     */
    private void openOrderInfo(OrderInfoBean b) {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", b.getOrderNo());
        bundle.putString("shopId",b.getShopId());
        bundle.putSerializable("list",b.getOrderProductSnapshotList());
        IntentDispose.startActivity(this,OrderInfoActivity.class,bundle);
    }

    /**
     * 拨打电话
     */
    private void callPhone(final String phoneNumber) {
        // With no number, only a toast is shown and no popup is built.
        if (BaseUtil.isEmpty(phoneNumber)) {
            showToast("手机号为空");
            return;
        }
        confirmWindow = new ConfirmWindow(MyOrdersActivity.this, MyOrdersActivity.this, "拨打电话" + phoneNumber, "取消", "呼叫", true);
        confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
            @Override
            public void cleckSure(View v) {
                // The isShowing check means only the first tap after the popup appears opens the
                // dialer; the field is cleared so that the next call builds a fresh popup.
                if (confirmWindow != null && confirmWindow.isShowing()) {

                    confirmWindow.dismiss();
                    confirmWindow = null;
                    // ACTION_DIAL opens the dialer with "tel:" plus the number filled in but does
                    // not place the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    startActivity(intent);
                }
            }

            @Override
            public void cleckCancel(View v) {
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
            }
        });
        confirmWindow.showAtLocation(
                mBinding.getRoot(),
                Gravity.CENTER, 0, 0);
    }

    private void openGps(OrderInfoBean bean) {
        // Both coordinates must be present; if either one is empty, the user sees a notice instead
        // of the navigation screen.
        if (BaseUtil.isEmpty(bean.getAddressLng()) || BaseUtil.isEmpty(bean.getAddressLat())) {

            // This popup has an empty cancel label, so only the confirm button closes the notice.
            confirmWindow = new ConfirmWindow(this, this, "暂无客户地址信息，请及时更新！", "", "确定", false);
            confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
                @Override
                public void cleckSure(View v) {
                    if (confirmWindow != null && confirmWindow.isShowing()) {

                        confirmWindow.dismiss();
                        confirmWindow = null;
                    }
                }

                @Override
                public void cleckCancel(View v) {
                    if (confirmWindow != null && confirmWindow.isShowing()) {
                        confirmWindow.dismiss();
                        confirmWindow = null;
                    }

                }
            });
            confirmWindow.showAtLocation(mBinding.getRoot(), Gravity.CENTER, 0, 0);
        } else {

            Intent intent = new Intent(mContext, AddressInfoActivity.class);
            // The whole bean is passed; it can go into an Intent because OrderInfoBean is
            // Serializable, as its use with putSerializable in openUpdateAddress requires.
            intent.putExtra("bean", bean);
            startActivity(intent);
        }
    }

    private void openUpdateAddress(OrderInfoBean info) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfoBean",info);
        IntentDispose.startActivity(this,UpdateAddressActivity.class,bundle);
    }

    @Override
    public String getSelectedDate() {
        // If tvRight has no text, an empty string is returned instead of null.
        return mBinding.tvRight.getText() != null ? mBinding.tvRight.getText().toString() : "";
    }

    @Override
    public void saveConfig(String key, String value) {
        // Stores a key/value pair handed over by the presenter, using the sharePreferenceUtil from
        // the base activity.
        sharePreferenceUtil.setKeyValue(key, value);
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        // The isRefreshing checks keep the spinner from being set to a state it already has. The
        // loading dialog is created once per load and reused until refreshing ends. Ending a load
        // closes the dialog and sets the field to null, so the next load creates a new one.
        if (refreshing) {
            if (!mBinding.fragmentHomeRefresh.isRefreshing()) {
                mBinding.fragmentHomeRefresh.setRefreshing(true);
            }
            if (mWeiboDialog == null) {
                mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, "加载中...");
            }
        } else {
            if (mBinding.fragmentHomeRefresh.isRefreshing()) {
                mBinding.fragmentHomeRefresh.setRefreshing(false);
            }
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            mWeiboDialog = null;
        }
    }

    @Override
    public void showOrders(ArrayList<OrderInfoBean> taskBeans) {
        // Replaces the whole list with the presenter's result rather than adding to it.
        dataList = taskBeans;
        adapter.setData(taskBeans);
    }

    @Override
    public void showEmpty() {
        // Rows left from an earlier date or keyword are cleared before the toast, so an empty
        // result never shows stale orders.
        adapter.setData(new ArrayList<OrderInfoBean>());
        showToast("暂无相关订单");
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }
}
