/*
 * Connects OrderPrintModel to the order-print fragment through two LiveData objects: a Boolean for
 * whether printing is allowed, and one stream of OrderPrintEvent for dates, orders, route planning
 * and mark-printed results. Each callback maps code 100 to an ok event. Other codes map to a fail
 * or warning event that carries the server message, or a fixed fallback text when that is null,
 * and onFailure maps to a network-error or pending event. Every update uses setValue, which throws
 * off the main thread, so the model must deliver callbacks there. Because all events share one
 * LiveData, an inactive observer sees only the latest event.
 */
package com.brilalio.distribution.mvvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.RoutePlanningResultBean;
import com.brilalio.distribution.bean.request.DeliveryNosPrintedBody;
import com.brilalio.distribution.bean.request.OrderNosPrintedBody;
import com.brilalio.distribution.bean.request.QueryBatchRoutePlanningRequest;
import com.brilalio.distribution.fragments.OrderPrintFragment;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.mvvp.OrderPrintEvent;
import com.brilalio.distribution.mvvp.contract.OrderPrintContract;
import com.brilalio.distribution.mvvp.model.OrderPrintModel;
import com.brilalio.distribution.utils.SharePreferenceUtil;

import java.util.ArrayList;

/**
 * Description: 订单打印页 Presenter
 */
public class OrderPrintPresenter extends BasePresenter<OrderPrintFragment> implements OrderPrintContract.Presenter {

    private final MutableLiveData<OrderPrintEvent> orderPrintEventLive = new MutableLiveData<>();
    /**
     * This LiveData holds no value until a config response with content arrives. A failed or empty
     * config request leaves it unset, so observers must treat "no value yet" on their own.
     */
    private final MutableLiveData<Boolean> orderPrintAvailableLive = new MutableLiveData<>();
    private final OrderPrintContract.Model model = new OrderPrintModel();

    public MutableLiveData<OrderPrintEvent> getOrderPrintEventLive() {
        return orderPrintEventLive;
    }

    public MutableLiveData<Boolean> getOrderPrintAvailableLive() {
        return orderPrintAvailableLive;
    }

