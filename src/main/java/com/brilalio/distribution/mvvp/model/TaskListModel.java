/*
 * Fetches task-list and delivery data from the backend and hands each result to a caller-supplied
 * callback without checking it first. Most methods subscribe a Retrofit observable: the request
 * runs on the io scheduler and the result comes back on the Android main thread, where
 * BaseObserver's onSuccess or onFailure is passed straight to the caller. A preference flag, read
 * again on every call, switches the task list, start distribution, start transport and distance
 * requests between the delivery-order endpoints and the regular ones. getOrderSort instead builds
 * an OkHttp JSON POST by hand, and its callbacks run on OkHttp's background thread. The model
 * keeps no state between calls.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.Retrofit.RetrofitNoTokenUtil;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.OtherOnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.bean.home.RequestOrderSortBean;
import com.brilalio.distribution.bean.response.OrderSortResponseBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.mvvp.contract.TaskListContract;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Description: 任务列表接口M层
 */
public class TaskListModel implements TaskListContract.Model {

    /**
     * Only the exact lowercase string "true" turns the delivery-order endpoints on: a missing key,
     * "TRUE" or "1" all give false. Because the value is read from preferences on each call, a
     * change in the stored value applies to the next request without building a new model.
     */
    private boolean isDeliveryOrderLogicEnable() {
        String keyValue = SharePreferenceUtil.getInstense().getKeyValue("DELIVERY_ORDER_LOGIC_ENABLE");
        return !BaseUtil.isEmpty(keyValue) && "true".equals(keyValue);
    }

