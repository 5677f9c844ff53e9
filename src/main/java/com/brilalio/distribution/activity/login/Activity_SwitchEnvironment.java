/*
 * Lists server base addresses that a user can pick from, and on a pick stores the choice and logs
 * the user out. initWidget creates the shared list, builds the RecyclerView and its adapter, and
 * only then fills the list through initTestData, which hands the list to the adapter and would
 * fail without it. addTestData appends a typed entry to the same list. Tapping an item saves it
 * under the "netDomainName" preference, clears session data while keeping baseWeb and the phone
 * number, and exits the app through AppManager.
 */
package com.brilalio.distribution.activity.login;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.adapter.presonal.SwitchEnvironmentAdapter;
import com.brilalio.distribution.base.AppManager;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.databinding.ActivitySwitchEnvironmentBinding;
import com.brilalio.distribution.presenter.UploadOrderPresenter;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.RecyclerViewPerf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class Activity_SwitchEnvironment extends BaseActivity<BasePresenter, ActivitySwitchEnvironmentBinding> {

    /**
     * Backing list for the adapter. initTestData and addTestData both change it and then push it
     * again through setListData.
     */
    private List<String> list;
    private SwitchEnvironmentAdapter adapter;

    @Override
    protected UploadOrderPresenter createPresenter() {
        return new UploadOrderPresenter();
    }

    @Override
    protected void initWidget() {
        list = new ArrayList<>();

        // Must run before initTestData, because initTestData calls adapter.setListData.
        initRecyclerView();

        initTestData();

        mBinding.includeTitle.tvTitle.setText("切换环境");

        mBinding.setMyClick(this);
    }

    private void initRecyclerView() {

        adapter = new SwitchEnvironmentAdapter(mContext);
        mBinding.recyclerView.setNestedScrollingEnabled(false);
        mBinding.recyclerView.setFocusable(false);
        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerViewPerf.applyDefaultListOptimizations(mBinding.recyclerView);

        adapter.setOnItemClickLisetener(new SwitchEnvironmentAdapter.OnItemClickLisetener() {
            @Override
            public void onItemClickListener(View view, int position) {

                adapter.notifyDataSetChanged();

                // The chosen entry replaces the stored "netDomainName". initTestData reads it
                // back, so the pick is listed again the next time this screen opens.
                MyApplication.sp.putString("netDomainName",adapter.getItemData(position));

                sharePreferenceUtil.setIsLoginIn(false);
                // baseWeb and the phone number are read before clearData and written back after
                // it, so these two values survive the reset. Reversing the order would lose them.
                String baseWeb = sharePreferenceUtil.getBaseWeb();
                String phoneNum = sharePreferenceUtil.getPhoneNum();

                //退出所有的Activity
                sharePreferenceUtil.clearData();
                sharePreferenceUtil.setBaseWeb(baseWeb);
                sharePreferenceUtil.setPhoneNum(phoneNum);
                AppManager.getAppManager().AppExit(Activity_SwitchEnvironment.this);
            }
        });
    }

    private void initTestData() {

        System.out.println(list);

        list.clear();

        list.add("http://192.168.3.176:8081/");

        list.add(GlobalConfig.BASE_DEBUG_WEB);
        list.add("https://service.delivery-app.example/");

        // A saved choice is added only when it is non-empty. If it equals one of the fixed
        // entries, the dedup below keeps a single copy.
        String netDomainName = MyApplication.sp.getString("netDomainName", "");
        if (!BaseUtil.isEmpty(netDomainName)) {
            list.add(netDomainName);
        }

        //去重
        HashSet hashSet = new HashSet(list);
        list.clear();
        list.addAll(hashSet);

        //刷新数据
        adapter.setListData(list);
    }

    @Override
    protected void initData() {
    }


    @Override
    protected int setLayout() {
        return R.layout.activity_switch_environment;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;

            case R.id.bt_add:
                addTestData();
                break;

        }

    }

    private void addTestData() {

        // The typed text is placed between a fixed prefix and port suffix without checks. The
        // result is neither deduplicated nor saved until the user taps it.
        String resultIP = "http://192.168." + mBinding.etIp.getText().toString() + ":8081/";

        list.add(resultIP);

        //刷新数据
        adapter.setListData(list);
    }
}
