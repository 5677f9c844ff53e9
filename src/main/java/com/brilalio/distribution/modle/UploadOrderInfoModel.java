/*
 * Wraps the delivery-proof server calls: submitting the proof record, getting an upload token,
 * uploading an image part, reading the server time and reading a shop's config. Every method
 * builds an Observable and passes it to one generic subscribe helper. The helper runs it on the io
 * scheduler and hands the ResponseEntity or the error to the callback on the main thread. Only
 * submitRecord depends on DeliveryFlowHelper, and only getSystemConfigList uses
 * RetrofitNoTokenUtil.
 */
package com.brilalio.distribution.modle;

import com.brilalio.distribution.Retrofit.RetrofitNoTokenUtil;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.home.OrderDeliverRequestVo;
import com.brilalio.distribution.contract.UploadOrderInfoContract;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.helper.upload.UpLoadImgServerHelper;

import java.util.ArrayList;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;

/**
 * 上传送达信息 Model：送达凭证（照片、温度）提交、上传凭证、图片上传、服务器时间、门店配置。结果原样交回（主线程）。
 */
public class UploadOrderInfoModel implements UploadOrderInfoContract.Model {

    /**
     * The delivery-order flow closes the delivery order by deliveryNo, the order flow the order by
     * orderNo; both send the same proof body.
     */
    @Override
    public void submitRecord(String orderNo, String deliveryNo, OrderDeliverRequestVo request, OnResponseCallback onCallback) {
        // The flag is read on each call, and only the matching id is used: deliveryNo in the
        // delivery-order flow, orderNo otherwise. The unused id is never read here.
        Observable<ResponseEntity<Object>> call = DeliveryFlowHelper.isDeliveryOrderFlow()
                ? RetrofitUtil.getInstance().getServer().addDeliveryNoImageRecord(deliveryNo, request)
                : RetrofitUtil.getInstance().getServer().addImageRecord(orderNo, request);
        subscribe(call, onCallback);
    }

    /**
     * Token for the helper's default bucket.
     */
    @Override
    public void getUploadToken(OnResponseCallback onCallback) {
        // The bucket is fixed by UpLoadImgServerHelper.defaultBucket(), so the caller cannot ask
        // for a token for another bucket.
        subscribe(RetrofitUtil.getInstance().getServer().getUploadToken(UpLoadImgServerHelper.defaultBucket()), onCallback);
    }

    /**
     * The server stores the file in the bucket under fileName and answers with its URL.
     */
    @Override
    public void uploadImgServer(MultipartBody.Part file, String bucket, String fileName, OnResponseCallback<String> onCallback) {
        // The caller must build the multipart part itself; bucket and fileName are sent exactly as
        // given.
        subscribe(RetrofitUtil.getInstance().getServer().uploadImgServer(file, bucket, fileName), onCallback);
    }

    @Override
    public void getCurrentDateTime(OnResponseCallback<Long> onCallback) {
        // Through the generic helper the callback receives a ResponseEntity<Long>.
        subscribe(RetrofitUtil.getInstance().getServer().getCurrentDateTime(), onCallback);
    }

    /**
     * Same call as the other config readers: no token, the given shop id.
     */
    @Override
    public void getSystemConfigList(String shopId, OnResponseCallback<ArrayList<ConfigBean>> onCallback) {
        subscribe(RetrofitNoTokenUtil.getInstance().getServer().getConfig(shopId), onCallback);
    }

    /**
     * T ties the Observable's payload type to the callback's type, so a typed callback that does
     * not match fails to compile. Raw callbacks, as in submitRecord and getUploadToken, pass with
     * an unchecked conversion instead.
     */
    private static <T> void subscribe(Observable<ResponseEntity<T>> call, OnResponseCallback<T> onCallback) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override
                    protected void onSuccess(ResponseEntity<T> response) throws Exception {
                        onCallback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        onCallback.onFailure(e, isNetWorkError);
                    }
                });
    }
}
