package com.brilalio.distribution.mvvp.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.OrderInfoBean;

import java.util.ArrayList;

/**
 * 配送单打印页面（PrintTallySheetActivity）MVVP 数据层契约
 */
public class PrintTallySheetContract {

    public interface Model {
        /** 查询任务列表 */
        void loadOrders(String orderStatus, String keyword, boolean sortBySequence, boolean deliveryFlow,
                        OnResponseCallback<ArrayList<OrderInfoBean>> callback);
    }

    /**
     * Takes only the keyword. The Presenter must choose the Model's orderStatus, sortBySequence and
     * deliveryFlow arguments itself.
     */
    public interface Presenter {
        /** 拉取配送单列表 */
        void loadDeliveryOrders(String orderNoOrRecipient);
    }
}
