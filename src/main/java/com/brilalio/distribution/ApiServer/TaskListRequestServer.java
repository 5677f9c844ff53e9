/*
 * Wraps backend calls for the delivery task flow as static methods, each taking the ApiServer from
 * RetrofitUtil's singleton, subscribing on the io scheduler and delivering results on the Android
 * main thread. Most methods give a BaseObserver the success and failure branches and pass them
 * unchanged to the caller's OnResponseCallback. That callback therefore runs on the main thread
 * and keeps the netWork flag that BaseObserver reports. The class holds no state, and each call
 * starts a separate request. The location upload differs: it has no callback, no main-thread hop,
 * and it ignores both its result and its errors.
 */
package com.brilalio.distribution.ApiServer;

import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.VehicleListBean;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.bean.home.DeliverymanUpdateMyLocationRequest;
import com.brilalio.distribution.bean.home.PreBindDeliverymanBean;
import com.brilalio.distribution.bean.home.VehicleBean;
import com.brilalio.distribution.bean.request.UpdateDeliverymanClaimBody;
import com.brilalio.distribution.utils.BaseUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TaskListRequestServer {

    /**
     * Normalises the scanned text before sending: null becomes an empty string and anything else
     * is trimmed, so "  ABC  " is sent as "ABC" and a request is made even when no code was given.
     */
    public static void getOrderNoFromQRcode(String QRcodeUrl,OnResponseCallback onResponseCallback)
    {

        if (QRcodeUrl!=null){
            QRcodeUrl = QRcodeUrl.trim();
        }else {
            QRcodeUrl = "";
        }

        // subscribeOn puts the network call on the io scheduler wherever it sits in the chain,
        // while observeOn makes the BaseObserver callbacks, and so the caller's callback, run on
        // the main thread.
        RetrofitUtil.getInstance().getServer().getOrderNoFromQRcode(QRcodeUrl).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<String>() {
            @Override
            protected void onSuccess(ResponseEntity<String> t) throws Exception {
                onResponseCallback.onSuccess(t);
            }

            @Override
            protected void onFailure(Throwable e, boolean netWork) throws Exception {
                // Failure passes the Throwable and the netWork flag straight through; this method
                // adds no retry or message of its own.
                onResponseCallback.onFailure(e,netWork);
            }
        });


    }


    //扫码验证骑手配送距离
    public static void checkDeliverDistanceAfterScan(String  orderNoOrOrderId,boolean isDeliveryNo,String deliverLng,String deliverLat, OnResponseCallback<Object> onResponseCallback)
    {
        // The same id string goes to one of two endpoints: getDeliveryOrderDelliverDistance when
        // isDeliveryNo is true, otherwise getDelliverDistance; both take longitude before
        // latitude, so callers must keep that argument order.
        Observable<ResponseEntity<Object>> transOb;
        if (isDeliveryNo) {
             transOb = RetrofitUtil.getInstance().getServer().getDeliveryOrderDelliverDistance(orderNoOrOrderId, deliverLng, deliverLat);
        }else {
             transOb = RetrofitUtil.getInstance().getServer().getDelliverDistance(orderNoOrOrderId, deliverLng, deliverLat);
        }
        // Both branches produce the same Observable type, so one subscription handles the result
        // of either endpoint.
        transOb.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        onResponseCallback.onFailure(e, netWork);
                    }
                });
    }

    /**
     * 骑手实时定位上报，不弹框、不拦截业务流程。
     */
    public static void uploadMyLocationFireAndForget(String deliveryManId, double latitude, double longitude) {
        // Returns without any request when BaseUtil.isEmpty reports the id as empty, so a missing
        // id produces no call and no error.
        if (BaseUtil.isEmpty(deliveryManId)) {
            return;
        }
        DeliverymanUpdateMyLocationRequest body = new DeliverymanUpdateMyLocationRequest();
        // The id is trimmed before it goes into the body; latitude and longitude are set
        // unchanged.
        body.setDeliveryManId(deliveryManId.trim());
        body.setLat(latitude);
        body.setLng(longitude);
        // There is no observeOn here, so the empty handlers run on the io thread; passing an error
        // consumer, even an empty one, keeps RxJava from routing a failed upload to its global
        // error handler, and the returned Disposable is not kept, so the request cannot be
        // cancelled from here.
        RetrofitUtil.getInstance().getServer()
                .deliverymanUpdateMyLocation(body)
                .subscribeOn(Schedulers.io())
                .subscribe(responseEntity -> {
                }, throwable -> {
                });
    }

    /**
     * Sends the order id to deliveredNotReceived and forwards the result; the callback is
     * raw-typed, so its payload type is not checked at compile time.
     */
    public static void deliveredNotReceived(String orderId,OnResponseCallback onResponseCallback)
    {
        RetrofitUtil.getInstance().getServer().deliveredNotReceived(orderId).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<Object>() {
            @Override
            protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                onResponseCallback.onSuccess(t);
            }

            @Override
            protected void onFailure(Throwable e, boolean netWork) throws Exception {
                onResponseCallback.onFailure(e,netWork);
            }
        });
    }

    /**
     * Sends no parameters from this side and passes the typed DeliverManInfo response straight to
     * the callback.
     */
    public static void getDeliverymanInfo(OnResponseCallback<DeliverManInfo> onResponseCallback)
    {
       RetrofitUtil.getInstance().getServer().getDeliverymanInfo().observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<DeliverManInfo>() {
          @Override
          protected void onSuccess(ResponseEntity<DeliverManInfo> t) throws Exception {
              onResponseCallback.onSuccess(t);

          }

          @Override
          protected void onFailure(Throwable e, boolean netWork) throws Exception {
              onResponseCallback.onFailure(e,netWork);
          }
      }) ;
    }

    /**
     * The request is keyed by the deliveryman id through findByDeliverymanId, and the answer is
     * read as a VehicleBean.
     */
    public static void findShippingInfoByOrderId(int deliverymanId,OnResponseCallback<VehicleBean> onResponseCallback)
    {
        RetrofitUtil.getInstance().getServer().findByDeliverymanId(deliverymanId).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io()).subscribe(new BaseObserver<VehicleBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<VehicleBean> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        onResponseCallback.onFailure(e,netWork);
                    }
                });

    }

    public static void getVehicleList(OnResponseCallback<VehicleListBean> onResponseCallback)
    {
        // Both arguments are fixed, so every call sends the same two values and callers cannot
        // change them.
        RetrofitUtil.getInstance().getServer().getVehicleList(1, 30)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new BaseObserver<VehicleListBean>() {
                            @Override
                            protected void onSuccess(ResponseEntity<VehicleListBean> t) throws Exception {
                                onResponseCallback.onSuccess(t);
                            }

                            @Override
                            protected void onFailure(Throwable e, boolean netWork) throws Exception {
                                onResponseCallback.onFailure(e,netWork);
                            }
                        });
    }

    /**
     * preBindDeliveryman, bindDeliveryman and unBindDeliveryman all carry a QR code string; only
     * bind also sends an int deliveryman id, and unbind sends the code alone.
     */
    public static void preBindDeliveryman(String qRCode,OnResponseCallback<PreBindDeliverymanBean> onResponseCallback)
    {
        RetrofitUtil.getInstance().getServer().preBindDeliveryman(qRCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<PreBindDeliverymanBean>() {
                    @Override
                    protected void onSuccess(ResponseEntity<PreBindDeliverymanBean> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        onResponseCallback.onFailure(e,netWork);
                    }
                });
    }

    public static void bindDeliveryman(int deliverymanId,String qRCode,OnResponseCallback<Object> onResponseCallback)
    {
        RetrofitUtil.getInstance().getServer().bindDeliveryman(deliverymanId,qRCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        onResponseCallback.onFailure(e,netWork);
                    }
                });
    }

    public static void unBindDeliveryman(String qRCode,OnResponseCallback<Object> onResponseCallback)
    {
        RetrofitUtil.getInstance().getServer().unBindDeliveryman(qRCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        onResponseCallback.onFailure(e,netWork);
                    }
                });
    }

    /**
     * Sends both the order id and the currently selected shop id; neither is checked here, so null
     * or empty values reach the server as given.
     */
    public static void sendDeliveredSms(String orderId,String selectedCurrentShopId,OnResponseCallback<Object> onResponseCallback)
    {
        RetrofitUtil.getInstance().getServer().sendDeliveredSms(orderId,selectedCurrentShopId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        onResponseCallback.onFailure(e,netWork);
                    }
                });
    }



    /**
     * The claim body is built by the caller and passed through untouched.
     */
    public static void updateDeliverymanForClaim(UpdateDeliverymanClaimBody updateDeliverymanClaimBody,OnResponseCallback<Object> onResponseCallback)
    {
        RetrofitUtil.getInstance().getServer().updateDeliverymanForClaim(updateDeliverymanClaimBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> t) throws Exception {
                        onResponseCallback.onSuccess(t);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean netWork) throws Exception {
                        onResponseCallback.onFailure(e,netWork);
                    }
                });
    }
}
