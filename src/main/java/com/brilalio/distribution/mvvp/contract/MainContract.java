package com.brilalio.distribution.mvvp.contract;

/**
 * MainActivity 主视图 MVVP 契约。
 */
public class MainContract {

    /** Model 把“配置拉取结果”回传给 Presenter 的窄回调 */
    public interface MainConfigResult {
        /**
         * Carries only a success flag, so the Presenter gets no config data through this callback.
         */
        void onConfigHandled(boolean success);
    }

    public interface Model {
        /**
         * 拉取系统配置，结果通过窄回调回到 Presenter。
         *
         * @param shopId 配置参数
         * @param result    回到 Presenter 的结果回调
         */
        void fetchSystemConfig(String shopId, MainConfigResult result);
    }

    public interface Presenter {
        /** 拉取首页系统配置 */
        void fetchSystemConfig();

        /** 拉取退货上门角标数量 */
        void fetchRefundPickupBadgeCount();
    }
}
