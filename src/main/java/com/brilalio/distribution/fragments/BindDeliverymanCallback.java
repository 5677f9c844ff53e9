/*
 * Handles the reply to a deliveryman bind request made from TaskListFragment. A code-100 reply
 * shows a success toast and reloads the list for statuses 3 and 4 without the empty-list toast.
 * Any other reply, or a failure, shows the server or exception message.
 */
package com.brilalio.distribution.fragments;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.utils.CustomToast;

class BindDeliverymanCallback implements OnResponseCallback<Object> {
    final TaskListFragment taskListFragment;

    BindDeliverymanCallback(TaskListFragment taskListFragment) {
        this.taskListFragment = taskListFragment;
    }

    @Override
    public void onSuccess(ResponseEntity<Object> r) throws Exception {
        if (r != null  && "100".equals(String.valueOf(r.getCode()))){
            CustomToast.show(this.taskListFragment.mContext, "绑定成功", 2000);
            this.taskListFragment.getTaskList("3,4",false);
        }else {
            // A null reply falls back to a fixed bind-failed text, so no message is read from it.
            CustomToast.show(this.taskListFragment.mContext, r != null ? r.getMessage() : "绑定失败", 2000);
        }
    }

    @Override
    public void onFailure(Throwable e, boolean isNetWorkErr) throws Exception {
        CustomToast.show(this.taskListFragment.mContext, e.getMessage(), 2000);
    }
}
