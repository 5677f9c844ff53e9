/*
 * Drives the refund pickup fragment inside a bare AppCompatActivity under Robolectric. It checks
 * the pending and done tabs, the debounced search, printing selected tasks through a BlePrinter,
 * and the fetch and reject buttons. Each test starts from open(), which logs in, attaches the
 * fragment to an fl_content container and waits until the task list has rows. The tests then read
 * the list through texts() or click its child views, and they rely on pending row 0 being RO2001
 * and row 1 being RO2002.
 */
package com.brilalio.distribution.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.refund.RefundSubmitActivity;
import com.brilalio.distribution.fragments.RefundPickupFragment;
import com.brilalio.distribution.print.BlePrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The refund pickup tab, hosted as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // tall enough to lay out both pending rows
public class RefundPickupFragmentTest {

    /**
     * The activity holding the fragment; every control the tests press is found through its view
     * tree.
     */
    private AppCompatActivity host;
    /**
     * The task list, found once in open(); the tab and search steps change its rows, not the view
     * itself.
     */
    private RecyclerView rv;

    @Before
    public void open() {
        // Logs in before the fragment is created and attached, so the fragment starts with a
        // session.
        Session.login();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(host);
        // The container takes the fl_content id because the transaction below adds the fragment to
        // that id.
        content.setId(R.id.fl_content);
        host.setContentView(content);
        // commitNow attaches the fragment synchronously, so rv_refund_tasks can be looked up on
        // the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, RefundPickupFragment.newInstance()).commitNow();
        rv = host.findViewById(R.id.rv_refund_tasks);
        // The list fills asynchronously, and every test assumes rows are present, so setup blocks
        // until the adapter has at least one.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() > 0);
    }

    /**
     * Settles briefly before collecting the list's texts, so reads see the rows bound last.
     */
    private List<String> texts() {
        Ui.settle(50);
        return Ui.texts(rv);
    }

    @Test
    public void listsPendingAndDoneTasksWithSearch() {
        // The pending tab holds the two open tasks and leaves out the done one.
        assertTrue(texts().contains("商户名称: 鲜果便利店"));
        assertTrue(texts().contains("商户名称: 陈记生鲜"));
        assertFalse(texts().contains("商户名称: 刘家小超市"));

        // Switching to the done tab replaces the rows; the wait is on the done merchant appearing,
        // then exactly one row is required.
        host.findViewById(R.id.btn_tab_done).performClick();
        Ui.waitFor(() -> Ui.texts(rv).contains("商户名称: 刘家小超市"));
        assertEquals(1, rv.getAdapter().getItemCount());
        // Index 1 of the collected texts must end with the handled status.
        assertTrue(texts().get(1).endsWith("处理类型: 已取回"));

        // Back on the pending tab the count must return to 2 before the query is typed, so the
        // filter starts from both rows.
        host.findViewById(R.id.btn_tab_pending).performClick();
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        ((EditText) host.findViewById(R.id.et_refund_search)).setText("陈记");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the search debounce
        // Only one of the two pending merchants contains the query, so the filtered list has a
        // single row.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts().contains("商户名称: 陈记生鲜"));
    }

    @Test
    public void printsTheSelectedTasksOnTheBlePrinter() {
        // The printer is set up before the connect button is pressed, so the picker dialog can
        // list it.
        BlePrinter printer = new BlePrinter("BT-Printer", "00:11:22:33:44:55"); // it advertises nearby
        host.findViewById(R.id.btn_refund_connect_printer).performClick();
        Ui.settle(50);
        // The picker is a DialogFragment added under the tag printer_pick_refund; the tag is the
        // way to reach its device list.
        DialogFragment picker = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("printer_pick_refund");
        RecyclerView devices = picker.getView().findViewById(R.id.rv_bt_devices);
        // Exactly one device row must appear; clicking it connects, and the status text confirms
        // with the printer's name.
        Ui.waitFor(() -> devices.getChildCount() == 1);
        devices.getChildAt(0).performClick();
        TextView status = host.findViewById(R.id.tv_refund_printer_status);
        Ui.waitFor(() -> "已连接设备: BT-Printer".equals(status.getText().toString()));

        // Clicking rows 0 and 1 selects both pending tasks for the ticket.
        rv.getChildAt(0).performClick();
        rv.getChildAt(1).performClick();
        host.findViewById(R.id.btn_refund_print).performClick();
        Ui.waitFor(() -> "已发送打印".equals(ShadowToast.getTextOfLatestToast()));
        // Split on LF: a line for each refund number and each item (after its size and bold commands).
        String ticket = printer.textFrom(0);
        List<String> lines = Arrays.asList(ticket.split("\n"));
        // The ticket must begin with the command prefix and name both selected merchants.
        assertTrue(ticket, ticket.startsWith("\u001B@") && ticket.contains("鲜果便利店") && ticket.contains("陈记生鲜"));
        // Exact line matches hold each refund number to a line of its own.
        assertTrue(ticket, lines.contains("RO2001") && lines.contains("RO2002"));
        assertTrue(ticket, lines.stream().anyMatch(l -> l.endsWith("速冻水饺"))
                && lines.stream().anyMatch(l -> l.endsWith("冰淇淋")));
        // The done task was not selected, so its merchant must not reach the ticket.
        assertFalse(ticket.contains("刘家小超市"));

        // Disconnecting must bring the status text back to the not-connected message.
        host.findViewById(R.id.tv_refund_disconnect).performClick();
        Ui.waitFor(() -> "未连接打印机".equals(status.getText().toString()));
    }

    @Test
    public void fetchAndRejectOpenTheSubmitScreen() {
        Ui.settle(50);
        // Row 0 is RO2001; its fetch button must start RefundSubmitActivity with that order number
        // and type fetch.
        rv.getChildAt(0).findViewById(R.id.btn_fetch).performClick();
        Intent fetch = shadowOf(host).getNextStartedActivity();
        assertEquals(RefundSubmitActivity.class.getName(), fetch.getComponent().getClassName());
        assertEquals("RO2001", fetch.getStringExtra("refundOrderNo"));
        assertEquals("fetch", fetch.getStringExtra("type"));

        // Row 1's reject button passes RO2002 with type reject, so one screen serves both actions.
        rv.getChildAt(1).findViewById(R.id.btn_reject).performClick();
        Intent reject = shadowOf(host).getNextStartedActivity();
        assertEquals("RO2002", reject.getStringExtra("refundOrderNo"));
        assertEquals("reject", reject.getStringExtra("type"));
    }
}
