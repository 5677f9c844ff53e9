/*
 * Shows a payment QR code for one order and polls the server until that order is reported paid.
 * initData reads the "paymethod" and "orderNo" extras, sets the prompt text and requests the code
 * image from the getQrCode endpoint. On a "100" reply it shows the decoded image and starts a
 * runnable on the shared handler that calls getOrderInfo every three seconds. getOrderInfo stops
 * that loop on a failed reply or on paymentStatus "1", and on payment opens a confirm window whose
 * confirm button posts a "getTaskList" event, sets result 100010 and finishes. The back area and
 * onDestroy both remove the runnable from the handler.
 */
package com.brilalio.distribution.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.base.APPLogger;
import com.brilalio.distribution.base.BaseActivity;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.ImageUtil;
import com.brilalio.distribution.views.ConfirmWindow;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PayQRcodeActivity extends BaseActivity {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Replaced again in initData before any posting; the polling runnable is posted to and removed
     * from whatever instance this field holds at that moment.
     */
    Handler handler = new Handler();
    @BindView(R.id.iv_qrcode_pay_img)
    ImageView ivQRcodePayImg;
    @BindView(R.id.tv_qrcode_pay_title)
    TextView tvQRcodePayTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    /**
     * Holds the payment-success popup while it is open; it is set back to null on each dismissal
     * so onDestroy only dismisses a window that is still showing.
     */
    private ConfirmWindow confirmWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so the ButterKnife fields
        // are already filled when the superclass's onCreate runs.
        setContentView(R.layout.activity_pay_qrcode);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {

        // The activity itself is the click listener; see widgetClick, which stops polling before
        // finishing.
        llLeft.setOnClickListener(this);

    }

    @Override
    public void initData() {
        handler = new Handler();
        tvLeft.setText("派件列表");
        tvTitle.setText("扫码支付");
        Intent intent = getIntent();
        String paymethod = intent.getStringExtra("paymethod");
        String orderNo = intent.getStringExtra("orderNo");
        // With either extra missing only a toast appears: no QR request is made and polling never
        // starts.
        if (BaseUtil.isEmpty(paymethod) || BaseUtil.isEmpty(orderNo)) {
            CustomToast.show(mContext, "支付方式或者订单号为空", 2000);
            return;
        }
        // A paymethod other than "ali" or "weixin" is still sent in the request; only the prompt
        // text keeps its layout default.
        if ("ali".equals(paymethod)) {
            tvQRcodePayTitle.setText("请使用支付宝扫描二维码进行支付");
        }

        if ("weixin".equals(paymethod)) {
            tvQRcodePayTitle.setText("请使用微信扫描二维码进行支付");
        }


        // For paymethod "ali" and orderNo "A1" the query part becomes
        // ?paymentMethod=ali&orderNo=A1.
        String url = mUrls.getQrCode + "?paymentMethod=" + paymethod + "&orderNo=" + orderNo;
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        super.onResponse(response, id);
                        // Code "100" means success. Any other code only shows the server message,
                        // and polling is never started; nor is it once the screen is destroyed.
                        if (response == null || !"100".equals(response.optString("code"))) {
                            CustomToast.show(PayQRcodeActivity.this.mContext, response.optString("message"), 2000);
                        } else if (!isDestroyed()) {
                            // The "content" string is turned into a bitmap by
                            // ImageUtil.stringtoBitmap and shown as the code to scan.
                            ivQRcodePayImg.setImageBitmap(ImageUtil.stringtoBitmap(response.optString("content")));
                            //加入开线程请求服务器得到该订单的支付状态
                            runnable = new Runnable() {
                                // The runnable reposts itself after each status request, so it
                                // repeats every 3000 ms until removeCallbacks is called with this
                                // same runnable.
                                @Override
                                public void run() {
                                    getOrderInfo(orderNo);
                                    handler.postDelayed(this, 3000);//每三秒执行一次runnable.
                                }
                            };
                            // The first status check runs three seconds after the code is shown,
                            // not at once.
                            handler.postDelayed(runnable, 3000);
                        }
                    }
                });
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                // Polling is stopped before finishing so no further status requests are scheduled.
                handler.removeCallbacks(runnable);
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set only once the QR code has loaded; initData, widgetClick, getOrderInfo and onDestroy all
     * start or stop the same loop through this field.
     */
    Runnable runnable;

    /**
     * Requests the order by appending orderNo directly to the getOrderInfo path, with app version
     * and token headers. A non-"100" reply stops polling and shows the message; a "100" reply with
     * paymentStatus "1" stops polling and opens the success popup; any other status leaves the
     * loop running for the next tick.
     */
    public void getOrderInfo(String orderNo) {
        APPLogger.e("kzg", "******************************************************");
        String url = mUrls.getOrderInfo + orderNo;
        OkHttpUtils
                .get()
                .url(url)
                .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                .addHeader("Authorization", sharePreferenceUtil.getToken())
                .build()
                .execute(new JsonCallback(mContext) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                    }

                    @Override
                    public void onResponse(JSONObject response, int id) throws JSONException {
                        super.onResponse(response, id);
                        if (response == null || !"100".equals(response.optString("code"))) {
                            //停止执行开启的线程
                            handler.removeCallbacks(runnable);
                            CustomToast.show(PayQRcodeActivity.this.mContext, response.optString("message"), 2000);
                        } else {
                            // getJSONObject and getString throw JSONException when "content" or
                            // "paymentStatus" is absent; onResponse declares that exception rather
                            // than catching it.
                            JSONObject jsonObject = response.getJSONObject("content");
                            String paymentStatus = jsonObject.getString("paymentStatus");
                            if ("1".equals(paymentStatus)) {
                                //停止执行开启的线程
                                handler.removeCallbacks(runnable);
                                confirmWindow = new ConfirmWindow(PayQRcodeActivity.this, PayQRcodeActivity.this, "订单支付成功", "", "确定", false);
                                confirmWindow.setOnConfirmCleckListener(new ConfirmWindow.ConfirmCleckListener() {
                                    @Override
                                    public void cleckSure(View view) {
                                        if (confirmWindow != null && confirmWindow.isShowing()) {
                                            confirmWindow.dismiss();
                                            confirmWindow = null;
                                            //添加触发更新任务的标志位
                                            LiveEventBus.get("getTaskList").post(true);
                                            // The launching intent is returned unchanged together
                                            // with result code 100010.
                                            Intent intent = getIntent();
                                            setResult(100010, intent);
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void cleckCancel(View view) {
                                        // Cancel only closes the popup; the screen stays open and
                                        // polling is already stopped, so no new popup appears.
                                        if (confirmWindow != null && confirmWindow.isShowing()) {
                                            confirmWindow.dismiss();
                                            confirmWindow = null;
                                        }
                                    }
                                });
                                // The popup is centred over the ll_qrcode_pay view.
                                confirmWindow.showAtLocation(findViewById(R.id.ll_qrcode_pay), Gravity.CENTER, 0, 0);

                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the runnable here also covers ways of leaving other than the back area.
        handler.removeCallbacks(runnable);
        if (confirmWindow != null && confirmWindow.isShowing()) {
            confirmWindow.dismiss();
            confirmWindow = null;
        }
    }
}
