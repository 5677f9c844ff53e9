/*
 * Robolectric tests of OrderInfoActivity, opened with the same bundle My Orders builds from a
 * logged-in session's order: orderNo, shopId and the serializable product snapshot list. One test
 * checks that the product names, the merchant line and the title are rendered. The other covers
 * the scan flow. Clicking the scan text starts QRcodeActivity for a result with the order number.
 * The test then posts message 10006 to the application's handler as the scanner would, waits for
 * the success toast, and opens SourceCodeActivity from the check button to see the single stored
 * code. Finally it deletes that code on the server so the order is back to its seed state.
 */
package com.brilalio.distribution.orderinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.QRcodeActivity;
import com.brilalio.distribution.activity.SourceCodeActivity;
import com.brilalio.distribution.activity.order.OrderInfoActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.SourceCodeBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** An order's products; a scanned trace code attached to the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {

    @Before
    public void setUp() {
        Session.login();
    }

    /** Opened as My Orders opens it (openOrderInfo). */
    private static OrderInfoActivity open(String orderNo) {
        // The order comes from the session, so the extras match what the server holds for it.
        OrderInfoBean b = Session.order(orderNo);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", b.getOrderNo());
        bundle.putString("shopId", b.getShopId());
        bundle.putSerializable("list", b.getOrderProductSnapshotList());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class).putExtras(bundle);
        OrderInfoActivity a = Robolectric.buildActivity(OrderInfoActivity.class, i).setup().get();
        // A short settle lets the product list render before the caller reads it.
        Ui.settle(100);
        return a;
    }

    @Test
    public void showsTheOrdersProducts() {
        Activity a = open("SO1001");
        List<String> texts = Ui.texts(a.findViewById(R.id.recycler_view));
        // The rendered texts are passed as the failure message, so a missing name shows what was
        // drawn instead.
        assertTrue(texts.toString(), texts.contains("冷冻鸡翅"));
        assertTrue(texts.toString(), texts.contains("速冻水饺"));
        assertTrue(texts.toString(), texts.contains("平台入驻商：海鲜冻品行"));
        assertTrue(Ui.texts(a.getWindow().getDecorView()).contains("订单详情"));
    }

    @Test
    public void aScannedTraceCodeIsAttachedToTheOrder() {
        // CAMERA is granted before the click that starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        OrderInfoActivity a = open("SO1003");
        a.findViewById(R.id.mTextView).performClick();
        // The scanner is started for a result, and the order number it carries is the one opened.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(QRcodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("SO1003", scan.getStringExtra("orderNo"));

        // the scanner reports the code as QRcodeActivity does
        ((MyApplication) a.getApplication()).getHandler().obtainMessage(10006, 1, 0, "TR2024000003").sendToTarget();
        // The code is attached asynchronously, so the test waits for the success toast.
        Ui.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        a.findViewById(R.id.checkTextView).performClick();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(SourceCodeActivity.class.getName(), list.getComponent().getClassName());
        // The intent started by the check button is used as it is to build the code list screen.
        SourceCodeActivity codes = Robolectric.buildActivity(SourceCodeActivity.class, list).setup().get();
        ListView lv = codes.findViewById(R.id.mListView);
        // The list loads from the server, so the test waits until it holds the one code.
        Ui.waitFor(() -> lv.getAdapter().getCount() == 1);
        SourceCodeBean c = (SourceCodeBean) lv.getAdapter().getItem(0);
        assertEquals("TR2024000003", c.getTraceNo());

        // Removes the attached code by its id and waits for the reply, so later tests see SO1003
        // without it.
        RetrofitUtil.getInstance().getServer().deleteProductTraceCodeAction("SO1003", String.valueOf(c.getId())).blockingFirst();
    }
}