    /**
     * The response code is not checked here; any response with non-null content is used. The shop
     * environment keys are saved before the scan, so they are stored even when the print key is
     * absent.
     */
    @Override
    public void checkOrderPrintAvailable() {
        String shopId = SharePreferenceUtil.getInstense().getCurrentShopIdForConfigRequest();
        model.loadConfig(shopId, new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                if (responseEntity == null || responseEntity.getContent() == null) {
                    return;
                }
                DeliveryFlowHelper.persistShopEnvironmentKeysFromConfigList(responseEntity.getContent());
                // Printing is allowed unless the first ALLOW_DELIVERYMAN_PRINT_TICKET entry has
                // exactly "false". For example, "FALSE", "0" or a missing key all give true, and
                // entries after the first match are ignored.
                boolean allowPrint = true;
                for (ConfigBean bean : responseEntity.getContent()) {
                    if (bean != null && "ALLOW_DELIVERYMAN_PRINT_TICKET".equals(bean.getKey())) {
                        allowPrint = !"false".equals(bean.getValue());
                        break;
                    }
                }
                orderPrintAvailableLive.setValue(allowPrint);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                // 失败时不改变可用性状态，保持默认值
            }
        });
    }

    @Override
    public void loadAppointDateList(boolean deliveryFlow) {
        model.loadAppointDateList(deliveryFlow, new OnResponseCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<String>> responseEntity) throws Exception {
                // The dates are copied into a new list so the event does not share the response's
                // list.
                if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                    ArrayList<String> dates = new ArrayList<>(responseEntity.getContent());
                    orderPrintEventLive.setValue(OrderPrintEvent.appointDatesOk(dates));
                } else {
                    String msg = responseEntity.getMessage() != null ? responseEntity.getMessage() : "预约时间获取失败";
                    orderPrintEventLive.setValue(OrderPrintEvent.appointDatesFail(msg));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                orderPrintEventLive.setValue(OrderPrintEvent.appointDatesFail("网络错误"));
            }
        });
    }

    @Override
    public void loadUnprintedOrders(boolean deliveryFlow, String search, String appointDatesCsv, String routePlanningResultIds) {
        model.loadUnprintedOrders(deliveryFlow, search, appointDatesCsv, routePlanningResultIds,
                new OnResponseCallback<ArrayList<OrderInfoBean>>() {
                    @Override
                    public void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> responseEntity) throws Exception {
                        ArrayList<OrderInfoBean> orders = new ArrayList<>();
                        String warn = null;
                        // An ordersOk event is emitted even on a non-100 code, with an empty list
                        // and the server message as a warning. For example, code 500 with message
                        // "x" gives ordersOk([], "x"), and with no message the warning stays null.
                        if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                            orders.addAll(responseEntity.getContent());
                        } else {
                            if (responseEntity.getMessage() != null) {
                                warn = responseEntity.getMessage();
                            }
                        }
                        orderPrintEventLive.setValue(OrderPrintEvent.ordersOk(orders, warn));
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        orderPrintEventLive.setValue(OrderPrintEvent.ordersNetErr());
                    }
                });
    }

    @Override
    public void startOrderRoutePlanning(String orderNos, String deliveryNos, long deliverymanId,
                                         String appointStart, String appointEnd) {
        model.startOrderRoutePlanning(orderNos, deliveryNos, deliverymanId, appointStart, appointEnd,
                new OnResponseCallback<Object>() {
                    @Override
                    public void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                        // A non-100 code gives routeStartFail with the server message or the fixed
                        // fallback text.
                        if (responseEntity.getCode() == 100) {
                            orderPrintEventLive.setValue(OrderPrintEvent.routeStartOk());
                        } else {
                            String msg = responseEntity.getMessage() != null ? responseEntity.getMessage() : "路线规划启动失败";
                            orderPrintEventLive.setValue(OrderPrintEvent.routeStartFail(msg));
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                        // When the exception carries no message, e.getMessage() returns null, and
                        // that null becomes the failure text.
                        String msg = e != null ? e.getMessage() : "网络错误";
                        orderPrintEventLive.setValue(OrderPrintEvent.routeStartFail(msg));
                    }
                });
    }

    @Override
    public void checkOrderRoutePlanning(String orderNos, String deliveryNos) {
        model.checkOrderRoutePlanning(orderNos, deliveryNos, new OnResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseEntity<String> responseEntity) throws Exception {
                // A result counts as sorted only when the code is 100 and the content string is
                // non-empty. Any other reply, including a request failure, is reported as still
                // pending, so the view never receives an error event from this check.
                if (responseEntity.getCode() == 100
                        && responseEntity.getContent() != null
                        && !responseEntity.getContent().isEmpty()) {
                    orderPrintEventLive.setValue(OrderPrintEvent.routeCheckSorted(responseEntity.getContent()));
                } else {
                    orderPrintEventLive.setValue(OrderPrintEvent.routeCheckPending());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                orderPrintEventLive.setValue(OrderPrintEvent.routeCheckPending());
            }
        });
    }

    @Override
    public void markDeliveryOrdersPrinted(DeliveryNosPrintedBody body) {
        model.markDeliveryOrdersPrinted(body, new OnResponseCallback<Object>() {
            @Override
            public void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                // A rejected mark comes back as a warning tip rather than a failure, and only
                // onFailure produces markNetErr.
                if (responseEntity.getCode() == 100) {
                    orderPrintEventLive.setValue(OrderPrintEvent.markBatchOk());
                } else {
                    String msg = responseEntity.getMessage() != null ? responseEntity.getMessage() : "标记失败";
                    orderPrintEventLive.setValue(OrderPrintEvent.markWarmTip(msg));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                orderPrintEventLive.setValue(OrderPrintEvent.markNetErr());
            }
        });
    }

    @Override
    public void markOrdersPrinted(OrderNosPrintedBody body) {
        model.markOrdersPrinted(body, new OnResponseCallback<Object>() {
            @Override
            public void onSuccess(ResponseEntity<Object> responseEntity) throws Exception {
                // The event mapping is the same as for delivery numbers: code 100 gives
                // markBatchOk, another code gives a warm tip with the message or fallback, and a
                // failure gives markNetErr.
                if (responseEntity.getCode() == 100) {
                    orderPrintEventLive.setValue(OrderPrintEvent.markBatchOk());
                } else {
                    String msg = responseEntity.getMessage() != null ? responseEntity.getMessage() : "标记失败";
                    orderPrintEventLive.setValue(OrderPrintEvent.markWarmTip(msg));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                orderPrintEventLive.setValue(OrderPrintEvent.markNetErr());
            }
        });
    }

    @Override
    public void queryBatchRoutePlanningResult(QueryBatchRoutePlanningRequest body) {
        model.queryBatchRoutePlanningResult(body, new OnResponseCallback<ArrayList<RoutePlanningResultBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<RoutePlanningResultBean>> responseEntity) throws Exception {
                // A null response, a non-100 code and empty content all give routeGroupsOk with an
                // empty list. Only onFailure produces routeGroupsFail.
                if (responseEntity != null && responseEntity.getCode() == 100
                        && responseEntity.getContent() != null && !responseEntity.getContent().isEmpty()) {
                    orderPrintEventLive.setValue(OrderPrintEvent.routeGroupsOk(new ArrayList<>(responseEntity.getContent())));
                } else {
                    orderPrintEventLive.setValue(OrderPrintEvent.routeGroupsOk(new ArrayList<>()));
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWork) throws Exception {
                String msg = e != null ? e.getMessage() : "网络错误";
                orderPrintEventLive.setValue(OrderPrintEvent.routeGroupsFail(msg));
            }
        });
    }
}
