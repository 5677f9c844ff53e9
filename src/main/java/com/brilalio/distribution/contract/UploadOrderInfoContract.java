/*
 * Contract for submitting an order delivery record with images: the Model submits the record,
 * obtains an upload token, uploads a multipart image, reads the server time and loads a shop's
 * system config, while the View exposes two separate image URL lists.
 */
package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.home.OrderDeliverRequestVo;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class UploadOrderInfoContract {
    public interface Model {

        void submitRecord(String orderNo, String deliveryNo, OrderDeliverRequestVo request, OnResponseCallback onCallback);
        void getUploadToken(OnResponseCallback onCallback);
        /**
         * Takes the bucket and the file name to upload under. The callback yields a String.
         */
        void uploadImgServer(MultipartBody.Part file, String bucket, String fileName, OnResponseCallback<String> onCallback);
        void getCurrentDateTime(OnResponseCallback<Long> onCallback);
        void getSystemConfigList(String shopId,OnResponseCallback<ArrayList<ConfigBean>> onCallback);

    }

    public interface Presenter {
        /**
         * The Presenter methods take no arguments, so their input must come from the View or from
         * state the implementation holds.
         */
        void submitRecord();
        void getUploadToken();
        void getCurrentDateTime();
        void fetchSystemConfigOnShow();

    }

    /**
     * The View only supplies image URL lists; nothing here reports results back to it.
     */
    public interface View {
        ArrayList<String> getImageurls();
        ArrayList<String> getImageurls2();
    }
}
