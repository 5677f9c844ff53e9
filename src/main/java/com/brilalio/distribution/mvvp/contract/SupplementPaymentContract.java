package com.brilalio.distribution.mvvp.contract;

import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;

import java.util.ArrayList;

/**
 * 补收款列表页（SupplementPaymentListFragment）MVVP 数据层契约
 */
public class SupplementPaymentContract {

    public interface Model {
        /** 通用配置拉取 */
        void loadConfig(String shopId, OnResponseCallback<ArrayList<ConfigBean>> callback);

        /**
         * 查询待补款列表
         * @param keyword 搜索关键字
         */
        void loadCodUnpaidList(boolean deliveryFlow, String keyword,
                               OnResponseCallback<ArrayList<OrderInfoBean>> callback);
    }

    /**
     * Takes no deliveryFlow flag, so the Presenter decides it when calling the Model.
     * loadConfigFlags takes no shop id either.
     */
    public interface Presenter {
        /** 拉取补收款依赖的业务开关 */
        void loadConfigFlags();

        /**
         * 拉取补收款列表
         * @param keyword 搜索关键字
         */
        void loadCodUnpaidList(String keyword);
    }
}
