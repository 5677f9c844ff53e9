/*
 * Drives the orders list. refreshConfigAndReload turns the refresh indicator on, fetches the shop
 * configuration through the model and stores the DELIVERY_ORDER_LOGIC_ENABLE entry through the
 * view. Only after that answer arrives does it call loadOrders, which requests orders for the
 * view's selected date and the given keyword. Each callback checks mView for null before touching
 * the view. The indicator is turned off only when the order request finishes, whether it succeeds
 * or fails.
 */
package com.brilalio.distribution.presenter;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.contract.MyOrdersContract;
import com.brilalio.distribution.modle.MyOrdersModel;

import java.util.ArrayList;

/**
 * 全部订单P层：先刷新店铺配置（决定走订单还是出库单接口），再按所选日期和关键字拉取订单。
 */
public class MyOrdersPresenter extends BasePresenter<MyOrdersContract.View> implements MyOrdersContract.Presenter {

    /**
     * Created with the presenter; both the config request and the order request go through this
     * instance.
     */
    private MyOrdersContract.Model model = new MyOrdersModel();

    @Override
    public void refreshConfigAndReload(String keyword) {
        // mView is used here without a null check, so this must be called while a view is
        // attached.
        mView.showRefreshing(true);
        // A failed config refresh keeps the stored flow and still loads the list.
        model.getConfig(new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                if (mView == null) {
                    return;
                }
                // Code 100 with a non-null list is the only case that writes anything; other codes
                // skip straight to loading orders.
                if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                    for (ConfigBean bean : responseEntity.getContent()) {
                        if (bean != null && "DELIVERY_ORDER_LOGIC_ENABLE".equals(bean.getKey())) {
                            // A null value is saved as an empty string rather than passed on as
                            // null.
                            mView.saveConfig(bean.getKey(), bean.getValue() == null ? "" : bean.getValue());
                        }
                    }
                }
                // The order request is chained after the config answer, so it is never issued
                // before the config has been handled.
                loadOrders(keyword);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (mView != null) {
                    loadOrders(keyword);
                }
            }
        });
    }

    private void loadOrders(String keyword) {
        // The date is read from the view when the request is built, not when
        // refreshConfigAndReload was called.
        model.getTaskList(mView.getSelectedDate(), keyword, new OnResponseCallback<ArrayList<OrderInfoBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> responseEntity) throws Exception {
                if (mView == null) {
                    return;
                }
                // The indicator is cleared before any of the three outcomes is shown.
                mView.showRefreshing(false);
                // A non-100 code shows the server message; code 100 with a null or empty list
                // shows the empty state instead of an empty list.
                if (responseEntity.getCode() != 100) {
                    mView.showError(responseEntity.getMessage());
                } else if (responseEntity.getContent() == null || responseEntity.getContent().isEmpty()) {
                    mView.showEmpty();
                } else {
                    mView.showOrders(responseEntity.getContent());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                if (mView == null) {
                    return;
                }
                mView.showRefreshing(false);
                // The exception's message is shown as is, and it may be null.
                mView.showError(e.getMessage());
            }
        });
    }
}
