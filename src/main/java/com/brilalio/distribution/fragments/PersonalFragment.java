/*
 * Shows the logged-in delivery person's profile (name, formatted phone, applause rate) with a
 * three-item status grid and an eight-item tools grid. initData asks PersonalPresenter for the
 * profile, and the LiveData observer set up in initLiveData fills the views and moves the status
 * selection. A status change, from the grid or the action sheet, goes through updateStatus as a
 * PATCH; on success it calls initData again, so the highlight changes only after the server
 * confirms. Some tools open web pages only after startDeliverymanAppWebView has stored shop
 * config. Profile data reloads on every resume and each time the fragment is shown again.
 */
package com.brilalio.distribution.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.activity.order.MyOrdersActivity;
import com.brilalio.distribution.activity.personal.Activity_PhoneBind;
import com.brilalio.distribution.activity.personal.Activity_PrivacyPolicyManage;
import com.brilalio.distribution.activity.personal.ChangePasswordActivity;
import com.brilalio.distribution.activity.refund.AfterSaleRefundOrderActivity;
import com.brilalio.distribution.adapter.presonal.MineStatusAdapter;
import com.brilalio.distribution.adapter.presonal.MineToolAdapter;
import com.brilalio.distribution.base.databing.BaseFragment;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.bean.presonal.MineStatusBean;
import com.brilalio.distribution.config.DeliverymanH5Urls;
import com.brilalio.distribution.databinding.FragmentPersonalBinding;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.mvvp.model.TaskListModel;
import com.brilalio.distribution.mvvp.presenter.PersonalPresenter;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.IntentDispose;
import com.brilalio.distribution.utils.RecyclerViewPerf;
import com.brilalio.distribution.views.ActionSheet;
import com.brilalio.distribution.views.ConfirmWindow;
import com.brilalio.zdkworklib.utils.VerifyPhoneUtils;
import com.brilalio.zdkworklib.widget.GridItemDecoration;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalFragment extends BaseFragment<PersonalPresenter, FragmentPersonalBinding> {
    /**
     * Backs the status grid; the observer in initLiveData flips the select flags on these same
     * objects.
     */
    private List<MineStatusBean> mineStatusBeans;
    private List<MineStatusBean> mineToolBeans;
    private MineStatusAdapter adapter;
    /**
     * Last status code sent to the server ("0", "1" or "2"); the action sheet reuses it when the
     * picked title matches no case.
     */
    private String status;
    /**
     * Built on the first status-button tap and reused afterwards.
     */
    private ActionSheet mActionSheetStatus;
    /**
     * Set to null after either button dismisses it, so the next logout tap builds a new window.
     */
    private ConfirmWindow confirmWindow;
    private MineToolAdapter mineToolAdapter;

    /**
     * 配送员电话；用于修改手机号
     */
    private String deliveryManTelephone = "";

    /**
     * mContext is the application context, set here so it exists before the fragment is attached;
     * it is used to build intents, adapters and toasts.
     */
    public PersonalFragment() {
        this.mContext = MyApplication.getContext();
    }

    /**
     * Stores pid and message in the arguments bundle under those keys.
     */
    public static final PersonalFragment newInstance(int pid,String message) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pid",pid);
        bundle.putString("message",message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected PersonalPresenter createPresenter() {
        return new PersonalPresenter();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initWidget() {
        // Order matters: initRecyclerView creates both adapters, and intiMyContent then calls
        // setListData and setOnItemClickListener on them.
        findViewById();
        initRecyclerView();
        intiMyContent();
    }

    private void intiMyContent() {
        mineStatusBeans = new ArrayList<>();
        mineToolBeans = new ArrayList<>();
        initTestData();
        // Sends only the tapped item's status code. The highlight is not touched here; it moves
        // when the refreshed profile reaches the observer.
        adapter.setOnItemClickListener((view, i) -> {
            MineStatusBean beans = adapter.getItemData(i);
            boolean anSelect = beans.isSelect();
            status = beans.getStatus();
            updateStatus(status);
        });

        mineToolAdapter.setOnItemClickListener((view, i) -> {
            MineStatusBean item = mineToolAdapter.getItemData(i);
            final String type = item.getStatus();
            if (type == null) {
                return;
            }
            // Codes match those given in initTestData; a code with no case does nothing.
            switch (type) {
                case "1"://全部订单
                    startActivity(new Intent(mContext, MyOrdersActivity.class));
                    // Throws if the fragment is no longer attached to an activity.
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                    break;
                case "2"://修改密码
                    startActivity(new Intent(mContext, ChangePasswordActivity.class));
                    break;
                case "3"://修改手机号
                    Bundle bundle = new Bundle();
                    // Phone from the last profile load; it stays an empty string until the first
                    // load arrives.
                    bundle.putString("telephone", deliveryManTelephone);
                    bundle.putString("msgType", "old");
                    IntentDispose.startActivity(getActivity(), Activity_PhoneBind.class, bundle);
                    Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                    break;
                case "4"://件数统计
                    // The URL is built inside the Runnable, so it is read only after any shop
                    // config has been stored.
                    startDeliverymanAppWebView(() -> {
                        Intent deliverNumIntent = new Intent(mContext, WebViewActivity.class);
                        deliverNumIntent.putExtra("url", DeliverymanH5Urls.deliverNumSummary(
                                sharePreferenceUtil.getToken(), currentDeliverymanId(),
                                DeliveryFlowHelper.isDeliveryOrderFlow()));
                        startActivity(deliverNumIntent);
                    });
                    break;
                case "6"://隐私管理
                    startActivity(new Intent(mContext, Activity_PrivacyPolicyManage.class));
                    break;

                case "7"://里程统计
                    startDeliverymanAppWebView(() -> {
                        Intent deliverNumIntent = new Intent(mContext, WebViewActivity.class);
                        deliverNumIntent.putExtra("url", DeliverymanH5Urls.deliveryDistance(
                                sharePreferenceUtil.getToken(), currentDeliverymanId(),
                                DeliveryFlowHelper.isDeliveryOrderFlow()));
                        startActivity(deliverNumIntent);
                    });
                    break;
                case "8"://售后订单
                    startActivity(new Intent(mContext, AfterSaleRefundOrderActivity.class));
                    break;
                case "9"://请假管理
                    startDeliverymanAppWebView(() -> {
                        Intent deliverNumIntent = new Intent(mContext, WebViewActivity.class);
                        deliverNumIntent.putExtra("url", DeliverymanH5Urls.leaveManagement(
                                sharePreferenceUtil.getToken(), currentDeliverymanId(),
                                DeliveryFlowHelper.isDeliveryOrderFlow()));
                        startActivity(deliverNumIntent);
                    });
                    break;
            }
        });
    }

    /**
     * 已配置绑定店铺时，先拉取店铺环境配置再打开 WebView；拉取失败时也照常打开。
     */
    private void startDeliverymanAppWebView(Runnable openWebView) {
        // With no shop id, the page opens right away and no config is fetched.
        if (BaseUtil.isEmpty(sharePreferenceUtil.getCurrentShopIdForConfigRequest())) {
            openWebView.run();
            return;
        }
        new TaskListModel().getConfig(new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> t) throws Exception {
                // 100 is the success code; the config list is saved only on success and with
                // content, but the page opens either way.
                if (t != null && t.getCode() == 100 && t.getContent() != null) {
                    DeliveryFlowHelper.persistShopEnvironmentKeysFromConfigList(t.getContent());
                }
                // The reply can come after the host activity has closed, so nothing opens then.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    openWebView.run();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                // A failed config fetch still opens the page with whatever values are already
                // stored.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    openWebView.run();
                }
            }
        });
    }

    /**
     * 当前登录配送员 ID（用于拼 H5 地址）：先取 userId，再取 id，都取不到时返回 0。
     */
    private long currentDeliverymanId() {
        // Example: userId " 42 " is trimmed and gives 42; "abc" throws, and the exception is
        // swallowed, so id is tried next; if both are empty or not numbers, the result is 0.
        try {
            String userId = sharePreferenceUtil.getUserId();
            if (!BaseUtil.isEmpty(userId)) {
                return Long.parseLong(userId.trim());
            }
        } catch (Exception ignored) {
        }
        try {
            String id = sharePreferenceUtil.getId();
            if (!BaseUtil.isEmpty(id)) {
                return Long.parseLong(id.trim());
            }
        } catch (Exception ignored) {
        }
        return 0L;
    }

    /**
     * Status items are put in the order code 1, 2, 0 at positions 0, 1, 2, which is the order the
     * observer's switch depends on. The tools grid shows code 6 last, so display order is not code
     * order.
     */
    private void initTestData() {
        mineStatusBeans.clear();
        mineToolBeans.clear();
        mineStatusBeans.add(new MineStatusBean("空闲中", false, "1"));
        mineStatusBeans.add(new MineStatusBean("运输中", false, "2"));
        mineStatusBeans.add(new MineStatusBean("离线", false, "0"));

        mineToolBeans.add(new MineStatusBean("全部订单", false, "1"));
        mineToolBeans.add(new MineStatusBean("修改密码", false, "2"));
        mineToolBeans.add(new MineStatusBean("修改手机号", false, "3"));
        mineToolBeans.add(new MineStatusBean("件数统计", false, "4"));
        mineToolBeans.add(new MineStatusBean("里程统计", false, "7"));
        mineToolBeans.add(new MineStatusBean("售后订单", false, "8"));
        mineToolBeans.add(new MineStatusBean("请假管理", false, "9"));
        mineToolBeans.add(new MineStatusBean("隐私管理", false, "6"));
        adapter.setListData(mineStatusBeans);
        mineToolAdapter.setListData(mineToolBeans);
    }

    private void initRecyclerView() {
        adapter = new MineStatusAdapter(mContext);
        mBinding.recyclerView.setAdapter(adapter);
        mineToolAdapter = new MineToolAdapter(mContext);
        mBinding.recyclerView2.setAdapter(mineToolAdapter);

        // 3 columns put the three status items in one row; 4 columns put the eight tools in two
        // rows.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);

        GridItemDecoration build = new GridItemDecoration.Builder(mContext)
                .setHorizontalSpan(R.dimen.dp_16)
                .setVerticalSpan(R.dimen.dp_0_1)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .build();

        // Only the tools grid gets the divider decoration.
        mBinding.recyclerView2.addItemDecoration(build);


        mBinding.recyclerView.setLayoutManager(manager);
        mBinding.recyclerView2.setLayoutManager(manager1);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.recyclerView);
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.recyclerView2);
    }

    @Override
    protected void initLiveData() {
        super.initLiveData();
        // Observing with this fragment as owner ties updates to its lifecycle.
        mPresenter.getDeliverymanInfoLive().observe(this, info -> {
            try {
                if (info != null) {
                    String deliveryName = info.getName();
                    deliveryManTelephone = info.getTelephone();
                    mBinding.tvDeliveryName.setText(deliveryName);
                    mBinding.tvDeliveryTelephone.setText(VerifyPhoneUtils.settingphone(deliveryManTelephone));
                    if (mBinding.llApplauseRate != null) {
                        // The rate is a fraction: 0.9567 × 100 = 95.67 shows as "95.67%".
                        // Locale.CHINA keeps '.' as the decimal mark. A rate of zero or below
                        // hides the row.
                        if (info.getApplauseRate() > 0) {
                            mBinding.llApplauseRate.setVisibility(View.VISIBLE);
                            double rate = info.getApplauseRate() * 100;
                            mBinding.tvAverage.setText(String.format(Locale.CHINA, "%.2f%%", rate));
                        } else {
                            mBinding.llApplauseRate.setVisibility(View.GONE);
                        }
                    }

                }

                // A null profile leaves every view and the status selection unchanged.
                if (info == null) {
                    return;
                }
                String deliverymanStatus = info.getStatus();
                // Maps the server code to a grid position: "1"→0, "2"→1, "0"→2. A non-empty code
                // that matches no case keeps 0 and selects the first item. itemCount > 2 ensures
                // all three positions exist.
                int deliveryStatus = 0;
                int itemCount = adapter.getItemCount();
                if (itemCount > 2 && !BaseUtil.isEmpty(deliverymanStatus)) {
                    switch (deliverymanStatus) {
                        case "1":
                            deliveryStatus = 0;
                            break;
                        case "2":
                            deliveryStatus = 1;
                            break;
                        case "0":
                            deliveryStatus = 2;
                            break;
                    }
                    // 更新item
                    MineStatusBean data = adapter.getItemData(deliveryStatus);
                    // Redraws only when the server status differs from what is shown. All flags
                    // are cleared first, so exactly one item ends up selected.
                    if (!data.isSelect()) {
                        // 状态不一致，视图做选中状态变化
                        for (MineStatusBean mineStatusBean : mineStatusBeans) {
                            mineStatusBean.setSelect(false);
                        }
                        data.setSelect(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // Any failure while binding is printed and ignored, so the observer keeps running
                // for later updates.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void initData() {
        // Called from onResume, from onHiddenChanged and after a successful status change; each
        // call fetches the profile again and feeds the observer.
        mPresenter.getDeliverymanInfo();
    }

    public void updateStatus(String status) {
        // The status travels as a query parameter; the body is just an empty JSON object, and the
        // token goes in the Authorization header.
        String url = MyApplication.getUrls().updateDeliverymanStatus + "?status=" + status;
        String jsonStr = "{}";
        OkHttpUtils
                .patch()
                .url(url)
                .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .requestBody(jsonStr)
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Shows the exception message for 2000 ms.
                        CustomToast.show(mContext, e.getMessage(), 2000);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        super.onResponse(response, id);
                        // Code "100" means success. It triggers a reload rather than a local
                        // change, so the grid always shows the status the server returns.
                        if (response != null && "100".equals(response.optString("code"))) {
                            initData();
                        } else if (response != null) {
                            CustomToast.show(mContext, response.optString("message"), 2000);
                        }
                    }
                });
    }

    private void findViewById() {
        // The fragment itself is the click listener; onClick dispatches by view id.
        mBinding.btLogout.setOnClickListener(this);
        mBinding.btGotoChangePassword.setOnClickListener(this);
        mBinding.btUserStatus.setOnClickListener(this);
        mBinding.btGotoMyOrders.setOnClickListener(this);
        mBinding.btGotoCustomerPolicyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_logout:
                //退出登录
                confirmWindow = new ConfirmWindow(getActivity(), this,
                        "是否退出登录?",
                        "取消", "退出", true);
                confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
                    @Override
                    public void cleckSure(View v) {
                        // The isShowing check and nulling the field make sure one confirmation
                        // runs the logout only once.
                        if (confirmWindow != null && confirmWindow.isShowing()) {
                            confirmWindow.dismiss();
                            confirmWindow = null;

                            // The stored "config" object is read before clearData and written back
                            // after it, so it survives logout while all other stored data is
                            // erased.
                            ConfigBeanRes config = (ConfigBeanRes) sharePreferenceUtil.getObject("config");
                            sharePreferenceUtil.clearData();
                            sharePreferenceUtil.saveObject(config, "config");

                            // NEW_TASK with CLEAR_TASK removes the current task's activities, so
                            // Back cannot return to this screen after logout.
                            Intent i = new Intent(mContext, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("type", "401");
                            startActivity(i);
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
                break;
            case R.id.bt_goto_change_password:
                startActivity(new Intent(mContext, ChangePasswordActivity.class));
                break;
            case R.id.bt_userStatus:
                // 弹出当前配送状态选择
                if (mActionSheetStatus == null) {
                    mActionSheetStatus = new ActionSheet(getActivity());
                    mActionSheetStatus.addMenuItem("离线状态");
                    mActionSheetStatus.addMenuItem("空闲中");
                    mActionSheetStatus.addMenuItem("运输途中");
                }
                mActionSheetStatus.setTitle("请选择更换配送员状态");
                mActionSheetStatus.setMenuListener(new ActionSheet.MenuListener() {

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onItemSelected(int index, String title) {
                        // Action sheet titles differ from the grid labels, and each maps to the
                        // same code the server uses.
                        switch (title) {
                            case "离线状态":
                                status = "0";
                                break;
                            case "空闲中":
                                status = "1";
                                break;
                            case "运输途中":
                                status = "2";
                                break;
                        }
                        updateStatus(status);
                    }
                });
                mActionSheetStatus.show();
                break;

            case R.id.bt_goto_my_orders:
                startActivity(new Intent(mContext, MyOrdersActivity.class));
                Objects.requireNonNull(getActivity()).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
                break;
            case R.id.bt_goto_customer_policy_layout:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://service.vendor.example/app-webview/app-privacy/delivery/");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //刷新配送员信息
        initData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible; hiding it sends no request.
        if (!hidden) {
            //刷新配送员信息
            initData();
        }
    }
}
