/*
 * Backs the delivery-upload screen. It fetches an upload token and server time, uploads a photo
 * through UpLoadImgServerHelper, submits the delivery record, and copies the shop's system
 * configuration into SharedPreferences. Results reach the view either through direct calls or
 * through three MutableLiveData fields the screen can observe. submitRecord reads temperatures,
 * the deliveryman id and both image URLs from the view at the moment it is called. Each operation
 * hides the loading indicator it showed in both its success and failure paths.
 */
package com.brilalio.distribution.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.activity.order.Activity_UploadOrderInFo;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.bean.home.OrderDeliverRequestVo;
import com.brilalio.distribution.contract.UploadOrderInfoContract;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.helper.upload.UpLoadImgServerHelper;
import com.brilalio.distribution.modle.UploadOrderInfoModel;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.Collections;

public class UploadOrderPresenter extends BasePresenter<Activity_UploadOrderInFo> implements UploadOrderInfoContract.Presenter {

    private String imageUrl = "";
    private String imageUrl2 = "";
    /**
     * A single instance is kept for the presenter's lifetime. Each submitRecord overwrites its
     * five fields before sending.
     */
    private OrderDeliverRequestVo orderDeliverRequestVo = new OrderDeliverRequestVo();

    /**
     * Receives the URL string the helper returns after a successful upload.
     */
    private MutableLiveData<String> uploadImaSuccessLive = new MutableLiveData<>();
    /**
     * Set to true only on code 100. It is set to false on any other code, on a null response, or
     * on a request failure.
     */
    private MutableLiveData<Boolean> submitRecordSuccessLive = new MutableLiveData<>();
    /**
     * Holds the server time as the decimal text of the Long content.
     */
    private MutableLiveData<String> currentDateTimeLive = new MutableLiveData<>();

    public MutableLiveData<Boolean> getSubmitRecordSuccessLive() {
        return submitRecordSuccessLive;
    }

    /**
     * Null until getUploadToken receives code 100. It is then set to the content's string form.
     */
    private String uploadToken;
    /**
     * The listener hides the loading indicator shown by upLoadImgServer. setValue is LiveData's
     * main-thread setter, so these callbacks must arrive on the main thread.
     */
    private final UpLoadImgServerHelper uploadImgServerHelper = new UpLoadImgServerHelper(new UpLoadImgServerHelper.OnUploadListener() {
        @Override
        public void onSuccess(String imageUrls) {
            mView.hideLoading();
            uploadImaSuccessLive.setValue(imageUrls);
        }

        @Override
        public void onFail(String message) {
            mView.hideLoading();
            mView.showToast(message);
        }
    });

    private UploadOrderInfoModel uploadOrderInfoModel = new UploadOrderInfoModel();

