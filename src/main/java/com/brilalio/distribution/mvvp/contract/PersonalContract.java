/*
 * Pairs a Model call that delivers deliveryman info through its callback with an argument-free
 * Presenter call of the same name.
 */
package com.brilalio.distribution.mvvp.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.home.DeliverManInfo;

public class PersonalContract {

    public interface Model {
        void getDeliverymanInfo(OnResponseCallback<DeliverManInfo> callback);
    }

    public interface Presenter {
        void getDeliverymanInfo();
    }
}
