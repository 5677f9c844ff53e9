/*
 * Shows the dialogs for a delivery task and sends the order status requests that follow from them.
 * The start-delivery dialog and the delivered-but-unpaid confirmation turn the user's choice into
 * either a "StartTransport" event or a server call. The pay-method sheet opens the QR-code payment
 * screen, and deliverOrderCashPay posts a cash-on-delivery payment. Results go back through
 * LiveEventBus: the status calls post true on "getTaskList" so that a subscriber can reload the
 * task list. The static sharePreferenceUtil field is replaced at each deliverOrderCashPay call and
 * is read only there, for the token.
 */
package com.brilalio.distribution.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.brilalio.distribution.ApiServer.TaskListRequestServer;
import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.activity.order.PayQRcodeActivity;
import com.brilalio.distribution.base.new_base.OnResponseCallback;
import com.brilalio.distribution.base.new_base.ResponseEntity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.config.Urls;
import com.brilalio.distribution.dialog.StartDistributionDialog;
import com.brilalio.distribution.event.StartTransportEvent;
import com.brilalio.distribution.okhttp.OkHttpUtils;
import com.brilalio.distribution.okhttp.builder.PostFormBuilder;
import com.brilalio.distribution.okhttp.callback.JsonCallback;
import com.brilalio.distribution.utils.BaseUtil;
import com.brilalio.distribution.utils.CustomToast;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.views.ActionSheet;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.brilalio.distribution.helper.ApkVersionUpdateHepler;

