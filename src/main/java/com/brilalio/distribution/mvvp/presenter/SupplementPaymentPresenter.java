/*
 * Supports SupplementPaymentFragment with three LiveData: the refreshing state, the list event,
 * and whether QR scan pay is enabled. loadConfigFlags fetches config for the current shop id and
 * publishes the QR flag. loadCodUnpaidList fetches orders for the current delivery mode and
 * keyword, sorts them by distance from the device position held in GlobalConfig, and posts an
 * event. If an order has no usable coordinates, or the device position is zero, the distance
 * becomes Double.MAX_VALUE and the order sorts to the end.
 */
package com.brilalio.distribution.mvvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.fragments.SupplementPaymentFragment;
import com.brilalio.distribution.helper.DeliveryFlowHelper;
import com.brilalio.distribution.mvvp.SupplementPaymentListEvent;
import com.brilalio.distribution.mvvp.contract.SupplementPaymentContract;
import com.brilalio.distribution.mvvp.model.SupplementPaymentModel;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.zdkworklib.utils.LocationUtils;

import java.util.ArrayList;

public class SupplementPaymentPresenter extends BasePresenter<SupplementPaymentFragment>
        implements SupplementPaymentContract.Presenter {

    private final MutableLiveData<Boolean> supplementRefreshingLive = new MutableLiveData<>();
    private final MutableLiveData<SupplementPaymentListEvent> supplementListEventLive = new MutableLiveData<>();
    /**
     * Holds no value until loadConfigFlags returns. After that every outcome sets true or false.
     */
    private final MutableLiveData<Boolean> qrScanPayEnabledLive = new MutableLiveData<>();
    private final SupplementPaymentContract.Model model = new SupplementPaymentModel();

    public MutableLiveData<Boolean> getSupplementRefreshingLive() {
        return supplementRefreshingLive;
    }

    public MutableLiveData<SupplementPaymentListEvent> getSupplementListEventLive() {
        return supplementListEventLive;
    }

    public MutableLiveData<Boolean> getQrScanPayEnabledLive() {
        return qrScanPayEnabledLive;
    }

    @Override
    public void loadConfigFlags() {
        // The shop id is read from shared preferences on each call, so a shop switch affects the
        // next request.
        String dptId = SharePreferenceUtil.getInstense().getCurrentShopIdForConfigRequest();
        model.loadConfig(dptId, new OnResponseCallback<ArrayList<ConfigBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<ConfigBean>> responseEntity) throws Exception {
                // Defaults to false, so a code other than 100, null content or a missing key all
                // leave QR pay off.
                boolean flag = false;
                if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                    for (ConfigBean configBean : responseEntity.getContent()) {
                        // Both strings must match exactly, the value included: only "true" counts.
                        // The first match ends the scan.
                        if (configBean != null && "IS_OPEN_QRSCAN_PAY".equals(configBean.getKey())
                                && "true".equals(configBean.getValue())) {
                            flag = true;
                            break;
                        }
                    }
                }
                qrScanPayEnabledLive.setValue(flag);
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                // Failures also publish false, so observers get a value on every path.
                qrScanPayEnabledLive.setValue(false);
            }
        });
    }

    @Override
    public void loadCodUnpaidList(String keyword) {
        supplementRefreshingLive.setValue(true);
        boolean deliveryFlow = DeliveryFlowHelper.isDeliveryOrderFlow();
        model.loadCodUnpaidList(deliveryFlow, keyword, new OnResponseCallback<ArrayList<OrderInfoBean>>() {
            @Override
            public void onSuccess(ResponseEntity<ArrayList<OrderInfoBean>> responseEntity) throws Exception {
                supplementRefreshingLive.setValue(false);
                // A code other than 100 or null content still posts success with an empty list.
                // There is no business error event here, unlike the refund presenter.
                ArrayList<OrderInfoBean> list = new ArrayList<>();
                if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                    list.addAll(responseEntity.getContent());
                    // Sorts by ascending distance. ArrayList.sort is stable, so orders that share
                    // Double.MAX_VALUE keep the server's order at the end.
                    list.sort((a, b) -> Double.compare(distM(a), distM(b)));
                }
                supplementListEventLive.setValue(SupplementPaymentListEvent.success(list));
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                supplementRefreshingLive.setValue(false);
                supplementListEventLive.setValue(SupplementPaymentListEvent.networkError("加载失败"));
            }
        });
    }

    /**
     * Returns the LocationUtils distance from the stored device position to the order. A zero in
     * any of the four coordinates counts as unknown, so an unparsable order latitude (0) returns
     * Double.MAX_VALUE.
     */
    private double distM(OrderInfoBean item) {
        double lat = parseLat(item);
        double lng = parseLng(item);
        if (lat == 0 || lng == 0 || GlobalConfig.LATITUDE == 0 || GlobalConfig.LONGITUDE == 0) {
            return Double.MAX_VALUE;
        }
        return LocationUtils.distanceOfTwoPoints(GlobalConfig.LATITUDE, GlobalConfig.LONGITUDE, lat, lng);
    }

    /**
     * Prefers the order's own addressLat and falls back to the latest audit info lat. A parse
     * error, or neither being present, yields 0, which distM treats as unknown.
     */
    private double parseLat(OrderInfoBean item) {
        try {
            if (!BaseUtil.isEmpty(item.getAddressLat())) {
                return Double.parseDouble(item.getAddressLat());
            }
            if (item.getDeliveryAddressLatestAuditInfo() != null && !BaseUtil.isEmpty(item.getDeliveryAddressLatestAuditInfo().getLat())) {
                return Double.parseDouble(item.getDeliveryAddressLatestAuditInfo().getLat());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * Mirrors parseLat for longitude. The sources are chosen separately, so an order with
     * addressLat set and addressLng empty pairs its own latitude with the audit longitude.
     */
    private double parseLng(OrderInfoBean item) {
        try {
            if (!BaseUtil.isEmpty(item.getAddressLng())) {
                return Double.parseDouble(item.getAddressLng());
            }
            if (item.getDeliveryAddressLatestAuditInfo() != null && !BaseUtil.isEmpty(item.getDeliveryAddressLatestAuditInfo().getLng())) {
                return Double.parseDouble(item.getDeliveryAddressLatestAuditInfo().getLng());
            }
        } catch (Exception ignored) {
        }
        return 0;
    }
}
