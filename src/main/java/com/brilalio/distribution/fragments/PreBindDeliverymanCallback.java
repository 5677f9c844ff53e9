/*
 * Handles the pre-check that runs before a deliveryman is bound to a scanned vehicle QR code. With
 * a code-100 reply there are two paths. If the content's display flag is set and the message and
 * code are present, the fragment shows a confirm dialog. Otherwise it binds at once with the
 * stored user id. Other replies and failures show a toast, and every path hides the loading
 * indicator.
 */
package com.brilalio.distribution.fragments;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.home.PreBindDeliverymanBean;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;

class PreBindDeliverymanCallback implements OnResponseCallback<PreBindDeliverymanBean> {
    final TaskListFragment taskListFragment;
    final String qrcode;

    PreBindDeliverymanCallback(TaskListFragment taskListFragment, String qrcode) {
        this.taskListFragment = taskListFragment;
        this.qrcode = qrcode;
    }

    @Override
    public void onSuccess(ResponseEntity<PreBindDeliverymanBean> r) throws Exception {
        this.taskListFragment.hideLoading();
        if (r!=null && "100".equals(String.valueOf(r.getCode()))){
            //弹出提示窗口确定后再绑定车辆信息
            if (r.getContent().isDisplay()){
                if (!BaseUtil.isEmpty(r.getContent().getMessage(), this.qrcode)){
                    this.taskListFragment.showResetBundleDialog(r.getContent().getMessage(), this.qrcode);
                }
            }else{
                // Integer.parseInt throws NumberFormatException when the stored user id is empty
                // or not numeric, so that id must be a plain integer string.
                this.taskListFragment.bindDeliveryman(Integer.parseInt(this.taskListFragment.sharePreferenceUtil.getUserId()), this.qrcode);
            }

        }else{
            CustomToast.show(this.taskListFragment.mContext, r != null ? r.getMessage() : "绑定失败", 2000);
        }
    }

    @Override
    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
        CustomToast.show(this.taskListFragment.mContext, e.getMessage(), 2000);
        this.taskListFragment.hideLoading();
    }
}
