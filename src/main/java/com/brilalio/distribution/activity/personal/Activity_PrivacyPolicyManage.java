/*
 * Menu with three rows: user agreement, privacy policy and personalized recommendation settings.
 * initMineLayout gives each row its label and divider settings. onClick opens the first two rows
 * in WebViewActivity with a fixed page address in the "url" extra, and the third in
 * Activity_PersonalizedRecommendation.
 */
package com.brilalio.distribution.activity.personal;

import android.content.Intent;
import android.view.View;

import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.databinding.ActivityPrivacyManageBinding;
import com.brilalio.distribution.presenter.SortOrderPresenter;
import com.brilalio.distribution.utils.IntentDispose;

/**
 * description ： 隐私政策、用户协议
 */

public class Activity_PrivacyPolicyManage extends BaseActivity<SortOrderPresenter, ActivityPrivacyManageBinding> {

    @Override
    protected int setLayout() {
        return R.layout.activity_privacy_manage;
    }

    @Override
    protected SortOrderPresenter createPresenter() {
        return new SortOrderPresenter();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initWidget() {
        initMineLayout();
        // Binding clicks are routed to this activity's onClick.
        mBinding.setMyClick(this);
    }


    /**
     * 初始化按钮
     */
    private void initMineLayout() {
        // init's result is chained into showDivider; all three rows use the same divider
        // arguments.
        mBinding.rlUserPolicy.init("用户协议").showDivider(false, true);
        mBinding.privacyPolicyLayout.init("隐私政策").showDivider(false, true);
        mBinding.personalizedRecommendationSettings.init("个性化推荐设置").showDivider(false, true);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first, then the row is matched by view id.
        super.onClick(v);
        switch (v.getId()) {

            /*=== 返回 ===*/
            case R.id.ll_left:
                finish();
                break;

            /*=== 用户协议===*/
            case R.id.rl_user_policy:
                Intent intent2 = new Intent(mContext, WebViewActivity.class);
                // Only the "url" extra is set; WebViewActivity loads the page from it.
                intent2.putExtra("url", "https://service.app.example/app-webview/other/app-service-policy.html");
                startActivity(intent2);
                break;

            /*===  隐私政策===*/
            case R.id.privacy_policy_layout:
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("url", "https://service.app.example/app-webview/app-privacy/delivery/");
                startActivity(intent);
                break;

            /*===  个性化推荐设置===*/
            case R.id.personalized_recommendation_settings:
                // Opens the recommendation settings screen without extras.
                IntentDispose.startActivity(this,Activity_PersonalizedRecommendation.class);
                break;

        }
    }
}
