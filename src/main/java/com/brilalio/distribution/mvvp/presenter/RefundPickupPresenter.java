/*
 * Loads refund pickup tasks for the fragment and reports through two LiveData: a refreshing flag
 * and a list event. loadRefundTaskPage sets refreshing to true and calls the model once, with the
 * fixed arguments 1 and 100 plus the scope and keyword. Both callbacks set refreshing back to
 * false before posting exactly one event. On code 100 with content, the page's cause dictionary is
 * attached to every record, then sent with the records and the total. Otherwise a business error
 * or network error event carries a message taken from the response or the throwable, or else a
 * fixed fallback.
 */
package com.brilalio.distribution.mvvp.presenter;

import androidx.lifecycle.MutableLiveData;

import com.brilalio.distribution.base.new_base.BasePresenter;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.refund.RefundCauseDict;
import com.brilalio.distribution.bean.refund.RefundOrderTaskBean;
import com.brilalio.distribution.bean.refund.RefundTaskPageContent;
import com.brilalio.distribution.fragments.RefundPickupFragment;
import com.brilalio.distribution.mvvp.RefundPickupListEvent;
import com.brilalio.distribution.mvvp.contract.RefundPickupContract;
import com.brilalio.distribution.mvvp.model.RefundPickupModel;
import com.brilalio.distribution.utils.BaseUtil;

import java.util.ArrayList;
import java.util.concurrent.TimeoutException;

public class RefundPickupPresenter extends BasePresenter<RefundPickupFragment> implements RefundPickupContract.Presenter {

    /**
     * Set to true when a load starts and back to false in either callback, so a swipe indicator
     * bound to it always stops.
     */
    private final MutableLiveData<Boolean> refundSwipeRefreshingLive = new MutableLiveData<>();
    private final MutableLiveData<RefundPickupListEvent> refundTaskPageEventLive = new MutableLiveData<>();
    private final RefundPickupContract.Model model = new RefundPickupModel();

    public MutableLiveData<Boolean> getRefundSwipeRefreshingLive() {
        return refundSwipeRefreshingLive;
    }

    public MutableLiveData<RefundPickupListEvent> getRefundTaskPageEventLive() {
        return refundTaskPageEventLive;
    }

    @Override
    public void loadRefundTaskPage(String scope, String searchKeyWord) {
        refundSwipeRefreshingLive.setValue(true);
        model.loadRefundTaskPage(1, 100, scope, searchKeyWord, new OnResponseCallback<RefundTaskPageContent>() {
            @Override
            public void onSuccess(ResponseEntity<RefundTaskPageContent> responseEntity) throws Exception {
                refundSwipeRefreshingLive.setValue(false);
                if (responseEntity.getCode() == 100 && responseEntity.getContent() != null) {
                    // The dict may be null, and it is still attached to each record and passed to
                    // the event as is.
                    RefundCauseDict refundCauseDict = responseEntity.getContent().getDict();
                    ArrayList<RefundOrderTaskBean> list = new ArrayList<>();
                    // Null records give an empty list, but the event is still a success and
                    // carries the reported total.
                    if (responseEntity.getContent().getRecords() != null) {
                        for (RefundOrderTaskBean bean : responseEntity.getContent().getRecords()) {
                            // Every record gets the same dict instance, so each list row carries
                            // it without needing the page object.
                            bean.setDict(refundCauseDict);
                            list.add(bean);
                        }
                    }
                    int total = responseEntity.getContent().getTotal();
                    refundTaskPageEventLive.setValue(RefundPickupListEvent.success(refundCauseDict, list, total));
                } else {
                    String msg = responseEntity.getMessage();
                    // When BaseUtil.isEmpty reports no message, the fallback text ends with the
                    // response code, so code 500 yields text ending in (500).
                    if (BaseUtil.isEmpty(msg)) {
                        msg = "加载失败(" + responseEntity.getCode() + ")";
                    }
                    refundTaskPageEventLive.setValue(RefundPickupListEvent.businessError(msg));
                }
            }

            @Override
            public void onFailure(Throwable t, boolean isNetWorkError) throws Exception {
                refundSwipeRefreshingLive.setValue(false);
                // Message priority runs in this order: a TimeoutException, then any non-empty
                // throwable message, then the generic text chosen by isNetWorkError. For example,
                // a network error whose message is "x" shows "x".
                String message = isNetWorkError ? "网络异常，请检查网络" : "加载失败";
                if (t instanceof TimeoutException) {
                    message = "请求超时，请稍后重试";
                } else if (t != null && !BaseUtil.isEmpty(t.getMessage())) {
                    message = t.getMessage();
                }
                refundTaskPageEventLive.setValue(RefundPickupListEvent.networkError(message));
            }
        });
    }
}
