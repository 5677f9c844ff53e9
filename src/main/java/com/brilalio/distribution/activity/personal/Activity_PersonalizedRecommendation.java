/*
 * Switches a stored "isClosePersonalizedRecommendation" flag in MyApplication.sp and mirrors it in
 * a switch image and hint text. initWidget wires clicks and renders the current state. A tap on
 * iv_is_free_password flips the flag, records that the option was clicked, resets the
 * "isClosePersonalizedRecommendationPop" flag and renders again. Every render also posts true on
 * "MainActivity_oneKeyOn", including the first one when the screen opens.
 */
package com.brilalio.distribution.activity.personal;

import android.view.View;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.databinding.ActivityPersonalizedRecommendationBinding;
import com.brilalio.distribution.presenter.SortOrderPresenter;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * description ： 个性化推荐设置
 */

public class Activity_PersonalizedRecommendation extends BaseActivity<SortOrderPresenter, ActivityPersonalizedRecommendationBinding> {

    @Override
    protected int setLayout() {
        return R.layout.activity_personalized_recommendation;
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
        // Binding clicks are routed to this activity's onClick.
        mBinding.setMyClick(this);
        isClosePersonalizedRecommendation();
    }

    // 判断手机否是同意个性化推荐
    private void isClosePersonalizedRecommendation() {
        // A missing key reads as false, so by default recommendations count as on and the
        // subscribe image is shown.
        if (MyApplication.sp.getBoolean("isClosePersonalizedRecommendation", false)) {
            mBinding.ivIsFreePassword.setImageResource(R.drawable.image_unsubscribe);
            mBinding.tvMark.setText("关闭后将无法看到个性化推荐的内容");
            mBinding.tvMark.setTextColor(getResources().getColor(R.color.red));

        } else {
            mBinding.ivIsFreePassword.setImageResource(R.drawable.image_subscribe);
            mBinding.tvMark.setText("向我推荐适合我的个性化内容");
            mBinding.tvMark.setTextColor(getResources().getColor(R.color.black));
        }

        // Posted on each call, at open and after each toggle, whatever the new state is.
        LiveEventBus.get("MainActivity_oneKeyOn").post(true);
    }

    // 点击个推
    private void clickPersonalizedRecommendation() {
        // 点击了个推选项
        MyApplication.sp.putBoolean("clickPersonalizedRecommendation", true);
        // 切换是否同意个推的选项
        MyApplication.sp.putBoolean("isClosePersonalizedRecommendation", !MyApplication.sp.getBoolean("isClosePersonalizedRecommendation", false));
        // 更新是否提示同意的弹框
        MyApplication.sp.putBoolean("isClosePersonalizedRecommendationPop", false);

        // 判断手机否是同意个性化推荐
        isClosePersonalizedRecommendation();
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first, then the switch below.
        super.onClick(v);
        switch (v.getId()) {
            /*=== 返回 ===*/
            case R.id.ll_left:
                finish();
                break;

            case R.id.iv_is_free_password:
                clickPersonalizedRecommendation();
                break;

        }
    }
}
