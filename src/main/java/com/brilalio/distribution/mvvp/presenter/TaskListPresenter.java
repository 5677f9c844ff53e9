/*
 * Presents the task list screen by sending each request through a TaskListModel and turning the
 * reply into calls on the TaskListFragment held in mView. Each success callback compares the
 * response code with 100 and then either forwards the content to a matching view method or shows
 * the server message. Request failures are shown as toasts in some methods and ignored in others.
 * Configuration replies are also written to shared preferences and published through configLive.
 * The distance check publishes its outcome through isDelliverDistanceLive, so the fragment
 * observes those two results instead of receiving a direct call.
 */
package com.brilalio.distribution.mvvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.OtherOnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.home.DeliverManInfo;
import com.brilalio.distribution.bean.home.RequestOrderSortBean;
import com.brilalio.distribution.bean.response.OrderSortResponseBean;
import com.brilalio.distribution.fragments.TaskListFragment;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.mvvp.contract.TaskListContract;
import com.brilalio.distribution.mvvp.model.TaskListModel;
import com.brilalio.distribution.utils.DateUtil;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.zdkworklib.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class TaskListPresenter extends BasePresenter<TaskListFragment> implements TaskListContract.Presenter {
    /**
     * Holds the latest result of getDelliverDistance: true for code 100, false for any other code
     * or a failed request.
     */
    private MutableLiveData<Boolean> isDelliverDistanceLive = new MutableLiveData<>();
    public MutableLiveData<Boolean> getIsDelliverDistanceLive() {
        return isDelliverDistanceLive;
    }
    /**
     * Holds the full configuration list from the last getConfig reply with code 100; it is never
     * set on other codes or on failure.
     */
    private MutableLiveData<ArrayList<ConfigBean>> configLive = new MutableLiveData<>();
    public MutableLiveData<ArrayList<ConfigBean>> getConfigLive() {
        return configLive;
    }

    /**
     * Created once per presenter; every request in this class goes through this one model
     * instance.
     */
    private TaskListContract.Model taskListModel = new TaskListModel();
    /**
     * Delegates to DeliveryFlowHelper to store the shop-environment entries of the list; getConfig
     * calls it before picking out its own two keys.
     */
    private void persistShopEnvironmentFromConfigList(ArrayList<ConfigBean> content) {
        DeliveryFlowHelper.persistShopEnvironmentKeysFromConfigList(content);
    }

    @Override
    public void getConfig() {
        taskListModel.getConfig(new OnResponseCallback<ArrayList<ConfigBean>>() {

            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> response) throws Exception {
                // Only code 100 updates preferences and configLive; other codes just show the
                // message, and onFailure below does nothing, so configLive keeps its earlier
                // value.
                if(response.getCode() == 100){
                    ArrayList<ConfigBean> content = response.getContent();
                    persistShopEnvironmentFromConfigList(content);
                    // Each filter collects the values of every entry with that key; if the list
                    // holds a key twice, only the first value is saved, e.g. values ["1","0"]
                    // store "1".
                    List<String> configBeans = content.stream().filter(e ->
                            "DELIVERYMAN_CAN_UPLOAD_ALBUM_WHEN_DELIVERIED".equals(e.getKey()))
                            .map(ConfigBean::getValue).collect(Collectors.toList());
                    List<String> distanceConfig = content.stream().filter(e ->
                                    "DRIVER_UPLOAD_DISTANCE".equals(e.getKey()))
                            .map(ConfigBean::getValue).collect(Collectors.toList());
                    // A key missing from the reply leaves the stored preference as it was rather
                    // than clearing it.
                    if(CollectionUtils.isNotEmpty(configBeans)){
                        String configValue = configBeans.get(0);
                        SharePreferenceUtil.getInstense().setKeyValue("DELIVERYMAN_CAN_UPLOAD_ALBUM_WHEN_DELIVERIED",configValue);
                    }
                    if(CollectionUtils.isNotEmpty(distanceConfig)){
                        String configValue = distanceConfig.get(0);
                        SharePreferenceUtil.getInstense().setKeyValue("DRIVER_UPLOAD_DISTANCE",configValue);
                    }
                    // Published after the preferences are written, so an observer reacting to
                    // configLive can already read the new values from SharePreferenceUtil.
                    configLive.setValue(content);
                }else {
                    mView.showToast(response.getMessage());
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getTaskList(String orderStatus, String searchString, boolean isShowNoOrder) {
        // The true and null arguments are fixed here; only status, search text and the callback
        // vary. isShowNoOrder is not sent but is handed back to the view with the result.
        taskListModel.getTaskList(orderStatus, searchString, true, null, new OnResponseCallback<ArrayList<OrderInfoBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> response) throws Exception {
                // Hides the loading indicator on every outcome, though this method does not show
                // it; a caller that shows it first relies on this.
                mView.hideLoading();
                if (response.getCode() == 100) {
                    mView.onGetTaskListSuccess(response.getContent(),isShowNoOrder);
                } else {
                    mView.showToast(response.getMessage());
                    mView.onRequestFail();
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.showToast(e.getMessage());
                mView.onRequestFail();
            }
        });
    }

    @Override
    public void deliveryOrderPrompt() {
        taskListModel.deliveryOrderPrompt(new OnResponseCallback<Object>() {

            @Override
            public void onSuccess(ResponseEntity<Object> response) throws Exception {
                // The check is reversed: code 100 does nothing, while any other code records the
                // current date as the prompt show time and shows the message in a window toast; a
                // failed request is ignored.
                if(response.getCode() != 100){
                    SharePreferenceUtil.getInstense().setDeliveryOrderPromptShowTime(DateUtil.getCurrentDateStr());
                    mView.showWindowToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getDeliverymanInfo() {
        taskListModel.getDeliverymanInfo(new OnResponseCallback<DeliverManInfo>() {
            @Override
            public void onSuccess(ResponseEntity<DeliverManInfo> response) throws Exception {
                // Any code other than 100, and any failure, leaves the view without a result and
                // without a message.
                if (response.getCode() == 100) {
                    mView.getDeliverymanInfoSuccess(response.getContent());
                }
            }
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {

            }
        });
    }

    @Override
    public void getOrderSort(RequestOrderSortBean orderSort) {
        // Uses OtherOnResponseCallback, whose onSuccess gets the whole OrderSortResponseBean, so
        // the payload is read from getData instead of getContent. Loading is hidden here although
        // this method does not show it.
        taskListModel.getOrderSort(orderSort, new OtherOnResponseCallback<OrderSortResponseBean>() {
            @Override
            public void onSuccess(OrderSortResponseBean bean) throws Exception {
                mView.hideLoading();
                if (bean.getCode() == 100) {
                    mView.getOrderSortSuccess(bean.getData());
                } else {
                    mView.getOrderSortFail(bean.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.getOrderSortFail(e.getMessage());
            }
        });
    }

    @Override
    public void getOrderSortUrl(String deliverymanId,Long warehouseId) {
        mView.showLoading();
        // The reply is a ResponseEntity passed whole to OtherOnResponseCallback. Success and
        // failure reuse getOrderSortUrlSuccess and getOrderSortFail, the same view methods as
        // getSelfRouteUrl, so the view cannot tell which request answered.
        taskListModel.getOrderSortUrl(deliverymanId,warehouseId,new OtherOnResponseCallback<ResponseEntity<String>>() {
            @Override
            public void onSuccess(ResponseEntity<String> bean) throws Exception {
                mView.hideLoading();
                if (bean.getCode() == 100) {
                    mView.getOrderSortUrlSuccess(bean.getContent());
                } else {
                    mView.getOrderSortFail(bean.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.getOrderSortFail(e.getMessage());
            }
        });
    }

    @Override
    public void getSelfRouteUrl(String deliverymanId,Long warehouseId) {
        mView.showLoading();
        // Same flow as getOrderSortUrl but a different model request; both report through the same
        // view methods.
        taskListModel.getSelfRouteUrl(deliverymanId,warehouseId,new OtherOnResponseCallback<ResponseEntity<String>>() {
            @Override
            public void onSuccess(ResponseEntity<String> bean) throws Exception {
                mView.hideLoading();
                if (bean.getCode() == 100) {
                    mView.getOrderSortUrlSuccess(bean.getContent());
                } else {
                    mView.getOrderSortFail(bean.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.getOrderSortFail(e.getMessage());
            }
        });
    }

    @Override
    public void startDistribution(String orders) {
        // Raw OnResponseCallback, so the reply content is untyped and never read; only the code
        // decides between startDistributionSuccess and a toast. No loading indicator is shown or
        // hidden here.
        taskListModel.startDistribution(orders,new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                if (response.getCode() == 100) {
                    mView.startDistributionSuccess();
                } else {
                    mView.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void getDelliverDistance(String orderNo, Long addressId, String delivermanLng, String delivermanLat) {
        mView.showLoading();
        taskListModel.getDelliverDistance(orderNo,addressId,delivermanLng,delivermanLat, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                mView.hideLoading();
                if (response.getCode() == 100) {
                    // Every path sets isDelliverDistanceLive, so an observer always gets true or
                    // false for this request, false also on network failure.
                    isDelliverDistanceLive.setValue(true);
                } else {
                    isDelliverDistanceLive.setValue(false);
                    mView.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                isDelliverDistanceLive.setValue(false);
                mView.showToast(e.getMessage());
            }
        });
    }

    @Override
    public void startTransport(String deliverymanId, String orderNo,int position,String temperature) {
        mView.showLoading();
        // position is not sent to the model; it and temperature are handed back unchanged to
        // startTransportSuccess.
        taskListModel.startTransport(deliverymanId, orderNo, temperature, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                mView.hideLoading();
                if (response.getCode() == 100) {
                    mView.startTransportSuccess(position, temperature);
                } else {
                    mView.showToast(response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                mView.hideLoading();
                mView.showToast(e.getMessage());
            }
        });
    }
}
