/*
 * Shows the product lines of one order, handed over by the order list, and lets the user scan a QR
 * code to add a trace code or open the source code screen. Tapping scan registers a static
 * ScanHandler with the application object, asks for camera permission, then starts QRcodeActivity.
 * A message whose what is 10006 and whose arg1 is 1 sends its result string to the presenter's
 * addProductTraceCodeAction. The presenter reads the order and shop through getOrderNo and
 * getShopId and reports through the success and fail callbacks. onDestroy removes the registration
 * and drops any queued messages.
 */
package com.brilalio.distribution.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.activity.QRcodeActivity;
import com.brilalio.distribution.activity.SourceCodeActivity;
import com.brilalio.distribution.adapter.databinding.OrderInfoAdapter;
import com.brilalio.distribution.base.databing.BaseActivity;
import com.brilalio.distribution.bean.OrderProductSnapshotBean;
import com.brilalio.distribution.contract.OrderInfoContract;
import com.brilalio.distribution.databinding.ActivityOrderInfoBinding;
import com.brilalio.distribution.presenter.OrderInfoPresenter;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.permission.CameraPermissionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class OrderInfoActivity extends BaseActivity<OrderInfoPresenter, ActivityOrderInfoBinding> implements OrderInfoContract.View {

    private String orderNo;
    private String shopId;
    private ArrayList<OrderProductSnapshotBean> list;
    private OrderInfoAdapter adapter;
    /**
     * One handler lives for the whole activity, and the same instance is registered with the
     * application each time a scan starts.
     */
    private final ScanHandler scanHandler = new ScanHandler(this);
    private MyApplication app;

    /**
     * The class is static and holds only a WeakReference, so queued messages do not keep a closed
     * activity in memory; a message that arrives after the activity has been collected is dropped.
     */
    private static class ScanHandler extends Handler {

        private final WeakReference<OrderInfoActivity> ref;

        ScanHandler(OrderInfoActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderInfoActivity activity = ref.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 10006:
                    // obj must be a String, otherwise this cast throws.
                    String result = (String) msg.obj;
                    int flag = msg.arg1;
                    // An empty result or an arg1 of 2 shows a failure toast. An arg1 of 1 shows
                    // success and forwards the code. Any other arg1 is ignored without a toast.
                    if (BaseUtil.isEmpty(result) || flag == 2) {
                        activity.showToast("解析二维码失败");
                        return;
                    }
                    if (flag == 1) {
                        activity.showToast("扫码成功");
                        activity.mPresenter.addProductTraceCodeAction(result);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initWidget() {
        // This must run before adapter.setData so that list is already filled; without extras,
        // orderNo, shopId and list all stay null.
        getPreviousParameter();
        mBinding.includeTitle.tvTitle.setText("订单详情");
        mBinding.setMyClick(this);
        app = (MyApplication) getApplication();
        adapter = new OrderInfoAdapter(this);
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mBinding.recyclerView.setAdapter(adapter);
        adapter.setData(list);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_order_info;
    }

    @Override
    protected OrderInfoPresenter createPresenter() {
        return new OrderInfoPresenter();
    }


    private void getPreviousParameter() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            shopId = bundle.getString("shopId");
            // The cast is unchecked; it relies on MyOrdersActivity.openOrderInfo storing the
            // order's product snapshot list under "list".
            list = (ArrayList<OrderProductSnapshotBean>) bundle.getSerializable("list");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.mTextView:
                startQrCodeScan();
                break;
            case R.id.checkTextView:
                Intent intent = new Intent(this, SourceCodeActivity.class);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                break;
        }
    }

    private void startQrCodeScan() {
        // The handler is registered before the scanner starts, so it is in place by the time a
        // result is sent.
        if (app != null) {
            app.setHandler(scanHandler);
        }
        CameraPermissionUtils.requirePermission(this, new CameraPermissionUtils.OnPermissionListener() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(mContext, QRcodeActivity.class);
                intent.putExtra("orderNo", orderNo);
                // The request code 10006 is the same number that ScanHandler checks as msg.what.
                startActivityForResult(intent, 10006);
            }

            // If permission is refused, nothing happens and no scan starts, but the handler
            // registration stays until onDestroy.
            @Override
            public void onNotGranted() {
            }

            @Override
            public void onDenied() {
            }
        });
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public String getShopId() {
        return shopId;
    }


    @Override
    public void addProductTraceCodeActionSuccess(String message) {
        // If the presenter passes an empty message, a default text is shown.
        showToast(BaseUtil.isEmpty(message) ? "操作成功" : message);
    }

    @Override
    public void addProductTraceCodeActionFail(String message) {
        showToast(BaseUtil.isEmpty(message) ? "操作失败" : message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (app != null) {
            // Setting the handler to null stops later posts through the application from reaching
            // this screen; removeCallbacksAndMessages(null) then clears every message already
            // queued.
            app.setHandler(null);
        }
        scanHandler.removeCallbacksAndMessages(null);
    }
}
