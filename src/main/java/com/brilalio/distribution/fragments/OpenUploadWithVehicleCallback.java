/*
 * Opens the upload page after a vehicle lookup, adding the plate to the caller's bundle when the
 * lookup gives one. The licensePlateNumber key is added only when the reply has code 100, non-null
 * content, and both a QR code and a plate. Success and failure both then start
 * Activity_UploadOrderInFo with the same bundle, so a failed lookup never blocks the upload.
 */
package com.brilalio.distribution.fragments;

import android.os.Bundle;

import com.brilalio.distribution.activity.order.Activity_UploadOrderInFo;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.home.VehicleBean;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.IntentDispose;

class OpenUploadWithVehicleCallback implements OnResponseCallback<VehicleBean> {
    final TaskListFragment taskListFragment;
    final Bundle bundle;

    OpenUploadWithVehicleCallback(TaskListFragment taskListFragment, Bundle bundle) {
        this.taskListFragment = taskListFragment;
        this.bundle = bundle;
    }

    @Override
    public void onSuccess(ResponseEntity<VehicleBean> r) throws Exception {
        if (r != null && r.getCode() == 100 && r.getContent() != null) {
            VehicleBean bean = r.getContent();
            if (!BaseUtil.isEmpty(bean.getQrCode()) && !BaseUtil.isEmpty(bean.getLicensePlateNumber())) {
                this.bundle.putString("licensePlateNumber", bean.getLicensePlateNumber());
            }
        }
        // The attach check stops a late reply from starting the page through a fragment that has
        // already left its activity.
        if (this.taskListFragment.getActivity() != null && this.taskListFragment.isAdded()) {
            IntentDispose.startActivity(this.taskListFragment.getActivity(), Activity_UploadOrderInFo.class, this.bundle);
        }
    }

    @Override
    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
        if (this.taskListFragment.getActivity() != null && this.taskListFragment.isAdded()) {
            IntentDispose.startActivity(this.taskListFragment.getActivity(), Activity_UploadOrderInFo.class, this.bundle);
        }
    }
}