import java.math.BigDecimal;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskDialogHelper {

    /**
     * Shared by all callers, and rebuilt from the given Context at every deliverOrderCashPay call
     * before its token is read.
     */
    private static SharePreferenceUtil sharePreferenceUtil;

    /**
     * 开始配送确认弹框
     **/
    public static void showStartTransportDialog(final OrderInfoBean bean, final int position,
                                                Activity activity) {
        // Kept in a local so that both button listeners can dismiss the same dialog.
        StartDistributionDialog startDistributionDialog = new StartDistributionDialog(activity).builder().setGravity(
                Gravity.CENTER);
        startDistributionDialog.setCancelable(false)
                .setTitle("提示")
                .setSubTitle("商户“" + " " + bean.getConsigneeMerchantName() + " " + "”的货确定开始配送？")
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDistributionDialog.dismiss();
                    }
                })
                .setPositiveButton("开始配送", new StartDistributionDialog.OnItemClickListener() {

                    @Override
                    public void onItemClickListener(View v, String temperature) {
                        startDistributionDialog.dismiss();
                        // The event carries the order identifiers and the temperature entered in
                        // the dialog. This method sends no request; starting the delivery is left
                        // to whatever observes "StartTransport".
                        StartTransportEvent event = new StartTransportEvent();
                        event.setDeliverymanId(String.valueOf(bean.getDeliverymanId()));
                        event.setOrderNo(bean.getOrderNo());
                        event.setDeliveryNo(bean.getDeliveryNo());
                        // The position is passed through unchanged from the caller, so the
                        // observer can tell which list row the event belongs to.
                        event.setPosition(position);
                        event.setTemperature(temperature);
                        LiveEventBus
                                .get("StartTransport")
                                .post(event);
                    }
                })
                .show();
    }

    /**
     * 送达未收款确认
     */
    public static void showDeliveredDialog(OrderInfoBean bean, Context mContext) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("提示");
        // An empty name, as BaseUtil.isEmpty judges it, is reset to "" on the caller's own bean,
        // so the change outlives this dialog.
        if (BaseUtil.isEmpty(bean.getConsigneeMerchantName())) {
            bean.setConsigneeMerchantName("");
        }
        builder.setMessage("商户“" + " " + bean.getConsigneeMerchantName() + " " + "”的货确定已送达未收款？");
        bean.getPayablePrice();
        // Only the confirm button sends the request; the order number is read from the bean when
        // the button is tapped.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deliveredNotReceived(bean.getOrderNo(), mContext);
            }
        });
        // The cancel listener is empty, so the standard AlertDialog button handling simply closes
        // the dialog and nothing is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 送达未收款
     */
    public static void deliveredNotReceived(String orderNo, Context mContext) {
        // Every outcome posts true on "getTaskList": success, a rejected code and a failed call
        // all do. The list therefore reloads even when the order state did not change.
        TaskListRequestServer.deliveredNotReceived(orderNo, new OnResponseCallback() {
            @Override
            public void onSuccess(ResponseEntity response) throws Exception {
                // The code is compared as text through String.valueOf, so a numeric 100 and a
                // string "100" both count as success. Any other code shows the server's message
                // instead.
                if (response != null && "100".equals(String.valueOf(response.getCode()))) {
                    CustomToast.show(mContext, "操作成功", 2000);
                    LiveEventBus
                            .get("getTaskList")
                            .post(true);
                } else {
                    CustomToast.show(mContext, response.getMessage(), 2000);
                    LiveEventBus
                            .get("getTaskList")
                            .post(true);
                }
            }

            // A failed call shows a toast and refreshes the list.
            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                CustomToast.show(mContext, isNetWorkError ? "网络异常，请稍后重试" : "操作失败", 2000);
                LiveEventBus
                        .get("getTaskList")
                        .post(true);
            }
        });
    }

    /**
     * 菜单弹框
     */
    public static void showPayMethodDialog(OrderInfoBean bean, int position, Activity mContext) {
        // BigDecimal keeps its scale when concatenated, so a price of 12.50 shows as "12.50元" in
        // both menu items.
        BigDecimal payablePrice = bean.getPayablePrice();
        // The switch below maps sheetId 0 and 1 to these two items in the order they are added.
        // Reordering the addMenuItem calls would swap the payment methods.
        ActionSheet actionSheet = new ActionSheet(mContext);
        actionSheet.addMenuItem("支付宝收款" + "(" + payablePrice + "元" + ")")
                .addMenuItem("微信收款" + "(" + payablePrice + "元" + ")");
        actionSheet.setTitle("请选择商户" + "“" + bean.getConsigneeMerchantName() + "”" + "货到付款后的支付方式");
        actionSheet.setMenuListener(new ActionSheet.MenuListener() {
            @Override
            public void onItemSelected(int sheetId, String tag) {
                Intent intent;
                // The two branches differ only in the "paymethod" extra. Any other sheetId starts
                // nothing.
                switch (sheetId) {
                    case 0://支付宝支付
                        intent = new Intent(mContext, PayQRcodeActivity.class);
                        intent.putExtra("paymethod", "ali");
                        intent.putExtra("orderNo", bean.getOrderNo());
                        // Started for a result with request code 10009, so the calling Activity's
                        // onActivityResult must check that same code to see the payment outcome.
                        mContext.startActivityForResult(intent, 10009);
                        break;
                    case 1://微信支付
                        intent = new Intent(mContext, PayQRcodeActivity.class);
                        intent.putExtra("paymethod", "weixin");
                        intent.putExtra("orderNo", bean.getOrderNo());
                        mContext.startActivityForResult(intent, 10009);
                        break;
                }
            }

            // Dismissing the sheet needs no action.
            @Override
            public void onCancel() {

            }
        });
        actionSheet.show();
    }

    /**
     * 货到付款收款接口
     */
    public static void deliverOrderCashPay(String orderNo, final String payMethod,
                                           String payAmount, String deliverymanId, Context mContext) {
        Urls urls = MyApplication.getUrls();
        sharePreferenceUtil = new SharePreferenceUtil(mContext);
        // String.replace is literal, so every "%d" in the configured template becomes the order
        // number as given. For example, a template ".../%d/pay" with order "A1" gives
        // ".../A1/pay".
        String url = urls.deliverOrderCashPay.replace("%d", orderNo);
        PostFormBuilder postFormBuilder = null;
        // Two request shapes are accepted. An order number alone posts with headers only. An order
        // number with both payMethod and payAmount also sends the three form fields. Any other
        // mix, such as a method without an amount or an empty orderNo, returns without a request,
        // so postFormBuilder is always set when execute runs. deliverymanId is never checked and
        // is sent as given.
        if (!BaseUtil.isEmpty(orderNo) && BaseUtil.isEmpty(payMethod) && BaseUtil.isEmpty(payAmount)) {
            // Both branches send the app version name and the stored token as the Authorization
            // header.
            postFormBuilder = OkHttpUtils.post().url(url)
                    .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                    .addHeader("Authorization", sharePreferenceUtil.getToken());
        } else if (!BaseUtil.isEmpty(orderNo) && !BaseUtil.isEmpty(payMethod) && !BaseUtil.isEmpty(payAmount)) {
            postFormBuilder = OkHttpUtils.post().url(url)
                    .addHeader("appVersion", ApkVersionUpdateHepler.getVersionName(MyApplication.getContext()))
                    .addHeader("Authorization", sharePreferenceUtil.getToken())
                    .addParams("payedAmount", payAmount)
                    .addParams("deliverymanId", deliverymanId)
                    .addParams("paymentMethod", payMethod);
        } else {
            return;
        }

        postFormBuilder.build().execute(new JsonCallback(mContext) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Error handling is left entirely to JsonCallback; no toast is shown here and the
                // task list is not refreshed.
                super.onError(call, e, id);
            }

            @Override
            public void onResponse(JSONObject response, int id) throws JSONException {
                super.onResponse(response, id);
                // optString returns "" for a missing code, so such a response counts as a failure.
                // Unlike deliveredNotReceived, only a "100" code refreshes the task list; other
                // codes show the message and leave the list as it is.
                if (response != null && "100".equals(response.optString("code"))) {
                    LiveEventBus
                            .get("getTaskList")
                            .post(true);
                } else {
                    CustomToast.show(mContext, response.optString("message"), 2000);
                }
            }
        });
    }

}
