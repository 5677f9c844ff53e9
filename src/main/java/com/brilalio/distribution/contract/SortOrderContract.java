/*
 * Contract for reordering orders, held as public interfaces in a class: the Presenter receives
 * SortOrderBean items, the Model sends a prebuilt OkHttp RequestBody, and the View, an IView, gets
 * one success callback.
 */
package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.IView;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.home.SortOrderBean;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;

public class SortOrderContract {
    public interface Model {
        void updateSequenceIdByOrderNo(@Body RequestBody body, OnResponseCallback onResponseCallback);
    }

    public interface Presenter {
        /**
         * Turning the bean list into the RequestBody the Model expects is left to the Presenter
         * implementation.
         */
        void updateSequenceIdByOrderNo(ArrayList<SortOrderBean> sortOrderBeans);

    }

    public interface View extends IView {
        void updateSequenceIdByOrderNoSucceed();
    }
}
