/*
 * Applies vehicle-binding state to TaskListFragment's header and list. A code-100 reply with a QR
 * code records it in currentBindCode, shows the plate and bound icon, and shows the list when
 * isSupportWholesale is set. With content that has no QR code, or no content at all, it clears
 * currentBindCode and resets the scan label and icon. For a wholesale shop it also hides the list
 * and shows the need-binding dialog once per isFirstTipShop cycle. Non-100 replies and failures
 * change nothing.
 */
package com.brilalio.distribution.fragments;

import android.view.View;

import com.brilalio.distribution.R;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.home.VehicleBean;
import com.brilalio.distribution.utils.BaseUtil;

class VehicleInfoCallback implements OnResponseCallback<VehicleBean> {
    final TaskListFragment taskListFragment;
    /**
     * When true, the list shows only once a QR code is bound. When false, the list is made visible
     * while unbound and left as it is while bound.
     */
    final boolean isSupportWholesale;

    VehicleInfoCallback(TaskListFragment taskListFragment, boolean isSupportWholesale) {
        this.taskListFragment = taskListFragment;
        this.isSupportWholesale = isSupportWholesale;
    }

    @Override
    public void onSuccess(ResponseEntity<VehicleBean> r) throws Exception {
        if (r != null && "100".equals(String.valueOf(r.getCode()))) {
            VehicleBean bean = r.getContent();
            // Null content is treated the same as content without a QR code.
            if (bean != null) {
                // 是否有绑定的车
                if (!BaseUtil.isEmpty(bean.getQrCode())) {
                    // currentBindCode is package-visible state on the fragment, written here and
                    // reset to empty by the fragment's getDeliverymanInfoSuccess.
                    this.taskListFragment.currentBindCode = bean.getQrCode();
                    this.taskListFragment.mBinding.btQRcode.setText(String.format("已绑定-%s", bean.getLicensePlateNumber()));
                    this.taskListFragment.mBinding.ivScan.setImageResource(R.mipmap.ic_bunding);
                    this.taskListFragment.mBinding.btQRcode.setTextColor(this.taskListFragment.mContext.getResources().getColor(R.color.black));
                    // 支持配送且绑定了车才显示订单列表
                    if (this.isSupportWholesale) {
                        this.taskListFragment.mBinding.svTaskList.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.isSupportWholesale) {
                        this.taskListFragment.mBinding.svTaskList.setVisibility(View.GONE);
                        //如果是配送门店提示需要绑定车辆
                        if (this.taskListFragment.isFirstTipShop) {
                            this.taskListFragment.showNeedShopBundlingDialog();
                            this.taskListFragment.isFirstTipShop = false;
                        }
                    } else {
                        this.taskListFragment.mBinding.svTaskList.setVisibility(View.VISIBLE);
                    }
                    this.taskListFragment.currentBindCode = "";
                    this.taskListFragment.mBinding.btQRcode.setText("扫描绑定车辆");
                    this.taskListFragment.mBinding.ivScan.setImageResource(R.mipmap.ic_scan);
                    this.taskListFragment.mBinding.btQRcode.setTextColor(this.taskListFragment.mContext.getResources().getColor(R.color.app_emphasize_textColor));
                }
            } else {
                if (this.isSupportWholesale) {
                    this.taskListFragment.mBinding.svTaskList.setVisibility(View.GONE);
                    //如果是配送门店提示需要绑定车辆
                    if (this.taskListFragment.isFirstTipShop) {
                        this.taskListFragment.showNeedShopBundlingDialog();
                        this.taskListFragment.isFirstTipShop = false;
                    }
                } else {
                    this.taskListFragment.mBinding.svTaskList.setVisibility(View.VISIBLE);
                }
                this.taskListFragment.currentBindCode = "";
                this.taskListFragment.mBinding.btQRcode.setText("扫描绑定车辆");
                this.taskListFragment.mBinding.ivScan.setImageResource(R.mipmap.ic_scan);
                this.taskListFragment.mBinding.btQRcode.setTextColor(this.taskListFragment.mContext.getResources().getColor(R.color.app_emphasize_textColor));
            }
        }
    }

    @Override
    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
    }
}
