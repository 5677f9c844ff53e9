/*
 * Loads the current deliveryman's info through PersonalModel and publishes it on a LiveData for
 * the personal fragment. Any other code is shown as a toast, and failures are ignored.
 */
package com.brilalio.distribution.mvvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.fragments.PersonalFragment;
import com.brilalio.distribution.mvvp.contract.PersonalContract;
import com.brilalio.distribution.mvvp.model.PersonalModel;

/**
 * Description: 我的模块P层
 */
public class PersonalPresenter extends BasePresenter<PersonalFragment> implements PersonalContract.Presenter {

    private MutableLiveData<DeliverManInfo> deliverymanInfoLive = new MutableLiveData<>();
    private PersonalModel model;

    public PersonalPresenter() {
        this.model = new PersonalModel();
    }

    public MutableLiveData<DeliverManInfo> getDeliverymanInfoLive() {
        return deliverymanInfoLive;
    }

    @Override
    public void getDeliverymanInfo() {
        model.getDeliverymanInfo(new OnResponseCallback<DeliverManInfo>() {
            @Override
            public void onSuccess(ResponseEntity<DeliverManInfo> responseEntity) throws Exception {
                // On code 100 the content is set as is, so observers may receive null. Any other
                // code shows the server message through the view.
                if (responseEntity.getCode() == 100) {
                    deliverymanInfoLive.setValue(responseEntity.getContent());
                } else {
                    mView.showToast(responseEntity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {

            }
        });
    }
}