    /**
     * The shop id comes from preferences and goes out through RetrofitNoTokenUtil, while every
     * other Retrofit call in this class uses RetrofitUtil. The ConfigBean list is forwarded as
     * received, so callers must check the response code and content themselves.
     */
    @Override
    public void getConfig(OnResponseCallback onResponseCallback) {
        String shopId = SharePreferenceUtil.getInstense().getCurrentShopIdForConfigRequest();
        // subscribeOn keeps the network work off the main thread, and observeOn brings the
        // callbacks back onto it. Callers can therefore update views or call LiveData.setValue
        // directly, and the same pairing is repeated in every Retrofit call below.
        RetrofitNoTokenUtil.getInstance().getServer().getConfig(shopId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
    }

    /**
     * All four filter arguments go in the same order to whichever endpoint the flag picks, and
     * both branches return the same ArrayList<OrderInfoBean> shape, so callers cannot tell from
     * the result which endpoint was used.
     */
    @Override
    public void getTaskList(String orderStatus, String searchString, Boolean sortBySequence, String dateStr, OnResponseCallback<ArrayList<OrderInfoBean>> onResponseCallback) {
        if (isDeliveryOrderLogicEnable()) {
        RetrofitUtil.getInstance().getServer()
                    .getDeliveryOrderList(orderStatus, searchString, sortBySequence, dateStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<OrderInfoBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
        } else {
            RetrofitUtil.getInstance().getServer()
                    .getTaskList(orderStatus, searchString, sortBySequence, dateStr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<ArrayList<OrderInfoBean>>() {
                        @Override
                        protected void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> responseEntity) throws Exception {
                            onResponseCallback.onSuccess(responseEntity);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                            onResponseCallback.onFailure(e, isNetWork);
                        }
                    });
        }
    }

    /**
     * This request has no flag branch and always calls the same endpoint, whatever the
     * delivery-order setting is.
     */
    @Override
    public void deliveryOrderPrompt(OnResponseCallback<Object> onResponseCallback) {
        RetrofitUtil.getInstance().getServer()
                .deliveryOrderPrompt().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
    }

    /**
     * The deliveryman info is requested with no arguments, and the response entity is passed on
     * unchanged.
     */
    @Override
    public void getDeliverymanInfo(OnResponseCallback<DeliverManInfo> onResponseCallback) {
        RetrofitUtil.getInstance().getServer()
                .getDeliverymanInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DeliverManInfo>() {
                    @Override
                    protected void onSuccess(ResponseEntity<DeliverManInfo> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
    }

    /**
     * The request bean is serialized with Gson and sent as a JSON POST to the vehicle-path base
     * URL, bypassing Retrofit. The raw OrderSortResponseBean, not a ResponseEntity, reaches
     * onSuccess. No scheduler switch is applied here, so both callbacks run on an OkHttp worker
     * thread, and callers that touch views or LiveData must move to the main thread themselves.
     */
    @Override
    public void getOrderSort(RequestOrderSortBean orderSort, OtherOnResponseCallback onResponseCallback) {
        // This preferences instance is built from the application context and serves only to read
        // the token for the Authorization header.
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(MyApplication.getContext());
        String bodys = new Gson().toJson(orderSort);

        OkHttpClient mOkHttpClient = OkHttpUtils.getInstance().getOkHttpClient();
        // A MediaType without a charset makes OkHttp encode the JSON string as UTF-8.
        RequestBody body2 = RequestBody.create(MediaType.parse("application/json"), bodys);
        // The appVersion header carries the installed version name, and the Authorization header
        // carries the stored token as is, with no prefix added.
        Request request = new Request.Builder()
                .url(GlobalConfig.VEHICLE_PATH_BASE_WEB + "orp/orderSort")
                .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .post(body2)
                .build();
        // enqueue returns at once, and the request completes later on OkHttp's dispatcher thread.
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Each call into the callback is wrapped so that an exception thrown by the caller
                // is printed rather than passed back into OkHttp's thread.
                try {
                    onResponseCallback.onFailure(e, false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read into memory, and its content is parsed whatever the HTTP
                // status code is. An IOException raised while reading the body leaves onResponse
                // without calling either callback.
                String str = response.body().string();
                OrderSortResponseBean orderSortResponseBean;
                try {
                    // Gson returns null for an empty body, so onSuccess can receive null.
                    // Malformed JSON throws JsonParseException, which is reported as a non-network
                    // failure. The return after that report stops onSuccess from also being
                    // called.
                    orderSortResponseBean = new Gson().fromJson(str, OrderSortResponseBean.class);
                } catch (JsonParseException e) {
                    try {
                        onResponseCallback.onFailure(e, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return;
                }
                try {
                    onResponseCallback.onSuccess(orderSortResponseBean);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * The caller passes deliverymanId first, but the service method takes warehouseId first, so
     * the arguments are swapped here. Keep this order if either signature changes.
     */
    @Override
    public void getOrderSortUrl(String deliverymanId, Long warehouseId, OtherOnResponseCallback onResponseCallback) {
        new SharePreferenceUtil(MyApplication.getContext());
        RetrofitUtil.getInstance().getServer()
                .getOrderSortUrl(warehouseId, deliverymanId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
    }

    /**
     * The same argument swap as in getOrderSortUrl applies: warehouseId goes first to the service.
     * This request has no delivery-order branch.
     */
    @Override
    public void getSelfRouteUrl(String deliverymanId, Long warehouseId, OtherOnResponseCallback onResponseCallback) {
        RetrofitUtil.getInstance().getServer()
                .getSelfRouteDeliverySequenceUrl(warehouseId, deliverymanId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
    }

    /**
     * The orders string is forwarded unchanged. When the flag is on, the request becomes
     * updateDeliveryOrderStatus on that string; otherwise the regular startDistribution endpoint
     * is called.
     */
    @Override
    public void startDistribution(String orders, OnResponseCallback onResponseCallback) {
        if (isDeliveryOrderLogicEnable()) {
            RetrofitUtil.getInstance().getServer().updateDeliveryOrderStatus(orders)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                            onResponseCallback.onSuccess(responseEntity);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                            onResponseCallback.onFailure(e, isNetWork);
                        }
                    });
        } else {
            RetrofitUtil.getInstance().getServer().startDistribution(orders).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
        }
    }

    /**
     * The caller's order is deliverymanId, orderNo, temperature. Both service methods take orderNo
     * first, so the first two arguments are swapped in each branch.
     */
    @Override
    public void startTransport(String deliverymanId, String orderNo, String temperature, OnResponseCallback onResponseCallback) {
        if (isDeliveryOrderLogicEnable()) {
        RetrofitUtil.getInstance().getServer()
                    .startTransportDeliveryNo(orderNo, deliverymanId, temperature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
        } else {
            RetrofitUtil.getInstance().getServer()
                    .startTransport(orderNo, deliverymanId, temperature).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(ResponseEntity responseEntity) throws Exception {
                            onResponseCallback.onSuccess(responseEntity);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                            onResponseCallback.onFailure(e, isNetWork);
                        }
                    });
        }
    }

    /**
     * orderNo and the deliveryman's longitude and latitude strings are forwarded, in that order,
     * to whichever distance endpoint the flag selects.
     */
    @Override
    public void getDelliverDistance(String orderNo, Long addressId, String delivermanLng, String delivermanLat, OnResponseCallback onResponseCallback) {
        if (isDeliveryOrderLogicEnable()) {
            RetrofitUtil.getInstance().getServer()
                    .getDeliveryOrderDelliverDistance(orderNo, delivermanLng, delivermanLat)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<Object>() {
                        @Override
                        protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                            onResponseCallback.onSuccess(responseEntity);
                        }

                        @Override
                        protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                            onResponseCallback.onFailure(e, isNetWork);
                        }
                    });
        } else {
        RetrofitUtil.getInstance().getServer()
                .getDelliverDistance(orderNo, delivermanLng, delivermanLat)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                        onResponseCallback.onSuccess(responseEntity);
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        onResponseCallback.onFailure(e, isNetWork);
                    }
                });
        }
    }
}
