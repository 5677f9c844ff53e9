/*
 * Sends the user's new order sequence to the server and reports the outcome to the view.
 * updateSequenceIdByOrderNo shows loading and turns each bean into an orderNo/sequenceId pair in
 * one JSON array. It posts that array through SortOrderModel, and the callback either signals
 * success or hides loading and shows the message as a toast. On code 100 this class does not hide
 * the loading indicator.
 */
package com.brilalio.distribution.presenter;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.home.SortOrderBean;
import com.brilalio.distribution.contract.SortOrderContract;
import com.brilalio.distribution.mvvp.model.SortOrderModel;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SortOrderPresenter extends BasePresenter<SortOrderContract.View> implements SortOrderContract.Presenter {

    private SortOrderModel model = new SortOrderModel();

    @Override
    public void updateSequenceIdByOrderNo(ArrayList<SortOrderBean> sortOrderBeans) {
        mView.showLoading();
        JSONArray jsonArray = new JSONArray();
        // Each bean becomes one object. A JSONException skips only that bean, so the array can be
        // shorter than the input. An empty list sends "[]".
        for (SortOrderBean orderBean : sortOrderBeans) {
            JSONObject object = new JSONObject();
            try {
                object.put("orderNo",orderBean.getOrderNo());
                object.put("sequenceId",orderBean.getSequenceId());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The body is the array's text, sent with the JSON media type and UTF-8 charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonArray.toString());
        model.updateSequenceIdByOrderNo(body, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                // Code 100 is the only success code. Any other code keeps the view on the same
                // screen and shows the server message.
                if (response.getCode() == 100) {
                    mView.updateSequenceIdByOrderNoSucceed();
                }else{
                    mView.hideLoading();
                    mView.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.showToast(e.getMessage());
            }
        });
    }
}
