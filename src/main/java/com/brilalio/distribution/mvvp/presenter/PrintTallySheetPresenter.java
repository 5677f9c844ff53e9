/*
 * Loads the orders listed on the tally sheet printing page. The outcome goes out through a
 * LiveData that the activity observes instead of direct view calls. loadDeliveryOrders reads the
 * delivery flow mode at call time, then asks the model for orders using the fixed status string
 * and the search text. It turns each reply into a single PrintTallySheetEvent. A successful reply
 * delivers its orders with their visibleExtentsion flag cleared, any other reply delivers an empty
 * list with the server message, and a transport failure posts a network error event.
 */
package com.brilalio.distribution.mvvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.activity.PrintTallySheetActivity;
import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.mvvp.PrintTallySheetEvent;
import com.brilalio.distribution.mvvp.contract.PrintTallySheetContract;
import com.brilalio.distribution.mvvp.model.PrintTallySheetModel;

import java.util.ArrayList;

/**
 * MVP Presenter：加载打印理货单页面的订单列表。
 */
public class PrintTallySheetPresenter extends BasePresenter<PrintTallySheetActivity>
        implements PrintTallySheetContract.Presenter {

    /**
     * Passed unchanged as the status argument of every order request made here.
     */
    private static final String ORDER_STATUS_DISPATCH = "3,4";

    /**
     * Updated with setValue, which LiveData allows only on the main thread, so the model's
     * callbacks must run there.
     */
    private final MutableLiveData<PrintTallySheetEvent> printTallySheetEventLive = new MutableLiveData<>();
    private final PrintTallySheetContract.Model model = new PrintTallySheetModel();

    public MutableLiveData<PrintTallySheetEvent> getPrintTallySheetEventLive() {
        return printTallySheetEventLive;
    }

    @Override
    public void loadDeliveryOrders(String orderNoOrRecipient) {
        // Read on each call, so a mode change between searches takes effect on the next load.
        boolean deliveryOrderFlow = DeliveryFlowHelper.isDeliveryOrderFlow();
        model.loadOrders(ORDER_STATUS_DISPATCH, orderNoOrRecipient, true, deliveryOrderFlow,
                new OnResponseCallback<ArrayList<OrderInfoBean>>() {
                    @Override
                    public void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> responseEntity) throws Exception {
                        ArrayList<OrderInfoBean> data = new ArrayList<>();
                        String err = null;
                        if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                            for (OrderInfoBean orderInfoBean : responseEntity.getContent()) {
                                // Clears the flag on every returned order before the orders reach
                                // the event list.
                                orderInfoBean.setVisibleExtentsion(false);
                            }
                            data.addAll(responseEntity.getContent());
                        } else if (responseEntity.getMessage() != null) {
                            err = responseEntity.getMessage();
                        }
                        // The event always holds a non-null list, and it is empty unless code 100
                        // arrived with content.
                        printTallySheetEventLive.setValue(PrintTallySheetEvent.ordersResult(data, err));
                    }

                    @Override
                    public void onFailure(Throwable t, boolean isNetErr) throws Exception {
                        printTallySheetEventLive.setValue(PrintTallySheetEvent.networkError());
                    }
                });
    }
}