    @Override
    public void getUploadToken() {
        uploadOrderInfoModel.getUploadToken(new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                if (response.getCode() == 100) {
                    uploadToken = response.getContent().toString();
                } else {
                    mView.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void submitRecord() {
        // Both URLs are whatever the view currently holds. Nothing here checks that an upload
        // finished first.
        String url1 = mView.getProductDetailImageURL();
        String url2 = mView.getReceiptImageURL();

        orderDeliverRequestVo.setAfterTemperature(mView.getAfterTemperature());
        orderDeliverRequestVo.setPreTemperature(mView.getPreTemperature());
        orderDeliverRequestVo.setDeliverymanId(mView.getDeliverymanId());
        orderDeliverRequestVo.setProductDetailImageURL(url1);
        orderDeliverRequestVo.setReceiptImageURL(url2);

        String order = mView.getOrderNo();
        String deliveryNumber = mView.getDeliveryNo();

        mView.showLoading();

        uploadOrderInfoModel.submitRecord(order, deliveryNumber, orderDeliverRequestVo, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                mView.hideLoading();

                // A null response counts as failure but shows no toast, because there is no
                // message to read.
                if (response == null || response.getCode() != 100) {
                    submitRecordSuccessLive.setValue(false);
                    if (response != null) {
                        mView.showToast(response.getMessage());
                    }
                } else {
                    submitRecordSuccessLive.setValue(true);
                    // Besides the LiveData, this also posts true on the "getTaskList" event bus
                    // channel, so any subscriber to that key is notified.
                    LiveEventBus.get("getTaskList").post(true);
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();

                mView.showToast(e.getMessage());
                submitRecordSuccessLive.setValue(false);
            }
        });
    }

    @Override
    public void getCurrentDateTime() {
        mView.showLoading();
        uploadOrderInfoModel.getCurrentDateTime(new OnResponseCallback<Long>() {
            @Override
            public void onSuccess(ResponseEntity<Long> response) throws Exception {
                mView.hideLoading();
                // Code 100 posts the server time. Any other code shows the server message.
                if (response.getCode() != 100) {
                    mView.showToast(response.getMessage());
                } else {
                    // For example, content 12345 is posted as the string "12345".
                    currentDateTimeLive.setValue(String.valueOf(response.getContent()));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.showToast(e.getMessage());
            }
        });
    }

    public MutableLiveData<String> getUploadImaSuccessLive() {
        return uploadImaSuccessLive;
    }

    public MutableLiveData<String> getCurrentDateTimeLive() {
        return currentDateTimeLive;
    }

    public void upLoadImgServer(String photoPath) {
        mView.showLoading();
        // The single path is wrapped in a one-element list and uploaded to the helper's default
        // bucket.
        uploadImgServerHelper.startUpLoadImgServer(Collections.singletonList(photoPath), UpLoadImgServerHelper.defaultBucket());
    }

    /**
     * 拉取当前门店系统配置并写入本地。
     */
    @Override
    public void fetchSystemConfigOnShow() {
        SharePreferenceUtil sp = SharePreferenceUtil.getInstense();
        String shopId = sp.getCurrentShopIdForConfigRequest();
        // With no shop id, no request is made and the stored configuration stays as it was.
        if (BaseUtil.isEmpty(shopId)) {
            return;
        }
        uploadOrderInfoModel.getSystemConfigList(shopId, new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> response) throws Exception {
                // Both code 100 and non-null content are required. Otherwise nothing is written.
                if (response.getCode() == 100 && response.getContent() != null) {
                    applySystemConfigFromListLikeMiniProgram(response.getContent(), sp);
                }
            }

            // Failures are ignored silently, so the previously saved values remain in use.
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
            }
        });
    }

    /**
     * 经 {@link DeliveryFlowHelper} 写入门店环境键，再保存送达时可否上传相册、司机上传距离两项，最后缓存整份配置。
     */
    private void applySystemConfigFromListLikeMiniProgram(ArrayList<ConfigBean> list, SharePreferenceUtil sp) {
        // This guard repeats the caller's null check so the method is also safe to call directly
        // with null.
        if (list == null) {
            return;
        }
        DeliveryFlowHelper.persistShopEnvironmentKeysFromConfigList(list);
        for (ConfigBean configBean : list) {
            // Entries with a null bean or null key are skipped. A null value is stored as an empty
            // string.
            if (configBean == null || configBean.getKey() == null) {
                continue;
            }
            String key = configBean.getKey();
            String value = configBean.getValue() != null ? configBean.getValue() : "";
            // Only these two keys get their own preference entries in this loop. Any other key
            // reaches storage only through the environment helper or the cached object.
            if ("DELIVERYMAN_CAN_UPLOAD_ALBUM_WHEN_DELIVERIED".equals(key)) {
                sp.setKeyValue(key, value);
            } else if ("DRIVER_UPLOAD_DISTANCE".equals(key)) {
                sp.setKeyValue(key, value);
            }
        }
        // The whole list is wrapped and saved under "config", including any entries the loop
        // skipped.
        ConfigBeanRes configBeanRes = new ConfigBeanRes();
        configBeanRes.setContent(list);
        sp.saveObject(configBeanRes, "config");
    }
}
