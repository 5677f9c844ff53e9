/*
 * Data layer for order printing. It loads shop config, appointment dates and unprinted orders,
 * starts and checks route planning, marks orders printed, and queries batch route planning
 * results. Two loaders use the deliveryFlow flag to choose between a delivery-order endpoint and a
 * regular endpoint. Each request runs on the IO scheduler and reports on the main thread. Results
 * are forwarded unchanged, except the appointment dates, which are parsed into strings and
 * rewrapped. The class has no fields, so no state is shared between calls.
 */
package com.brilalio.distribution.mvvp.model;

import com.brilalio.distribution.Retrofit.RetrofitNoTokenUtil;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.base.new_base.BaseObserver;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.RoutePlanningResultBean;
import com.brilalio.distribution.bean.request.DeliveryNosPrintedBody;
import com.brilalio.distribution.bean.request.OrderNosPrintedBody;
import com.brilalio.distribution.bean.request.QueryBatchRoutePlanningRequest;
import com.brilalio.distribution.mvvp.contract.OrderPrintContract;
import com.brilalio.distribution.utils.AppointDateListParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OrderPrintModel implements OrderPrintContract.Model {
    @Override
    public void loadConfig(String shopId, final OnResponseCallback<ArrayList<ConfigBean>> callback) {
        // Config is loaded through RetrofitNoTokenUtil, while every other call in this class goes
        // through RetrofitUtil.
        RetrofitNoTokenUtil.getInstance().getServer()
                .getConfig(shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<ConfigBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<ConfigBean>> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void loadAppointDateList(boolean deliveryFlow, final OnResponseCallback<ArrayList<String>> callback) {
        // When deliveryFlow is true, the delivery print date endpoint is used; when false, the
        // regular print date endpoint. Both return untyped content that has to be parsed before
        // use.
        Observable<ResponseEntity<Object>> obs = deliveryFlow
                ? RetrofitUtil.getInstance().getServer().getDeliveryPrintAppointDateList()
                : RetrofitUtil.getInstance().getServer().getPrintAppointDateList();
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        // The raw content goes to AppointDateListParser. Null is passed when the
                        // response itself is null, so the parser decides what list missing content
                        // becomes.
                        ArrayList<String> list = AppointDateListParser.parse(
                                response != null ? response.getContent() : null);
                        // A new entity is built because the callback expects ArrayList<String>
                        // content. Code and message are copied so the caller still sees the
                        // server's status. When the response is null, they stay unset.
                        ResponseEntity<ArrayList<String>> entity = new ResponseEntity<>();
                        if (response != null) {
                            entity.setCode(response.getCode());
                            entity.setMessage(response.getMessage());
                        }
                        // The parsed list is set even when the response is null, so on this path
                        // the callback always gets a non-null entity.
                        entity.setContent(list);
                        callback.onSuccess(entity);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        // Failures here, as in every method of this class, reach the callback once
                        // with the observer's network-error flag and are not retried.
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void loadUnprintedOrders(boolean deliveryFlow, String search,
                                    String appointDatesCsv, String routeIds,
                                    final OnResponseCallback<ArrayList<OrderInfoBean>> callback) {
        // search, appointDatesCsv and routeIds go unchanged to whichever endpoint deliveryFlow
        // selects. For example, deliveryFlow true calls getUnprintedDeliveryOrderList(search,
        // appointDatesCsv, routeIds).
        Observable<ResponseEntity<ArrayList<OrderInfoBean>>> obs = deliveryFlow
                ? RetrofitUtil.getInstance().getServer().getUnprintedDeliveryOrderList(search, appointDatesCsv, routeIds)
                : RetrofitUtil.getInstance().getServer().getUnprintedOrderList(search, appointDatesCsv, routeIds);
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<OrderInfoBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void startOrderRoutePlanning(String orderNos, String deliveryNos, long deliverymanId,
                                        String appointStart, String appointEnd,
                                        final OnResponseCallback<Object> callback) {
        // Order numbers, delivery numbers, the delivery person id and the appointment start and
        // end are sent in one call. The content is forwarded without being inspected.
        RetrofitUtil.getInstance().getServer()
                .startOrderRoutePlanning(orderNos, deliveryNos, deliverymanId, appointStart, appointEnd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void checkOrderRoutePlanning(String orderNos, String deliveryNos,
                                        final OnResponseCallback<String> callback) {
        // The String content returned by the check is forwarded as is. This is a single request
        // with no interpretation of the result and no repeat.
        RetrofitUtil.getInstance().getServer()
                .checkOrderRoutePlanning(orderNos, deliveryNos)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onSuccess(ResponseEntity<String> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void markDeliveryOrdersPrinted(DeliveryNosPrintedBody body,
                                          final OnResponseCallback<Object> callback) {
        // Delivery orders and regular orders are marked printed through separate endpoints with
        // separate body types, and the caller picks which method to use.
        RetrofitUtil.getInstance().getServer()
                .markDeliveryOrdersPrinted(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void markOrdersPrinted(OrderNosPrintedBody body,
                                  final OnResponseCallback<Object> callback) {
        RetrofitUtil.getInstance().getServer()
                .markOrdersPrinted(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(ResponseEntity<Object> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }

    @Override
    public void queryBatchRoutePlanningResult(QueryBatchRoutePlanningRequest req,
                                              final OnResponseCallback<ArrayList<RoutePlanningResultBean>> callback) {
        // The request object is sent as the caller built it, and the list of
        // RoutePlanningResultBean is forwarded without change.
        RetrofitUtil.getInstance().getServer()
                .queryBatchRoutePlanningResult(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ArrayList<RoutePlanningResultBean>>() {
                    @Override
                    protected void onSuccess(ResponseEntity<ArrayList<RoutePlanningResultBean>> response) throws Exception {
                        callback.onSuccess(response);
                    }

                    @Override
                    protected void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                        callback.onFailure(t, isNetWorkError);
                    }
                });
    }
}
