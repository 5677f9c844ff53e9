/*
 * Robolectric tests of SourceCodeActivity for order SO1001. Codes are added or read directly
 * through the Retrofit server. The screen is opened as the order detail opens it, a code is
 * deleted through its row's delete button and the confirm dialog, and then both the list on screen
 * and the server's list are checked. After each test, every code left on the order is deleted and
 * TR2024000001 is added back, so each test starts from the seed.
 */
package com.brilalio.distribution.orderinfo;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.SourceCodeActivity;
import com.brilalio.distribution.bean.SourceCodeBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** An order's trace codes, listed and deleted (SO1001 holds TR2024000001 in the seed). */
@RunWith(RobolectricTestRunner.class)
public class SourceCodeActivityTest {
    /**
     * Every test and the cleanup work on this one order.
     */
    private static final String NO = "SO1001";

    @Before
    public void setUp() {
        Session.login();
    }

    /** Back to the seed: TR2024000001 only. */
    @After
    public void restore() {
        // Whatever the test left, added or deleted, is cleared first, so the re-add below leaves
        // exactly one code.
        for (SourceCodeBean c : stored()) {
            RetrofitUtil.getInstance().getServer().deleteProductTraceCodeAction(NO, String.valueOf(c.getId())).blockingFirst();
        }
        RetrofitUtil.getInstance().getServer().addProductTraceCodeAction(NO, "TR2024000001", null).blockingFirst();
    }

    /**
     * The server's list for the order, fetched synchronously and independent of the screen.
     */
    private static List<SourceCodeBean> stored() {
        return RetrofitUtil.getInstance().getServer().getTraceCodeByOrderNo(NO).blockingFirst().getContent();
    }

    /**
     * Reads the tv_trace_no text of each row the ListView has laid out, after a short settle so a
     * fresh adapter change is drawn.
     */
    private static List<String> shown(ListView lv) {
        Ui.settle(100);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            out.add(((TextView) lv.getChildAt(i).findViewById(R.id.tv_trace_no)).getText().toString());
        }
        return out;
    }

    /** Opened as the order detail's "check" opens it. */
    private static ListView open() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SourceCodeActivity.class).putExtra("orderNo", NO);
        SourceCodeActivity a = Robolectric.buildActivity(SourceCodeActivity.class, i).setup().get();
        ListView lv = a.findViewById(R.id.mListView);
        // Waits for the first load, which always holds at least the seed code.
        Ui.waitFor(() -> lv.getAdapter().getCount() > 0);
        return lv;
    }

    private static void delete(ListView lv, String traceNo) {
        // A code's index in shown is also the child index of its row, which is why the row is
        // looked up this way.
        View row = lv.getChildAt(shown(lv).indexOf(traceNo));
        row.findViewById(R.id.tv_trace_delete).performClick();
        // The delete asks for confirmation, and the positive button confirms it.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The deletion replies asynchronously, and its success toast marks the end of it.
        Ui.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void listsTheCodesAndDeletesOne() {
        // A second code is added on the server before the screen opens, so the first load lists
        // two.
        RetrofitUtil.getInstance().getServer().addProductTraceCodeAction(NO, "TR2024000002", null).blockingFirst();
        ListView lv = open();
        assertEquals(2, lv.getAdapter().getCount());
        List<String> codes = shown(lv);
        assertEquals(2, codes.size());
        assertEquals(true, codes.contains("TR2024000001") && codes.contains("TR2024000002"));

        delete(lv, "TR2024000002");
        // The adapter is polled until the deleted row is gone.
        Ui.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertEquals(1, shown(lv).size());
        assertEquals("TR2024000001", shown(lv).get(0));
        // The server itself keeps only the seed code, not just the screen.
        assertEquals(1, stored().size());
        assertEquals("TR2024000001", stored().get(0).getTraceNo());
    }

    @Test
    public void deletingTheLastCodeLeavesAnEmptyList() {
        ListView lv = open();
        // In the seed this order has exactly one code.
        assertEquals(1, lv.getAdapter().getCount());
        delete(lv, "TR2024000001");
        Ui.waitFor(() -> lv.getAdapter().getCount() == 0);
        assertEquals(0, shown(lv).size());
        // Deleting the last code empties both the list on screen and the server's list.
        assertEquals(0, stored().size());
    }
}
