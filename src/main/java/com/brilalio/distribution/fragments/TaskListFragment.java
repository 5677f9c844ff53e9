/*
 * Shows the deliveryman's task list for order statuses 3 and 4 and runs the actions taken on its
 * rows. Loading starts from config: initData, onResume and unhiding request it, and the config
 * observer stores two feature switches, sets the header entries and fetches the list and
 * deliveryman info. Presenter callbacks then fill the adapter, restore expanded rows, backfill
 * loaded counts and refresh the bottom depart bar. Row taps either start transport through a
 * dialog and a StartTransport event, or run the deliver flow, which refreshes location, checks
 * distance and opens the upload page once. QR scan results come back as Handler messages and are
 * routed by selectStr to order lookup, claim or the vehicle-bind prompt.
 */
package com.brilalio.distribution.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.baidu.location.BDLocation;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.brilalio.distribution.ApiServer.TaskListRequestServer;
import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.activity.PrintTallySheetActivity;
import com.brilalio.distribution.activity.QRcodeActivity;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.activity.address.UpdateAddressActivity;
import com.brilalio.distribution.activity.order.Activity_SortOrder;
import com.brilalio.distribution.activity.order.Activity_UploadOrderInFo;
import com.brilalio.distribution.activity.order.LoadingGuideActivity;
import com.brilalio.distribution.activity.order.OrderInfoActivity;
import com.brilalio.distribution.adapter.databinding.TasRVkListAdapter;
import com.brilalio.distribution.base.databing.BaseFragment;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.bean.loadingguide.TruckLoadedKeyItemBean;
import com.brilalio.distribution.bean.request.UpdateDeliverymanClaimBody;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.databinding.FragmentHomeBinding;
import com.brilalio.distribution.dialog.CustomSecondEnsureDialog;
import com.brilalio.distribution.event.StartTransportEvent;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.helper.LoadingGuideHelper;
import com.brilalio.distribution.helper.ManualSortHelper;
import com.brilalio.distribution.helper.TaskDialogHelper;
import com.brilalio.distribution.mvvp.contract.TaskListContract;
import com.brilalio.distribution.mvvp.presenter.TaskListPresenter;
import com.brilalio.distribution.utils.BDLocationUtils;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.Common;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.distribution.utils.MapNavigationHelper;
import com.brilalio.distribution.utils.MyLog;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.utils.permission.CameraPermissionUtils;
import com.brilalio.distribution.utils.permission.LocationPermissionUtils;
import com.brilalio.distribution.views.ConfirmWindow;
import com.brilalio.distribution.views.MyRadioButton;
import com.brilalio.distribution.views.smileyloadingview.SmileyHeaderView;
import com.brilalio.zdkworklib.refreshview.XRefreshView;
import com.brilalio.zdkworklib.utils.MyDateTimeUtils;
import com.brilalio.zdkworklib.utils.MyStatusBarUtil;
import com.brilalio.zdkworklib.utils.ObjectUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.vector.update_app.utils.permission.StoragePermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class TaskListFragment extends BaseFragment<TaskListPresenter,FragmentHomeBinding> implements TaskListContract.View  {
    /**
     * Handler message code whose only effect is hiding the loading indicator.
     */
    private static final int DIALOG_LOADING_FAIL = 10326;
    /**
     * Request code that onActivityResult matches together with RESULT_OK before it reads the
     * qrcode_result extra.
     */
    private static final int REQ_CODE = 1003;

    private BDLocationUtils bdLocationUtils;
    private ArrayList<OrderInfoBean> dataList;
    private TasRVkListAdapter adapter;
    /**
     * Row whose deliver button was tapped last. The distance observer in addListener reads its
     * numbers, deliveryman id and temperature to fill the upload bundle, so it must be set before
     * the distance request is sent.
     */
    private OrderInfoBean tenOrderInfo;
    private MyApplication app;
    /**
     * Rows rebuilt in server order by getOrderSortSuccess. The list is cleared and refilled on
     * each call, then handed to the adapter as its data.
     */
    private ArrayList<OrderInfoBean> orderSortBeans;
    /**
     * Chooses which flow the next scan result takes in the handler: 1 resolves an order number, 2
     * goes to preBindDeliveryman, and 3 claims an order. The initial -1 matches none of them, so a
     * result arriving before any scan entry was tapped is dropped.
     */
    private String selectStr = "-1";

    private MyRadioButton rbTaskList;
    private ConfirmWindow confirmWindow;
    /**
     * Shop ids read from the BOUND_VEHICLE_SHOP config in initWidget. getDeliverymanInfoSuccess
     * compares the deliveryman's shop id against them as exact strings.
     */
    private List<String> shopIds2List;
    /**
     * Set back to true by a title tap and by pull refresh. VehicleInfoCallback sets it to false
     * after showing the need-binding dialog, so that dialog appears at most once between those
     * refreshes.
     */
    boolean isFirstTipShop = true;
    /**
     * Status codes joined as 3,4 form the list filter. Rows in status 3 are counted as pending and
     * can start transport. startTransportSuccess moves a row to status 4, and status-4 rows enter
     * the deliver flow.
     */
    private static final String ORDER_ASSINGED_KEY = "3";
    private static final String ORDER_IN_TRANSIT_KEY = "4";



    /**
     * Compile-time switch for the loading-guide entry, the select-all bar and the row checkboxes;
     * since it is true, all three are shown.
     */
    private static final boolean showsLoadingGuideEntry = true;

    /** 代码更新全选框状态时为 true，避免触发全选回调 */
    private boolean updatingSelectAllUi;
    /** 订单排序功能开关，控制任务列表头部路线入口显隐 */
    private boolean orderSequenceFeatureEnabled;


    /** 记录 RecyclerView 中仍展开的订单 key（用于页面刷新/重新 setData 后恢复展开态） */
    private final Set<String> expandedKeys = new HashSet<>();

    /**
     * Request code used when GPSItemClick opens the address-coordinate page for a result.
     */
    private static final int REQ_UPDATE_ADDRESS = 20201;
    /** 本次 onResume 由页面跳转触发，跳过一次自动刷新（手动下拉不受影响） */
    private boolean skipNextAutoRefresh = false;

    /**
     * QR code of the bound vehicle. VehicleInfoCallback writes it, and getDeliverymanInfoSuccess
     * resets it to empty.
     */
    String currentBindCode = "";

    /**
     * Builds the fragment with pid and message stored in its argument bundle.
     */
    public static final TaskListFragment newInstance(int pid, String message) {
        TaskListFragment f = new TaskListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid", pid);
        bundle.putString("message", message);
        f.setArguments(bundle);
        return f;
    }

    

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host's Application to be MyApplication. app is used later to pass
        // the handler to the scan page.
        app = (MyApplication) getActivity().getApplication();
    }

    @Override
    protected TaskListPresenter createPresenter() {
        return new TaskListPresenter();
    }


    

    @Override
    protected void initWidget() {
        bdLocationUtils = new BDLocationUtils(mContext);
        dataList = new ArrayList<>();
        orderSortBeans  = new ArrayList<>();
        shopIds2List = new ArrayList<>();
        MyStatusBarUtil.setViewLayoutParams(mBinding.statusBar,300,MyStatusBarUtil.getStatusBarHeight(Objects.requireNonNull(getActivity())));
        findViewById();
        shopIds2List.clear();
        // The config value is split on commas without trimming. For example, 12,34 yields 12 and
        // 34, but 12, 34 yields 12 and " 34", and " 34" never equals a shop id in the exact
        // comparison.
        String boundVehicleShop = Common.getConfigByKey(sharePreferenceUtil, mContext, "BOUND_VEHICLE_SHOP").getValue();
        if(!BaseUtil.isEmpty(boundVehicleShop) && boundVehicleShop!=null){
            String[] split = boundVehicleShop.split(",");
            Collections.addAll(shopIds2List, split);
        }
        // addListener runs after findViewById because its location observer calls adapter, and the
        // adapter is built inside findViewById.
        addListener();

    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        //动态获取最新的配置信息

        mPresenter.getConfigLive().observe(this,configBean -> {
            // Only the first DELIVERY_ORDER_LOGIC_ENABLE entry is written to preferences, where
            // isDeliveryOrderLogicEnable reads it. If the key is absent, the previously stored
            // value stays in place.
            List<String> collect = configBean.stream().filter(q -> "DELIVERY_ORDER_LOGIC_ENABLE".equals(q.getKey())).map(ConfigBean::getValue).collect(Collectors.toList());
            if (ObjectUtils.isNotEmpty(collect) && collect.size()>0){
                String value = collect.get(0);
                SharePreferenceUtil.getInstense().setKeyValue("DELIVERY_ORDER_LOGIC_ENABLE",value);
            }
            Optional<String> seqOpt = configBean.stream().filter(q -> "ORDER_SEQUENCE_FUNCTION_STATUS".equals(q.getKey()))
                    .map(ConfigBean::getValue).findFirst();
            // Only the exact lowercase string true turns sequencing on. A missing key, True, or 1
            // all give false, and false is also written back to preferences.
            orderSequenceFeatureEnabled = seqOpt.map("true"::equals).orElse(false);
            SharePreferenceUtil.getInstense().setKeyValue("ORDER_SEQUENCE_FUNCTION_STATUS", orderSequenceFeatureEnabled ? "true" : "false");
            // Visibility is reapplied here, after both switches are stored, because the claim
            // entry depends on the preference written just above.
            applyHeaderMiniActionsVisibility();
            // Every config delivery reloads the list and checks the prompt. Each onResume that is
            // not skipped, and each unhide, therefore ends in a list reload.
            getTaskList(ORDER_ASSINGED_KEY + ","+ORDER_IN_TRANSIT_KEY,false);
            deliveryOrderPromptShow();
        });
    }
    //配送订单提示弹窗，间隔超过半小时才再次请求
    private void deliveryOrderPromptShow() {
        try {

            String currentDate = DateUtil.getCurrentDateStr();
            String deliveryOrderPromptShowTime = sharePreferenceUtil.getDeliveryOrderPromptShowTime();
            // The gap comes from getBetweenHours and is compared below with the 0.5 threshold,
            // which is half an hour.
            double betweenMinutes = MyDateTimeUtils.getBetweenHours(MyDateTimeUtils.toDate(deliveryOrderPromptShowTime, "yyyy-MM-dd HH:mm:ss"), MyDateTimeUtils.toDate(currentDate, "yyyy-MM-dd HH:mm:ss"));
            // A zero gap clears the stored time, but this call still compares against the time
            // already read into the local variable.
            if (betweenMinutes==0.0){
                sharePreferenceUtil.setDeliveryOrderPromptShowTime("");
            }
            Float mallPopupBannerIntervalHour = 0.5f;
            MyLog.e("betweenMinutes",betweenMinutes+"\nmallPopupBannerIntervalHour:"+mallPopupBannerIntervalHour);
            // For example, a gap of 0.75 exceeds 0.5 and requests the prompt; 0.25 requests it
            // only when no time was stored.
            if (betweenMinutes > mallPopupBannerIntervalHour || BaseUtil.isEmpty(deliveryOrderPromptShowTime)) {
                mPresenter.deliveryOrderPrompt();
            }
        } catch (Exception e) {
            // Any exception while reading or parsing clears the stored time and skips the request
            // for this call.
            sharePreferenceUtil.setDeliveryOrderPromptShowTime("");
            e.printStackTrace();
        }
    }

    private void addListener() {
        // Each StartTransport event becomes one presenter startTransport call carrying the
        // deliveryman id, business number, row position and temperature. The switch is read when
        // the event arrives, not when it was sent.
        LiveEventBus.get("StartTransport", StartTransportEvent.class)
                .observe(this, event -> {
                    String selectedCurrentDeliverymanId = event.getDeliverymanId();
                    // The position indexes the adapter list. startTransportSuccess writes to
                    // adapter.getItem(position), so the list must not change in between.
                    int position = event.getPosition();
                    String preTemperature = event.getTemperature();
                    // 每日配送订单开关开启时用运单号做业务键，否则用订单号
                    String bizKey = isDeliveryOrderLogicEnable() ? event.getDeliveryNo() : event.getOrderNo();
                    startTransport(selectedCurrentDeliverymanId, bizKey, position, preTemperature);

                });

        // Any getTaskList event reloads statuses 3 and 4 with the loading dialog and without the
        // empty-list toast. The Boolean payload is ignored.
        LiveEventBus.get("getTaskList", Boolean.class)
                .observe(this, b -> getTaskList(ORDER_ASSINGED_KEY + "," + ORDER_IN_TRANSIT_KEY, false));

        // adapter already exists here because findViewById ran before addListener.
        LiveEventBus.get("getBDLocationLive", BDLocation.class)
                .observe(this, location -> adapter.setBDLocation(location));

        // Outcome of the distance check started from setDeliveryStatusItemClick. False or null
        // clears the row's processing state. True uploads the location and opens the upload page
        // with tenOrderInfo's numbers.
        mPresenter.getIsDelliverDistanceLive().observe(this, isSuccess -> {
                    if (!Boolean.TRUE.equals(isSuccess)) {
                        clearDeliverProcessing();
                        return;
                    }
                    uploadMyLocationLikeMiniProgram();
                    Bundle bundle = new Bundle();
                    bundle.putString("orderNo", tenOrderInfo.getOrderNo());
                    bundle.putString(
                            "deliveryNo",
                            isDeliveryOrderLogicEnable() ? tenOrderInfo.getDeliveryNo() : null);
                    bundle.putString("deliverymanId", tenOrderInfo.getDeliverymanId() + "");
                    bundle.putString("preTemperature", tenOrderInfo.getPreTemperature());
                    appendVehiclePlateAndOpenUpload(bundle);
                }
        );
    }

    /**
     * 启用每日配送订单开关后，列表使用运单号作为业务键
     */
    private boolean isDeliveryOrderLogicEnable() {
        // Reads the value the config observer stored. Anything other than the exact string true,
        // including a missing value, counts as off.
        String logicEnable = SharePreferenceUtil.getInstense().getKeyValue("DELIVERY_ORDER_LOGIC_ENABLE");
        return !BaseUtil.isEmpty(logicEnable) && "true".equals(logicEnable);
    }


    private void applyHeaderMiniActionsVisibility() {
        if (mBinding == null) {
            return;
        }
        // 认领入口仅在未开启每日配送订单时展示；路线入口随订单排序开关。
        boolean claimOrderOn = !isDeliveryOrderLogicEnable();
        boolean orderSeq = orderSequenceFeatureEnabled;

        // Each binding view is null-checked before its visibility is set, so an absent entry is
        // skipped rather than throwing.
        if (mBinding.llClaimOrder != null) {
            mBinding.llClaimOrder.setVisibility(claimOrderOn ? View.VISIBLE : View.GONE);
        }
        if (mBinding.llOrderPlan != null) {
            // The order-plan entry is hidden whatever the switches say.
            mBinding.llOrderPlan.setVisibility(View.GONE);
        }
        if (mBinding.llSelfRoute != null) {
            mBinding.llSelfRoute.setVisibility(orderSeq ? View.VISIBLE : View.GONE);
        }
        if (mBinding.llLoadingGuide != null) {
            mBinding.llLoadingGuide.setVisibility(showsLoadingGuideEntry ? View.VISIBLE : View.GONE);
        }
        if (mBinding.llSelectAllBar != null) {
            mBinding.llSelectAllBar.setVisibility(showsLoadingGuideEntry ? View.VISIBLE : View.GONE);
        }
        if (mBinding.btnPrintDelivery != null) {
            // 仅 debug 包展示打印入口
            mBinding.btnPrintDelivery.setVisibility(GlobalConfig.ISDEBUG ? View.VISIBLE : View.GONE);
        }

        if (adapter != null && showsLoadingGuideEntry) {
            adapter.setShowSelectCheckbox(true);
        }
        // Ends with the depart bar so the button text, counter and select-all box follow any
        // switch change.
        refreshBottomDepartUi();
    }

    /**
     * 更新底部「立即发车」按钮的显隐与文案，以及选中数量和全选框状态。
     */
    private void refreshBottomDepartUi() {
        if (mBinding == null) {
            return;
        }
        // For example, 5 rows in status 3 with 2 selected show 立即发车(5单待配送,已选2单). With nothing
        // selected the selection part is dropped, and with 0 pending rows the button is hidden and
        // its text is left unchanged.
        int pendingCount = countPendingDeliveryOrders();
        mBinding.btStartDestribution.setVisibility(pendingCount > 0 ? View.VISIBLE : View.GONE);
        if (pendingCount > 0) {
            int selectedCount = adapter != null && adapter.getSelectedKeys() != null
                    ? adapter.getSelectedKeys().size() : 0;
            if (selectedCount > 0) {
                mBinding.btStartDestribution.setText("立即发车(" + pendingCount + "单待配送,已选" + selectedCount + "单)");
            } else {
                mBinding.btStartDestribution.setText("立即发车(" + pendingCount + "单待配送)");
            }
        }
        if (adapter == null) {
            return;
        }
        // The counter is selected rows over all loaded rows, not over pending rows; 2 ticked out
        // of 7 loaded shows 2/7.
        int total = dataList == null ? 0 : dataList.size();
        int checked = adapter.getSelectedKeys() == null ? 0 : adapter.getSelectedKeys().size();
        mBinding.tvSelectCount.setText(checked + "/" + total);
        // The flag wraps setChecked so the select-all listener ignores this change and does not
        // run setSelectAll again.
        updatingSelectAllUi = true;
        mBinding.cbSelectAll.setChecked(adapter.isAllSelected());
        updatingSelectAllUi = false;
    }

    /**
     * Counts rows whose status is exactly the string 3, skipping null rows. A null or empty list
     * gives 0.
     */
    private int countPendingDeliveryOrders() {
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (OrderInfoBean bean : dataList) {
            if (bean != null && ORDER_ASSINGED_KEY.equals(bean.getOrderStatus())) {
                count++;
            }
        }
        return count;
    }

    private void handleLoadingGuideClick() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (adapter != null) {
            // An empty selection stops with a toast. Otherwise the selected rows go as a
            // Serializable extra, together with the delivery-flow flag, to LoadingGuideActivity.
            // With no adapter nothing happens.
            ArrayList<OrderInfoBean> selected = adapter.collectSelectedOrders();
            if (selected.isEmpty()) {
                CustomToast.show(mContext, "请选择需要装车指引的订单", 2000);
                return;
            }
            ManualSortHelper.validateSameAppoint(selected);
            Intent intent = new Intent(getActivity(), LoadingGuideActivity.class);
            intent.putExtra("loading_guide_orders", selected);
            intent.putExtra("loading_guide_delivery_flow", DeliveryFlowHelper.isDeliveryOrderFlow());
            startActivity(intent);
        }
    }

    /**
     * 扫码认领：以扫码原文作为 qRCodeUrl 提交认领请求。
     */
    private void claimOrderByQr(String qrUrl) {
        // The scan text is trimmed before the empty check, so a whitespace-only code is rejected
        // without a request.
        String url = qrUrl == null ? "" : qrUrl.trim();
        if (BaseUtil.isEmpty(url)) {
            CustomToast.show(mContext, "二维码内容为空", 2000);
            return;
        }
        showLoading();
        // The body carries the trimmed scan text plus the logged-in deliveryman's id, name, phone
        // and current shop, all read from preferences.
        UpdateDeliverymanClaimBody body = new UpdateDeliverymanClaimBody();
        body.qRCodeUrl = url;
        body.deliverymanId = sharePreferenceUtil.getUserId();
        body.deliverymanName = sharePreferenceUtil.getNickName();
        body.deliverymanTelephone = sharePreferenceUtil.getPhoneNum();
        body.selectedCurrentShopId = sharePreferenceUtil.getCurrentShopId();
        TaskListRequestServer.updateDeliverymanForClaim(body, new OnResponseCallback<Object>() {
            @Override
            public void onSuccess(ResponseEntity<Object> r) throws Exception {
                hideLoading();
                // A code-100 reply reloads the list so the claimed order shows up. A null reply
                // only hides the loading dialog, with no toast.
                if (r != null && r.getCode() == 100) {
                    CustomToast.show(mContext, "认领成功", 2000);
                    getTaskList(ORDER_ASSINGED_KEY + "," + ORDER_IN_TRANSIT_KEY, false);
                } else if (r != null) {
                    CustomToast.show(mContext,
                            BaseUtil.isEmpty(r.getMessage()) ? "操作失败" : r.getMessage(), 2000);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetworkErr) throws Exception {
                hideLoading();
                CustomToast.show(mContext, e != null ? e.getMessage() : "网络错误", 2000);
            }
        });
    }

    /**
     * 从当前列表中取一个可用的仓库 ID，用于跳转配送路线 / 配送规划页等需要仓库上下文的操作。
     * 优先取第一条订单的仓库，否则取列表中第一个有仓库的订单。
     */
    @Nullable
    private Long resolveFirstOrderWarehouseId() {
        if (dataList == null || dataList.isEmpty()) {
            return null;
        }
        // The first row is tried, then all rows from the top. For example, rows with warehouses
        // null, 7 and 9 give 7, and a list with no warehouse at all gives null.
        OrderInfoBean base = dataList.get(0);
        if (base != null && base.getWarehouseId() != null) {
            return base.getWarehouseId();
        }
        for (OrderInfoBean bean : dataList) {
            if (bean != null && bean.getWarehouseId() != null) {
                return bean.getWarehouseId();
            }
        }
        return null;
    }

    /**
     * An empty list and a missing warehouse show the same toast. The URL request runs only after
     * runWithFreshLocation, so the coordinates appended later are the refreshed ones.
     */
    private void handleOrderPlanningClick() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            CustomToast.show(mContext, "暂无可规划订单", 2000);
            return;
        }
        Long warehouseId = resolveFirstOrderWarehouseId();
        if (warehouseId == null) {
            CustomToast.show(mContext, "暂无可规划订单", 2000);
            return;
        }
        runWithFreshLocation(() -> {
            if (!isAdded()) {
                return;
            }
            // 配送规划页：使用当前登录配送员的用户 Id
            mPresenter.getOrderSortUrl(sharePreferenceUtil.getUserId(), warehouseId);
        });
    }

    /**
     * Same checks as handleOrderPlanningClick, but asks for the self-route URL. It is reached from
     * the route entry, which is visible only when sequencing is on.
     */
    private void handleSelfRouteClick() {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        if (dataList == null || dataList.isEmpty()) {
            CustomToast.show(mContext, "暂无可规划订单", 2000);
            return;
        }
        Long warehouseId = resolveFirstOrderWarehouseId();
        if (warehouseId == null) {
            CustomToast.show(mContext, "暂无可规划订单", 2000);
            return;
        }
        runWithFreshLocation(() -> {
            if (!isAdded()) {
                return;
            }
            // 配送路线页：使用当前登录配送员的用户 Id
            mPresenter.getSelfRouteUrl(sharePreferenceUtil.getUserId(), warehouseId);
        });
    }

    /** 发起一次定位刷新，再延迟执行回调，使后续请求携带最新经纬度 */
    private void runWithFreshLocation(Runnable action) {
        // The task checks isAdded again because it runs 1200 ms later. It stops location updates
        // after the action, whether or not the action ran.
        if (getActivity() == null || !isAdded() || action == null) {
            return;
        }
        Runnable task = () -> {
            if (isAdded()) {
                action.run();
            }
            if (bdLocationUtils != null) {
                bdLocationUtils.stop();
            }
        };
        if (LocationPermissionUtils.isGranted(getActivity())) {
            sharePreferenceUtil.setLocationPermission(true);
            // requestOnce asks for a single fix. The action is not tied to that fix arriving; it
            // simply runs after 1200 ms with whatever coordinates GlobalConfig holds by then.
            bdLocationUtils.requestOnce();
            handler.postDelayed(task, 1200);
        } else {
            // On denial, or when permission is not granted, the action is dropped and nothing is
            // shown.
            LocationPermissionUtils.requirePermission(this, new LocationPermissionUtils.OnPermissionListener() {
                @Override
                public void onGranted() {
                    sharePreferenceUtil.setLocationPermission(true);
                    bdLocationUtils.requestOnce();
                    handler.postDelayed(task, 1200);
                }

                @Override
                public void onDenied() {
                }

                @Override
                public void onNotGranted() {
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                // A title tap re-arms the need-binding dialog and reloads the list with the
                // empty-list toast enabled.
                isFirstTipShop = true;
                getTaskList(ORDER_ASSINGED_KEY + "," + ORDER_IN_TRANSIT_KEY, true);
                break;
            case R.id.tv_search_key:
                searchKey();
                break;
            case R.id.ll_scan:
                // selectStr is set before the permission request so the handler knows which flow
                // the later scan result belongs to.
                selectStr = "2";
                initPermission();
                break;
            case R.id.ll_scan_service:
                selectStr = "1";
                initPermission();
                break;
            case R.id.bt_start_destribution:
                confirmDepartAllOrders();
                break;
        }
    }

    /**
     * 「立即发车」：把已勾选的订单（无适配器时为全部待配送订单）标记为配送中。
     * 开关开启时使用运单号（deliveryNo），否则使用订单号（orderNo）。
     */
    private void confirmDepartAllOrders() {
        if (dataList == null || dataList.isEmpty()) {
            CustomToast.show(mContext, "当前任务列表为空", 2000);
            return;
        }

        ArrayList<OrderInfoBean> pendingOrders;
        // With an adapter, the ticked rows are used. The scan for status-3 rows only runs when no
        // adapter exists.
        if (adapter != null) {
            pendingOrders = adapter.collectSelectedOrders();
            if (pendingOrders.isEmpty()) {
                CustomToast.show(mContext, "请选择要发车的待配送订单", 2000);
                return;
            }
        } else {
            pendingOrders = new ArrayList<>();
            for (OrderInfoBean bean : dataList) {
                if (bean != null && ORDER_ASSINGED_KEY.equals(bean.getOrderStatus())) {
                    pendingOrders.add(bean);
                }
            }
            if (pendingOrders.isEmpty()) {
                CustomToast.show(mContext, "当前没有待配送的订单", 2000);
                return;
            }
        }

        String ordersStr;
        // Blank numbers are dropped before joining, so rows A1, blank and A3 give A1,A3. The
        // dialog count still uses every selected row, which is 3 in that example.
        if (isDeliveryOrderLogicEnable()) {
            ordersStr = pendingOrders.stream()
                    .map(OrderInfoBean::getDeliveryNo)
                    .filter(no -> !BaseUtil.isEmpty(no))
                    .collect(Collectors.joining(","));
        } else {
            ordersStr = pendingOrders.stream()
                    .map(OrderInfoBean::getOrderNo)
                    .filter(no -> !BaseUtil.isEmpty(no))
                    .collect(Collectors.joining(","));
        }
        if (BaseUtil.isEmpty(ordersStr)) {
            CustomToast.show(mContext, "当前没有待配送的订单", 2000);
            return;
        }
        // This attach check guards requireActivity below, which throws once the fragment is
        // detached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        int count = pendingOrders.size();
        CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(requireActivity(), false);
        dialog.builder()
                .setTitle("温馨提示")
                .setSubTitle("您确定要将已选" + count + "单标记为配送中？")
                .setNegativeButton("取消", v -> dialog.dismiss())
                .setPositiveButton("确定", Color.parseColor("#3572FF"), v -> {
                    dialog.dismiss();
                    // Confirm sends the comma list to the presenter, and startDistributionSuccess
                    // then reloads the list.
                    startDestribustion(ordersStr);
                })
                .setCancelable(true)
                .show();
    }

    /**
     * 显示只有「确定」按钮的提示弹窗
     */
    private void showLoadingGuideTipDialog(String tipMsg) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        CustomSecondEnsureDialog dialog = new CustomSecondEnsureDialog(requireActivity(), false);
        dialog.builder()
                .setTitle("温馨提示")
                .setSubTitle(tipMsg)
                .setCenterButton("确定", v -> dialog.dismiss())
                .setCancelable(true)
                .show();
    }

    private void searchKey() {

        String searchKey = mBinding.cetWarningKey.getText().toString();
        // getTaskList reads the search box itself, so the typed key reaches the request from
        // there.
        getTaskList(ORDER_ASSINGED_KEY + "," + ORDER_IN_TRANSIT_KEY, true);
    }

    private void openQrScanActivity() {
        // The handler is given to the application before the scan page opens; scan results come
        // back to it as messages.
        app.setHandler(handler);
        Intent intent = new Intent(getActivity(), QRcodeActivity.class);
        startActivity(intent);
    }

    private void initPermission() {
        // Scanning is gated on the storage-permission helper. Denial, or no grant, does nothing.
        StoragePermissionUtils.requirePermission(getActivity(), new StoragePermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                openQrScanActivity();
            }

            @Override
            public void onDenied() {

            }
            @Override
            public void onNotGranted() {

            }
        }, true);
    }

    /**
     * 扫码解析出单号后：先刷新定位，再延迟校验配送距离并打开上传页
     * @param businessNo 运单号（deliveryNo）或订单号（orderNo）
     */
    private void proceedScanDeliverAfterResolveBusinessNo(String businessNo) {
        // The waits add up: 1200 ms for the location refresh, then 400 ms more before the distance
        // check starts.
        Runnable openUpload = () -> openScanDeliverUploadIfInDistance(businessNo);
        runWithFreshLocation(() -> handler.postDelayed(openUpload, 400));
    }
    /**
     * 校验当前位置是否在送达范围内，通过后上报位置并打开上传页
     * @param businessNo 运单号（deliveryNo）或订单号（orderNo）
     */
    private void openScanDeliverUploadIfInDistance(String businessNo) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // Coordinates are read as strings from GlobalConfig when this runs, which is after the
        // location refresh delay.
        String lng = String.valueOf(GlobalConfig.LONGITUDE);
        String lat = String.valueOf(GlobalConfig.LATITUDE);
        // The number type is decided from the text. Any number containing DO is checked and
        // bundled as a deliveryNo; anything else is treated as an orderNo.
        final boolean isDeliveryNo = businessNo.contains("DO");

        showLoading();
        TaskListRequestServer.checkDeliverDistanceAfterScan(
                businessNo,
                isDeliveryNo,
                lng,
                lat,
                new OnResponseCallback<Object>() {
                    @Override
                    public void onSuccess(ResponseEntity<Object> r) throws Exception {
                        hideLoading();
                        // Any code other than 100 stops here, showing the server message or a
                        // fallback text.
                        if (r.getCode() != 100) {
                            CustomToast.show(mContext, r.getMessage() != null ? r.getMessage() : "校验失败",
                                    3000);
                            return;
                        }
                        // A code-100 reply still needs content that allows delivery; see
                        // scanDeliverDistanceContentAllowsNavigate for how content is read.
                        boolean canDeliver = scanDeliverDistanceContentAllowsNavigate(r.getContent());
                        if (!canDeliver) {
                            CustomToast.show(mContext, r.getMessage() != null ? r.getMessage() : "当前位置不在可点击送达范围内", 3000);
                            return;
                        }
                        uploadMyLocationLikeMiniProgram();
                        Bundle bundle = new Bundle();
                        if (isDeliveryNo) {
                            bundle.putString("deliveryNo", businessNo);
                        } else {
                            bundle.putString("orderNo", businessNo);
                        }
                        bundle.putString("deliverymanId", sharePreferenceUtil.getUserId());
                        // Scan deliveries use a fixed pre-temperature of -18 and the logged-in
                        // user as deliveryman. The row flow instead copies both values from the
                        // order.
                        bundle.putString("preTemperature", "-18");
                        appendVehiclePlateAndOpenUpload(bundle);
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
                        hideLoading();
                        showToast(e.getMessage());
                    }
                });
    }
    /**
     * 上报当前位置，不等待结果，不影响页面流程。
     */
    private void uploadMyLocationLikeMiniProgram() {
        TaskListRequestServer.uploadMyLocationFireAndForget(
                sharePreferenceUtil.getUserId(),
                GlobalConfig.LATITUDE,
                GlobalConfig.LONGITUDE
        );
    }
    /**
     * 打开上传页，防止重复打开
     */
    private void appendVehiclePlateAndOpenUpload(Bundle bundle) {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        // 防抖：避免多次点击「配送中」重复打开上传页
        if (openingUploadActivity) {
            return;
        }
        // The flag is cleared only in onResume, and only when that resume is not a skipped
        // refresh. Until then, every further open request returns early.
        openingUploadActivity = true;
        // 打开上传页时恢复按钮可用
        clearDeliverProcessing();
        IntentDispose.startActivity(getActivity(), Activity_UploadOrderInFo.class, bundle);
    }
    /** 「配送中」处理中态，约 10s 自动恢复可点 */
    private long lastDeliverClickMs = 0L;
    /**
     * Guards appendVehiclePlateAndOpenUpload against a second open while one is already under way.
     */
    private boolean openingUploadActivity = false;
    /**
     * Key of the row shown as processing: its deliveryNo, or else its orderNo. An empty string
     * means no row is processing.
     */
    private String deliveringProcessingKey = "";
    /**
     * A single shared Runnable instance, so removeCallbacks can cancel the pending 10 s reset
     * before a new one is posted.
     */
    private final Runnable clearDeliverProcessingRunnable = this::clearDeliverProcessing;

    /**
     * Trims the stored id and parses it, returning 0 for a blank or non-numeric id instead of
     * throwing; " 42 " gives 42.
     */
    private int parseDeliverymanIdForVehicleApi() {
        try {
            String id = sharePreferenceUtil.getUserId();
            if (!BaseUtil.isEmpty(id)) {
                return Integer.parseInt(id.trim());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Reads the distance-check content loosely: a Boolean as is, a number as non-zero, and
     * anything else by its text. For example, 1 and "yes" allow delivery, while 0.5 refuses
     * because intValue gives 0. "FALSE", "0", an empty string and null also refuse.
     */
    private static boolean scanDeliverDistanceContentAllowsNavigate(Object content) {
        if (content == null) {
            return false;
        }
        if (content instanceof Boolean) {
            return (Boolean) content;
        }
        if (content instanceof Number) {
            return ((Number) content).intValue() != 0;
        }
        // 其它类型按字符串处理：非空且不为 false / 0 视为允许
        String s = String.valueOf(content).trim();
        return !s.isEmpty() && !"false".equalsIgnoreCase(s) && !"0".equals(s);
    }

    /**
     * 车辆绑定功能已停用，仅提示
     * @param qrcode 扫码内容
     */
    public void preBindDeliveryman(final String qrcode) {
        CustomToast.show(mContext, "车辆绑定功能已停用", 2000);
    }

    /**
     * Only position 0, the single confirm button, calls bindDeliveryman, with the stored user id
     * parsed by Integer.parseInt.
     */
    final void showResetBundleDialog(String msg, final String code) {
        new AlertView("温馨提示", msg, "取消", new String[]{"确定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                    bindDeliveryman(Integer.parseInt(sharePreferenceUtil.getUserId()), code);
                }
            }
        }).show();
    }

    //车辆绑定功能已停用，仅提示
    public void bindDeliveryman(int deliverymanId, final String qrcode) {
        CustomToast.show(mContext, "车辆绑定功能已停用", 2000);
    }

    @Override
    protected void refreshData() {
        
    }

    @Override
    public void initData() {
        // Fetching config starts every load; the config observer in initLiveData then reloads the
        // list.
        mPresenter.getConfig();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_home;
    }

    protected void findViewById(){

        mBinding.llLeft.setOnClickListener(this);
        mBinding.llScan.setOnClickListener(this);
        mBinding.btStartDestribution.setOnClickListener(this);
        mBinding.llScanService.setOnClickListener(this);
        mBinding.llSelfRoute.setOnClickListener(v -> handleSelfRouteClick());
        mBinding.llLoadingGuide.setOnClickListener(v -> handleLoadingGuideClick());
        // The list goes as shown; on return onResume reloads it in the saved sequence.
        mBinding.tvSort.setOnClickListener(v -> startActivity(new Intent(getActivity(), Activity_SortOrder.class).putExtra("dataList", adapter.getData())));
        // 扫码认领：扫码后进入 claimOrderByQr
        mBinding.llClaimOrder.setOnClickListener(v -> {
            // Selecting 3 sends the next scan result to claimOrderByQr.
            selectStr = "3";
            initPermission();
        });
        // 打印装车单：入口显隐在 applyHeaderMiniActionsVisibility 中控制。
        mBinding.btnPrintDelivery.setOnClickListener(v -> {
            if (getActivity() != null) {
                Intent intent = new Intent(getActivity(), PrintTallySheetActivity.class);
                startActivity(intent);
            }
        });

        mBinding.cbSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (updatingSelectAllUi || adapter == null) {
                return;
            }
            // Unticking just clears the selection and returns. Only a tick can reach result 2
            // below, which unticks the box again under the guard flag so this listener does not
            // run a second time.
            int mixed = adapter.setSelectAll(isChecked);
            if (!isChecked) {
                return;
            }
            // 2：全部订单已配送中，无法全选
            if (mixed == 2) {
                showLoadingGuideTipDialog("全部订单已经配送中，无法再进行装车");
                updatingSelectAllUi = true;
                mBinding.cbSelectAll.setChecked(false);
                updatingSelectAllUi = false;
            }
        });
        applyHeaderMiniActionsVisibility();
        // Badge on the host activity's task-list tab. onGetTaskListSuccess writes the row count
        // into it, so the host layout must contain rb_task_list.
        rbTaskList = (MyRadioButton) getActivity().findViewById(R.id.rb_task_list);
        mBinding.swipeRefreshLayout.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                // The reload is posted 500 ms after the pull and skips the loading dialog, since
                // the pull header already shows progress.
                mBinding.swipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null != mBinding.swipeRefreshLayout) {
                            isFirstTipShop = true;
                            getTaskList(ORDER_ASSINGED_KEY + ","+ORDER_IN_TRANSIT_KEY,false,false);
                        }
                    }
                }, 500);
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Load-more is turned off in initRecyclerView; this only stops the footer if it is
                // ever triggered.
                loadFinish();
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        mBinding.tvSearchKey.setOnClickListener(this);
        mBinding.cetWarningKey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKey();
                return true;
            }
            return false;
        });

        mBinding.tvTitle.setText("派件列表");
        adapter = new TasRVkListAdapter(getActivity(), sharePreferenceUtil);
        if (showsLoadingGuideEntry) {
            adapter.setShowSelectCheckbox(true);
        }
        // The adapter calls back on every selection change, keeping the depart text, the counter
        // and the select-all box in step.
        adapter.setSelectionChangedListener(this::refreshBottomDepartUi);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.svTaskList);
        mBinding.svTaskList.setNestedScrollingEnabled(false);
        mBinding.svTaskList.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.svTaskList.setLayoutManager(linearLayoutManager);
        mBinding.svTaskList.setAdapter(adapter);
        mBinding.swipeRefreshLayout.setCustomHeaderView(new SmileyHeaderView(mContext));
        mBinding.swipeRefreshLayout.setAutoRefresh(false);
        mBinding.swipeRefreshLayout.setPullRefreshEnable(true);
        mBinding.swipeRefreshLayout.setPullLoadEnable(false);
        mBinding.swipeRefreshLayout.setPinnedTime(1000);
        mBinding.swipeRefreshLayout.setAutoLoadMore(false);
        adapter.setOnItemClickListener(new TasRVkListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The row is looked up by the position reported at tap time. Each view id maps to
                // one action, and three detail areas share orderDetailItemClick.
                OrderInfoBean orderInfo = adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.ll_orderDetail:
                        orderDetailItemClick(orderInfo);
                        break;
                    case R.id.ll_deliveryOrderDetail:
                        orderDetailItemClick(orderInfo);
                        break;
                    case R.id.bt_makeCollection:
                        makeCollectionItemClick(orderInfo,position);
                        break;
                    case R.id.tv_merchant_telephone:
                        merchantTelephoneItemClick(orderInfo.getConsigneeTelephone());
                        break;
                    case R.id.ll_stretch:
                        llStretchItemClick(orderInfo);
                        break;
                    case R.id.bt_set_delivery_status:
                        setDeliveryStatusItemClick(orderInfo,position);
                        break;
                    case R.id.ll_time_range:
                        orderDetailItemClick(orderInfo);
                        break;
                    case R.id.ll_action_nav:
                        detailAddressItemClick(orderInfo);
                        break;
                    case R.id.tv_action_sms:
                        sendDeliveredSmsClick(orderInfo);
                        break;
                    case R.id.tv_action_fix_location:
                        GPSItemClick(orderInfo);
                        break;
                }
            }
        });
    }


    private void sendDeliveredSmsClick(OrderInfoBean orderInfo) {
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // A null merchant name shows as empty in the prompt. The order number is checked only
        // after the user confirms.
        String merchantName = orderInfo.getConsigneeMerchantName() != null
                ? orderInfo.getConsigneeMerchantName() : "";
        new AlertDialog.Builder(requireActivity())
                .setTitle("温馨提示")
                .setMessage("确定发送订单已经送达的通知短信给" + merchantName + "吗")
                .setPositiveButton("确定", (dialog, which) -> {
                    String orderNo = orderInfo.getOrderNo();
                    if (BaseUtil.isEmpty(orderNo)) {
                        CustomToast.show(mContext, "订单号为空", 2000);
                        return;
                    }
                    showLoading();
                    // The SMS request sends orderNo whatever the delivery-order switch says.
                    TaskListRequestServer.sendDeliveredSms(orderNo, sharePreferenceUtil.getCurrentShopId(), new OnResponseCallback<Object>() {
                        @Override
                        public void onSuccess(ResponseEntity<Object> r) throws Exception {
                            hideLoading();
                            if (r != null && r.getCode() == 100) {
                                CustomToast.show(mContext, "操作成功", 2000);
                            } else if (r != null) {
                                CustomToast.show(mContext, BaseUtil.isEmpty(r.getMessage()) ? "操作失败" : r.getMessage(), 2000);
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
                            hideLoading();
                            CustomToast.show(mContext, e != null && e.getMessage() != null ? e.getMessage() : "网络错误", 2000);
                        }
                    });
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** 从当前 adapter 数据读取展开态，写入 expandedKeys */
    private void syncExpandedKeysFromAdapter() {
        // The set is rebuilt from scratch on each call, so collapsed rows drop out. Rows with
        // neither a deliveryNo nor an orderNo are not remembered.
        expandedKeys.clear();
        if (adapter == null) return;
        ArrayList<OrderInfoBean> snap = adapter.getData();
        if (snap == null || snap.isEmpty()) return;
        for (OrderInfoBean b : snap) {
            if (b != null && b.isVisibleExtentsion()) {
                String k = getOrderKey(b);
                if (!BaseUtil.isEmpty(k)) {
                    expandedKeys.add(k);
                }
            }
        }
    }

    private void GPSItemClick(OrderInfoBean itemInfo) {
        // 跳转修改地址坐标页前记忆展开态，并标记本次回退跳过自动刷新，避免展开态被刷掉
        syncExpandedKeysFromAdapter();
        skipNextAutoRefresh = true;
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfoBean",itemInfo);
        if (getActivity()!=null){
            Intent intent = new Intent(getActivity(), UpdateAddressActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQ_UPDATE_ADDRESS);
        }
    }

    private void detailAddressItemClick(OrderInfoBean orderInfoBean) {
        // If either coordinate is blank, an info window is shown instead of navigation, and both
        // its buttons only dismiss it.
        if (BaseUtil.isEmpty(orderInfoBean.getAddressLng()) || BaseUtil.isEmpty(orderInfoBean.getAddressLat())){
            confirmWindow = new ConfirmWindow(getActivity(), this, "暂无客户地址信息，请及时更新！","","确定",false);
            confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
                @Override
                public void cleckSure(View view) {
                    if (confirmWindow != null && confirmWindow.isShowing()) {
                        confirmWindow.dismiss();
                        confirmWindow = null;
                    }
                }

                @Override
                public void cleckCancel(View view) {
                    if (confirmWindow != null && confirmWindow.isShowing()) {
                        confirmWindow.dismiss();
                        confirmWindow = null;
                    }
                }
            });
            confirmWindow.showAtLocation(mBinding.swipeRefreshLayout, Gravity.CENTER,0,0);
            return;
        }
        if (getActivity() != null) {
            MapNavigationHelper.openNavigationToConsignee(getActivity(), orderInfoBean, mBinding.getRoot());
        }
    }


    private void orderDetailItemClick(OrderInfoBean itemInfo) {
        // 跳转订单详情前：标记跳过下次自动刷新
        skipNextAutoRefresh = true;
        Bundle bundle = new Bundle();
        bundle.putString("orderNo",itemInfo.getOrderNo());
        bundle.putString("shopId",itemInfo.getShopId());
        bundle.putSerializable("list", itemInfo.getOrderProductSnapshotList());
        IntentDispose.startActivity(getActivity(), OrderInfoActivity.class,bundle);
    }

    private void makeCollectionItemClick(OrderInfoBean itemInfo, int position) {
        TaskDialogHelper.showPayMethodDialog(itemInfo,position,getActivity());
    }

    private void setDeliveryStatusItemClick(OrderInfoBean itemInfo,int position) {
        // Status 3 opens the start-transport dialog and status 4 runs the deliver flow; any other
        // status does nothing.
        if (ORDER_ASSINGED_KEY.equals(itemInfo.getOrderStatus())){
            TaskDialogHelper.showStartTransportDialog(itemInfo,position,getActivity());
        } else if (ORDER_IN_TRANSIT_KEY.equals(itemInfo.getOrderStatus())) {
            long now = System.currentTimeMillis();
            // Taps within 1200 ms of the last accepted tap are ignored. For example, taps at 0,
            // 800 and 1300 ms run only the first and the third.
            if (now - lastDeliverClickMs < 1200) {
                return;
            }
            lastDeliverClickMs = now;
            startDeliverProcessing(itemInfo);
            "1".equals(itemInfo.getPaymentStatus());
            // tenOrderInfo must be set before the delayed request, because the distance observer
            // reads it when the result arrives.
            tenOrderInfo = itemInfo;
            // The business number and coordinates are evaluated inside the delayed lambda, after
            // the location refresh has run.
            runWithFreshLocation(() -> getDelliverDistance(isDeliveryOrderLogicEnable() ? tenOrderInfo.getDeliveryNo() : tenOrderInfo.getOrderNo(),itemInfo.getAddressId(), GlobalConfig.LONGITUDE+"", GlobalConfig.LATITUDE+""));
        }
    }

    private void startDeliverProcessing(OrderInfoBean itemInfo) {
        if (itemInfo == null || adapter == null) {
            return;
        }
        // The processing key prefers deliveryNo regardless of the switch, the same rule
        // getOrderKey uses.
        String deliverKey = !BaseUtil.isEmpty(itemInfo.getDeliveryNo()) ? itemInfo.getDeliveryNo() : itemInfo.getOrderNo();
        if (deliverKey == null) {
            deliverKey = "";
        }
        deliveringProcessingKey = deliverKey;
        adapter.setDeliveringProcessingKey(deliveringProcessingKey);

        // Cancelling first keeps a single pending reset, so the 10 s timer restarts on every
        // accepted tap.
        handler.removeCallbacks(clearDeliverProcessingRunnable);
        handler.postDelayed(clearDeliverProcessingRunnable, 10 * 1000L);
    }

    private void clearDeliverProcessing() {
        // Clears the key on both the fragment and the adapter. It runs from the timer, on a
        // refused distance check, when the upload page opens, and on resume.
        handler.removeCallbacks(clearDeliverProcessingRunnable);
        deliveringProcessingKey = "";
        if (adapter != null) {
            adapter.setDeliveringProcessingKey("");
        }
    }

    /** 主动请求一次定位 */
    @Deprecated
    public void getQuestLocation() {
        bdLocationUtils.requestOnce();
    }

    private void merchantTelephoneItemClick(String consigneeTelephone) {
        // The number is shown in the prompt. The call button fires ACTION_DIAL, which opens the
        // dialer with the number without placing the call.
        confirmWindow = new ConfirmWindow(getActivity(), this, "拨打电话"+consigneeTelephone,
                "取消","呼叫",true);
        confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
            @Override
            public void cleckSure(View view) {
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                    Intent mIntent = new Intent(Intent.ACTION_DIAL);
                    mIntent.setData(Uri.parse("tel:" + consigneeTelephone));
                    startActivity(mIntent);
                }
            }
            @Override
            public void cleckCancel(View view) {
                if (confirmWindow != null && confirmWindow.isShowing()) {
                    confirmWindow.dismiss();
                    confirmWindow = null;
                }
            }
        });
        confirmWindow.showAtLocation(mBinding.getRoot(), Gravity.CENTER,0,0);
    }
    private void llStretchItemClick(OrderInfoBean itemInfo) {
        // Toggles the row's flag in place, records the expanded keys, then redraws the whole list.
        itemInfo.setVisibleExtentsion(!itemInfo.isVisibleExtentsion());

        // 立刻记录展开态，避免刚展开就被刷新顶掉
        syncExpandedKeysFromAdapter();

        adapter.notifyDataSetChanged();
    }


    /**
     * This overload always shows the loading dialog.
     */
    public void getTaskList(String orderStatus, boolean isShowNoOrders){
        getTaskList(orderStatus,isShowNoOrders,true);
    }
    public void getTaskList(String orderStatus, boolean isShowNoOrders,boolean isShowLoading){
        if (isShowLoading){ showLoading();}
        // The search text is read from the box on every load, so refreshes and events keep the
        // current filter. Deliveryman info is requested alongside the list.
        mPresenter.getTaskList(orderStatus,mBinding.cetWarningKey.getText().toString(),isShowNoOrders);
        mPresenter.getDeliverymanInfo();
    }
    @Override
    public void onRequestFail() {
        loadFinish();
    }
    private void loadFinish() {
        if (mBinding.swipeRefreshLayout != null) {
            mBinding.swipeRefreshLayout.stopRefresh();
            mBinding.swipeRefreshLayout.stopLoadMore();
        }
    }

    /** 订单展开态 key：优先用 deliveryNo，否则用 orderNo */
    private String getOrderKey(OrderInfoBean b) {
        if (b == null) return null;
        String dn = b.getDeliveryNo();
        if (!BaseUtil.isEmpty(dn)) return dn;
        return b.getOrderNo();
    }

    /** 把 expandedKeys 内的 key 恢复到新的 dataList（即将 setData） */
    private void restoreExpandedState(ArrayList<OrderInfoBean> list) {
        // Rows without a key keep their own flag. A keyed row is expanded only if its key was
        // saved, so any keyed row missing from the set is collapsed.
        if (list == null || list.isEmpty() || expandedKeys.isEmpty()) return;
        for (OrderInfoBean b : list) {
            if (b == null) continue;
            String k = getOrderKey(b);
            if (BaseUtil.isEmpty(k)) continue;
            b.setVisibleExtentsion(expandedKeys.contains(k));
        }
    }
    @Override
    public void getOrderSortFail(String msg) {
        handler.postDelayed(() -> showToast(msg), 300);
    }

    @Override
    public void onGetTaskListSuccess(ArrayList<OrderInfoBean> orderInfoBeans, boolean isShow) {
        loadFinish();
        // dataList now refers to the presenter's list itself. Expanded flags are applied to it
        // before the adapter receives it.
        dataList = orderInfoBeans;
        restoreExpandedState(orderInfoBeans);
        adapter.setData(dataList);
        // Loaded counts arrive later and are written into these same row objects, after which the
        // adapter redraws.
        fetchLoadedNumForTaskList(dataList);
        // For example, 7 rows set the tab badge to 7 and the title to 派件列表(7). 0 rows hide the
        // badge, and the toast shows only when isShow is true.
        if (dataList!=null &&dataList.size()>=1){
            rbTaskList.setIsShowMessageNum(true);
            rbTaskList.setMessageNum(dataList.size());
            mBinding.tvTitle.setText(String.format("派件列表(%s)",String.valueOf(dataList.size())));
        }else {
            if (isShow){
                CustomToast.show(mContext, "暂无相关订单", 2000);
            }
            rbTaskList.setIsShowMessageNum(false);
            mBinding.tvTitle.setText("派件列表");
        }
        refreshBottomDepartUi();
    }

    /**
     * 拉取任务列表中订单的已装车数量，回填 OrderInfoBean.loadedNum。
     */
    private void fetchLoadedNumForTaskList(ArrayList<OrderInfoBean> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        long managerId;
        try {
            // A non-numeric or empty user id, or an id of zero or less, skips the request.
            managerId = Long.parseLong(SharePreferenceUtil.getInstense().getUserId());
        } catch (Exception e) {
            return;
        }
        if (managerId <= 0) {
            return;
        }
        boolean deliveryFlow = DeliveryFlowHelper.isDeliveryOrderFlow();
        RetrofitUtil.getInstance()
                .getServer()
                .queryLoadedKeyItems(managerId, LoadingGuideHelper.buildQueryLoadedKeysBody(list, deliveryFlow))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<TruckLoadedKeyItemBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<TruckLoadedKeyItemBean>> response) throws Exception {
                        // Reply items are matched against dataList as it stands when the reply
                        // arrives. Rows are paired through buildBizKey, using the same
                        // delivery-flow flag as the query body.
                        if (response.getCode() != 100 || response.getContent() == null || dataList == null) {
                            return;
                        }
                        Map<String, TruckLoadedKeyItemBean> map = new HashMap<>();
                        for (TruckLoadedKeyItemBean it : response.getContent()) {
                            if (it == null || BaseUtil.isEmpty(it.bizKey)) continue;
                            // When two items share a bizKey, the later one overwrites the earlier
                            // one in the map.
                            map.put(it.bizKey, it);
                        }
                        for (OrderInfoBean item : dataList) {
                            String bizKey = LoadingGuideHelper.buildBizKey(item, deliveryFlow);
                            TruckLoadedKeyItemBean remote = map.get(bizKey);
                            if (remote == null || remote.loadedNum == null) {
                                // 接口未返回该订单的装车数量时显式置 0，避免旧值残留
                                item.setLoadedNum(BigDecimal.ZERO);
                                continue;
                            }
                            item.setLoadedNum(remote.loadedNum);
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable ex, boolean isNetWorkErr) throws Exception {
						// 静默忽略失败，不影响主链路
                    }
                });
    }


    @Override
    public void getDeliverymanInfoSuccess(DeliverManInfo deliverManInfo) {
        // The server's deliveryman id overwrites the stored user id, which later requests read
        // from preferences.
        int carUserId = deliverManInfo.getId();
        int shopId = deliverManInfo.getShopId();
        boolean isNeedBundle  =  false;
        for (String i : shopIds2List) {
            if(i.equals(String.valueOf(shopId))){
                isNeedBundle= true;
                break;
            }
        }
        sharePreferenceUtil.setUserId(String.valueOf(carUserId));
        // 车辆绑定功能已停用：始终展示任务列表并恢复绑定入口为可扫描态
        currentBindCode = "";
        if (mBinding != null) {
            mBinding.svTaskList.setVisibility(View.VISIBLE);
            mBinding.btQRcode.setText("车辆绑定已停用");
            mBinding.ivScan.setImageResource(R.mipmap.ic_scan);
            mBinding.btQRcode.setTextColor(mContext.getResources().getColor(R.color.app_emphasize_textColor));
        }
    }

    @Override
    public void getOrderSortSuccess(List<String> IDs) {
        orderSortBeans.clear();
        // Walks the returned ids in order and keeps the first row with a matching id. Unknown ids
        // are skipped and rows not named are left out. For example, ids 5,2 over rows 2,5,9 give
        // rows 5 then 2.
        for (int i = 0; i < IDs.size(); i++) {
            String id = IDs.get(i);
            for (int j = 0; j < dataList.size(); j++) {
                OrderInfoBean orderInfoBean = dataList.get(j);
                if (id.equals(String.valueOf(orderInfoBean.getId()))) {
                    orderSortBeans.add(orderInfoBean);
                    break;
                }
            }
        }
        // Only the adapter's data is replaced; dataList keeps the full list in its old order, so
        // counts and the select-all total still read it.
        handler.postDelayed(() -> adapter.setData(orderSortBeans), 100);
    }

    @Override
    public void getOrderSortUrlSuccess(String url) {
        if (BaseUtil.isEmpty(url)) {
            return;
        }
        // Coordinates are appended with & when the URL already has a query, otherwise with ?. For
        // example, a URL ending in plan?x=1 gains &lat=…&lng=….
        String deliveryUrl = url + (url.contains("?") ? "&" : "?") + "lat=" + GlobalConfig.LATITUDE + "&lng=" + GlobalConfig.LONGITUDE;
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("url", deliveryUrl);
        startActivity(intent);
    }

    final void showNeedShopBundlingDialog() {
        new AlertView("温馨提示", "您所在的门店需要绑定车辆才能获取订单信息", "暂不绑定", new String[]{"去绑定"}, null, getActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                // Position 0 is the go-bind button. It starts the scan permission flow with
                // whatever selectStr was last set.
                if (position == 0) {
                    initPermission();
                }
            }
        }).show();
    }


    private void startDestribustion(String orders) {
        mPresenter.startDistribution(orders);
    }

    @Override
    public void startDistributionSuccess() {
        // After a batch depart, statuses 3 and 4 are reloaded so the sent rows show their current
        // state.
        getTaskList(ORDER_ASSINGED_KEY + "," + ORDER_IN_TRANSIT_KEY, false);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (bdLocationUtils != null) {
            bdLocationUtils.stop();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // 从订单详情 / 修改地址页返回时跳过一次自动刷新，保留展开态；手动下拉刷新不受影响。
        if (skipNextAutoRefresh) {
            skipNextAutoRefresh = false;
            return;
        }

        // 如果上次进入了上传页但用户返回，需要清除防抖标记
        openingUploadActivity = false;
        // A resume also drops any processing state and refetches config, which in turn reloads the
        // list.
        clearDeliverProcessing();
        mPresenter.getConfig();
    }


       @Override
    public void onDestroy() {
        super.onDestroy();
        sharePreferenceUtil.setDeliveryOrderPromptShowTime("");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden){
            if (bdLocationUtils != null) {
                bdLocationUtils.stop();
            }
        }else{
            // Unhiding refetches config, which reloads the list; hiding only stops location
            // updates.
            initData();
        }
    }

    /**
     * orderNo here holds whichever business number the StartTransport observer chose from the
     * switch.
     */
    public void startTransport(String deliverymanId, String orderNo, int position, String temperature) {
        mPresenter.startTransport(deliverymanId,orderNo,position,temperature);
    }

    @Override
    public void startTransportSuccess(int position,String temperature) {
        // position must still index the same row in the adapter list. A reload between the tap
        // and this success could change it.
        adapter.getItem(position).setOrderStatus(ORDER_IN_TRANSIT_KEY);
        adapter.getItem(position).setPreTemperature(temperature);
        adapter.notifyDataSetChanged();
        refreshBottomDepartUi();
    }



    /**
     * 申请相机权限后打开扫码页。
     */

    public void QRcode() {
        // Camera-permission route to the scan page, unlike initPermission, which checks the
        // storage permission.
        CameraPermissionUtils.requirePermission(this, new CameraPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                openQrScanActivity();
            }

            @Override
            public void onDenied() {

            }

            @Override
            public void onNotGranted() {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request 10009 returns result 100010, the list reloads with the empty-list toast
        // enabled.
        if (requestCode == 10009 && resultCode == 100010) {
            getTaskList(ORDER_ASSINGED_KEY + "," + ORDER_IN_TRANSIT_KEY, true);
        }
        getActivity();
        // A REQ_CODE result with RESULT_OK passes the qrcode_result extra to preBindDeliveryman,
        // which only shows a toast.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_CODE) {
            String result = data.getStringExtra("qrcode_result");
            final Bitmap bitmap = data.getParcelableExtra("qrcode_bitmap");
            Log.e("MyTest", "扫描结果：--" + result);
            preBindDeliveryman(result);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** 接收扫码页发来的二维码内容及加载失败消息 */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // The Handler is created with no looper argument as a field, so it is bound to the
                // thread that builds the fragment, and its messages run there.
                case DIALOG_LOADING_FAIL:
                    hideLoading();
                    break;
                case 10006:
                    // 扫码页发来的二维码原始字符串
                    String QRcodeUrl = (String) msg.obj;
                    // arg1 of 1 means a decoded code to be routed by selectStr. 2 shows the
                    // failure toast, and any other value does nothing.
                    int boxType = msg.arg1;
                    if (BaseUtil.isEmpty(QRcodeUrl)){
                        CustomToast.show(mContext, "解析二维码失败", 2000);
                        break;
                    }
                    if (boxType == 1){
                        // The text is trimmed and checked again, so a whitespace-only code fails
                        // here.
                        String raw = QRcodeUrl == null ? "" : QRcodeUrl.trim();
                        if (BaseUtil.isEmpty(raw)) {
                            CustomToast.show(mContext, "解析二维码失败", 2000);
                            break;
                        }
                        if ("1".equals(selectStr)) {
                            getOrderNoFromQRcode(raw);
                        } else if ("2".equals(selectStr)) {
                            preBindDeliveryman(raw);
                        } else if ("3".equals(selectStr)) {
                            // 扫码认领
                            claimOrderByQr(raw);
                        }
                    }else if (boxType == 2){
                        CustomToast.show(mContext, "解析二维码失败", 2000);
                    }
                    break;
            }
        }
    };


    /**
     * 通过扫描二维码获取订单编号
     * @param QRcodeUrl
     */
    public void getOrderNoFromQRcode (String QRcodeUrl){
        if (BaseUtil.isEmpty(QRcodeUrl)){
            CustomToast.show(mContext, "二维码内容为空", 2000);
            return;
        }
        showLoading();
        TaskListRequestServer.getOrderNoFromQRcode(QRcodeUrl, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> r) throws Exception {
                hideLoading();
                // The server message is shown on every reply. Only a code-100 reply with non-blank
                // content goes on.
                showToast(r.getMessage());
                if (r.getCode() == 100) {
                    if (r.getContent() != null) {
                        String businessNoFromServer = r.getContent().trim();
                        if (BaseUtil.isEmpty(businessNoFromServer)) {
                            CustomToast.show(mContext, "订单查询失败,请重试", 2000);
                            return;
                        }
                        // The number returned by the server, not the scan text, drives the
                        // distance check and the upload page.
                        proceedScanDeliverAfterResolveBusinessNo(businessNoFromServer);
                    }
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
                hideLoading();
                showToast(e.getMessage());
            }
        });
    }


    /**
     * 调用接口获取配送距离
     * @param orderNo  业务单号
     * @param addressId  地址Id
     * @param delivermanLng 配送员经度
     * @param delivermanLat 配送员纬度
     */
    public void getDelliverDistance(String orderNo,Long addressId, String delivermanLng, String delivermanLat) {
        mPresenter.getDelliverDistance(orderNo,addressId,delivermanLng,delivermanLat);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bdLocationUtils != null) {
            bdLocationUtils.stop();
        }
        if (handler != null) {
            // 清理延迟未执行的 Runnable / Message；否则返回首页后仍可能回调已销毁视图
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void findShippingInfoByOrderId(int deliverymanId, boolean isSupportWholesale) {
    }



}
