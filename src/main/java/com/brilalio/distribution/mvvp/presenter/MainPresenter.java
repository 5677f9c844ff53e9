/*
 * Drives the main screen. It loads the system config through MainModel and turns the outcome into
 * a MainEvent on a LiveData. It also reads the refund-pickup task total and pushes it to the
 * activity as a tab badge.
 */
package com.brilalio.distribution.mvvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.refund.RefundTaskPageContent;
import com.brilalio.distribution.mvvp.MainEvent;
import com.brilalio.distribution.mvvp.contract.MainContract;
import com.brilalio.distribution.mvvp.model.MainModel;
import com.brilalio.distribution.mvvp.model.RefundPickupModel;
import com.brilalio.distribution.utils.SharePreferenceUtil;

public class MainPresenter extends BasePresenter<MainActivity> implements MainContract.Presenter {

    private final MutableLiveData<MainEvent> mainEventLive = new MutableLiveData<>();
    private final MainContract.Model model = new MainModel();

    public MutableLiveData<MainEvent> getMainEventLive() {
        return mainEventLive;
    }

    @Override
    public void fetchSystemConfig() {
        String shopId = SharePreferenceUtil.getInstense().getCurrentShopIdForConfigRequest();
        // postValue may be called from any thread and is delivered on the main thread later. If
        // several posts happen before delivery, only the last one is observed.
        model.fetchSystemConfig(shopId, ok -> mainEventLive.postValue(ok ? MainEvent.configLoaded() : MainEvent.configFailed()));
    }

    @Override
    public void fetchRefundPickupBadgeCount() {
        RefundPickupModel refundPickupModel = new RefundPickupModel();
        // Only the total field of the page is used. A code other than 100 or null content sets the
        // badge to 0, while a failure leaves the badge as it was. The mView check skips the update
        // once the activity has detached.
        refundPickupModel.loadRefundTaskPage(1, 1, "0", "", new OnResponseCallback<RefundTaskPageContent>() {
            @Override
            public void onSuccess(ResponseEntity<RefundTaskPageContent> responseEntity) throws Exception {
                int total = 0;
                if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                    total = responseEntity.getContent().getTotal();
                }
                if (mView != null) {
                    mView.applyRefundTabBadge(total);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                // ignore
            }
        });
    }
}
