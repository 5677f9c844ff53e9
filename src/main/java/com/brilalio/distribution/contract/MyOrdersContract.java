/*
 * Contract for an order list screen: the Model fetches config entries and a task list for a date
 * and keyword, while the View supplies the selected date, stores config as key-value pairs and
 * shows orders, an error, an empty state or a refresh indicator.
 */
package com.brilalio.distribution.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.ConfigBean;

import java.util.ArrayList;

public interface MyOrdersContract {

    interface View {
        String getSelectedDate();

        void saveConfig(String key, String value);

        /**
         * Takes the concrete ArrayList type, the same element list that getTaskList hands to its
         * callback.
         */
        void showOrders(ArrayList<com.brilalio.distribution.bean.OrderInfoBean> orders);

        void showError(String msg);

        void showEmpty();

        void showRefreshing(boolean refreshing);
    }

    interface Model {
        void getTaskList(String date, String keyword, OnResponseCallback<ArrayList<com.brilalio.distribution.bean.OrderInfoBean>> onResponse);

        void getConfig(OnResponseCallback<ArrayList<ConfigBean>> onResponse);
    }

    interface Presenter {
        /**
         * This is the presenter's only public action. Its keyword argument is separate from
         * View.getSelectedDate().
         */
        void refreshConfigAndReload(String keyword);
    }
}
