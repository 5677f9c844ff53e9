/*
 * Robolectric tests of PayQRcodeActivity, started with "paymethod" and "orderNo" extras. open logs
 * in and deep-copies the stub order so @After can restore it. It then waits for the QR image and
 * decodes it to check that the link combines the method and the order number. The customer pays by
 * calling that link on the stub through PaymentFixture.pay. nextPoll advances the main looper 3 s,
 * and the tests treat that as one poll of the order's status. A paid order brings up the success
 * popup, which is found among the window manager's views, and confirming it finishes the screen
 * with result 100010.
 */
package com.brilalio.distribution.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.order.PayQRcodeActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

/** The payment QR screen, started with its extras as showPayMethodDialog starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayQRcodeActivityTest {

    /**
     * Copy of the order taken before the test changes it; null when the test never got that far,
     * so there is nothing to restore.
     */
    private JsonObject saved;

    @After
    public void restoreOrder() {
        if (saved != null) {
            PaymentFixture.restore(saved);
        }
    }

    private PayQRcodeActivity open(String payMethod, String orderNo) throws Exception {
        Session.login();
        // A deep copy, so that paying the order or the screen's own updates cannot change the
        // saved state.
        saved = Stub.server().order(orderNo).deepCopy();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayQRcodeActivity.class)
                .putExtra("paymethod", payMethod).putExtra("orderNo", orderNo);
        PayQRcodeActivity a = Robolectric.buildActivity(PayQRcodeActivity.class, i).setup().get();
        ImageView qr = a.findViewById(R.id.iv_qrcode_pay_img);
        // The QR image arrives asynchronously after the screen is created.
        Ui.waitFor(() -> qr.getDrawable() != null);
        assertEquals("扫码支付", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // For "ali" and SO1004 the code holds the pay link ending in "/pay/ali?orderNo=SO1004".
        assertEquals("https://service.delivery-app.example/pay/" + payMethod + "?orderNo=" + orderNo,
                PaymentFixture.readQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        return a;
    }

    private static List<View> popups(PayQRcodeActivity a) {
        // The success window is a popup added straight to the window manager, not a dialog, so it
        // is found among the window manager's views.
        return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
    }

    /** The confirm window's title, when the success window is up. */
    private static String popupTitle(PayQRcodeActivity a) {
        // Returns the title of the first shown view that has a confirm title, or null when no such
        // popup is up.
        for (View v : popups(a)) {
            TextView t = v.findViewById(R.id.tv_confirm_window_title);
            if (t != null && v.isShown()) {
                return t.getText().toString();
            }
        }
        return null;
    }

    private static void nextPoll() {
        // Runs main-looper tasks due within the next 3000 ms, which lets the screen's next status
        // check run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    @Test
    public void showsTheAlipayCodeAndClosesWhenPaid() throws Exception {
        PayQRcodeActivity a = open("ali", "SO1004");
        assertEquals("请使用支付宝扫描二维码进行支付",
                ((TextView) a.findViewById(R.id.tv_qrcode_pay_title)).getText().toString());

        // The order is paid on the stub, and the screen only learns of it at its next poll.
        PaymentFixture.pay("https://service.delivery-app.example/pay/ali?orderNo=SO1004");
        nextPoll();
        Ui.waitFor(() -> "订单支付成功".equals(popupTitle(a)));
        // Clicks the confirm button of every popup that has one.
        for (View v : popups(a)) {
            View sure = v.findViewById(R.id.tv_confirm_window_sure);
            if (sure != null) {
                sure.performClick();
            }
        }
        assertTrue(a.isFinishing());
        // The screen hands 100010 back to its caller as the paid result.
        assertEquals(100010, shadowOf(a).getResultCode());
        JsonObject o = Stub.server().order("SO1004");
        // The stub recorded the payment as status "1" with the method used.
        assertEquals("1", o.get("paymentStatus").getAsString());
        assertEquals("ali", o.get("paidMethod").getAsString());
    }

    @Test
    public void keepsPollingWhileTheOrderIsUnpaid() throws Exception {
        PayQRcodeActivity a = open("weixin", "SO1003");
        assertEquals("请使用微信扫描二维码进行支付",
                ((TextView) a.findViewById(R.id.tv_qrcode_pay_title)).getText().toString());

        // Two poll periods pass with the order still unpaid: no popup appears and the screen stays
        // open.
        for (int i = 0; i < 2; i++) {
            nextPoll();
            Ui.settle(500);
            assertNull(popupTitle(a));
            assertFalse(a.isFinishing());
        }
        assertEquals("0", Stub.server().order("SO1003").get("paymentStatus").getAsString());

        // Paying after those polls still brings up the success popup at the next one, so polling
        // kept running.
        PaymentFixture.pay("https://service.delivery-app.example/pay/weixin?orderNo=SO1003");
        nextPoll();
        Ui.waitFor(() -> "订单支付成功".equals(popupTitle(a)));
    }

    @Test
    public void leavingBeforeTheCodeArrivesStartsNoPolling() throws Exception {
        Session.login();
        saved = Stub.server().order("SO1003").deepCopy();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PayQRcodeActivity.class)
                .putExtra("paymethod", "weixin").putExtra("orderNo", "SO1003");
        // The activity is created and resumed without waiting for the QR reply.
        ActivityController<PayQRcodeActivity> c = Robolectric.buildActivity(PayQRcodeActivity.class, i).create().start().resume();
        PayQRcodeActivity a = c.get();
        ImageView qr = a.findViewById(R.id.iv_qrcode_pay_img);
        // At this point the code has not arrived yet.
        assertNull(qr.getDrawable());
        // The screen is torn down before the code's reply arrives.
        c.pause().stop().destroy();
        Ui.settle(1000); // the code's reply lands on the closed screen

        PaymentFixture.pay("https://service.delivery-app.example/pay/weixin?orderNo=SO1003");
        nextPoll();
        Ui.settle(500);
        // Even after a payment and a poll period, no popup appears, because polling never started.
        assertNull(popupTitle(a));
    }
}
