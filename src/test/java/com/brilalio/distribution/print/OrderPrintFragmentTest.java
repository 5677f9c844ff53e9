/*
 * Drives OrderPrintFragment in a bare AppCompatActivity against the stub server: the
 * unprinted-order list with its date chips and route groups, route planning, ticket printing on a
 * BlePrinter, the shop-config mask, launches of the route sequence and loading guide pages, and
 * backend refusals. Tests change the stub's order JSON before or during a run. setUp snapshots
 * SO1001 and SO1002, and tearDown puts them back, releases the shared printer connection and turns
 * printing back on, so no test leaks state into the next. open() must run before anything reads
 * host, tab, b or root, since it is the only place they are set.
 */
package com.brilalio.distribution.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.order.LoadingGuideActivity;
import com.brilalio.distribution.activity.order.RouteSequenceAdjustActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.databinding.FragmentOrderPrintBinding;
import com.brilalio.distribution.fragments.OrderPrintFragment;
import com.brilalio.distribution.helper.RouteSequenceOrderHolder;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The order-print tab hosted as MainActivity hosts it, against the stub and the BLE printer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class OrderPrintFragmentTest {
    /**
     * Fixed once when the class loads; tests expect the stub's appointment windows and the
     * selected date chip to fall on this date.
     */
    private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());

    /**
     * Undoes every stub edit a test made to the two orders; it is built in setUp and run near the
     * end of tearDown.
     */
    private Runnable restoreOrders;
    private AppCompatActivity host;
    /**
     * These four fields are null until open() fills them.
     */
    private OrderPrintFragment tab;
    private FragmentOrderPrintBinding b;
    private View root;

    @Before
    public void setUp() {
        // The snapshot is taken before any test edits isPrinted, deliverymanId or coordinates on
        // these orders.
        restoreOrders = PrintFixture.keepOrders("SO1001", "SO1002");
        Session.login();
    }

    @After
    public void tearDown() {
        // The printer connection is shared process-wide, so a connection made here would otherwise
        // carry into the next test.
        PrintFixture.disconnect();
        restoreOrders.run();
        // One test switches printing off and may fail before it switches it back on, so the flag
        // is reset unconditionally.
        Stub.server().shopConfig(1).addProperty("ALLOW_DELIVERYMAN_PRINT_TICKET", "true");
    }

    /**
     * Returns the stub's live object, so properties added through it change what the stub serves
     * from then on.
     */
    private JsonObject order(String no) {
        return Stub.server().order(no);
    }

    /** The tab in a plain activity, as MainActivity adds it to its content; waits for these orders. */
    private void open(String... shownOrderNos) {
        // setup() brings the activity to resumed, so the fragment can be added synchronously.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = OrderPrintFragment.newInstance();
        // With commitNow the fragment's view and binding exist on the very next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        b = tab.mBinding;
        root = tab.getView();
        // Called with no order numbers, open returns without waiting; that case is for screens
        // expected to show no rows.
        for (String no : shownOrderNos) {
            Ui.waitFor(() -> Ui.withText(root, "订单号：" + no) != null);
        }
    }

    /**
     * Child 0 is the topmost laid-out row, so this gives the list's first order, or null while the
     * list is empty.
     */
    private String firstRowNo() {
        View row = b.rvPrintOrders.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_print_row_no)).getText().toString();
    }

    @Test
    public void listsUnprintedOrdersByDateAndRouteGroup() {
        // Marks SO1002 as unprinted so both orders are listed; SO1001 already shows as unprinted,
        // as the other tests also rely on.
        order("SO1002").addProperty("isPrinted", "0");
        // A route group holding SO1001 alone, planned earlier.
        Object plan = RetrofitUtil.getInstance().getServer().startOrderRoutePlanning("SO1001", null, 7L,
                TODAY + " 08:00:00", TODAY + " 12:00:00").blockingFirst().getContent();
        // The content is read as a map, and String.valueOf turns groupNo into text whatever its
        // JSON type, to match the group label.
        String groupNo = String.valueOf(((Map<?, ?>) plan).get("groupNo"));

        open("SO1001", "SO1002");
        // The row shows the window cut to HH:mm, then the route label; for example 08:00:00 to
        // 12:00:00 becomes 08:00-12:00.
        TextView appoint = PrintFixture.rowWithText(root, "订单号：SO1001").findViewById(R.id.tv_print_row_appoint);
        assertEquals(TODAY + " 08:00-12:00  东线-01", appoint.getText().toString());
        // The chip leaves out the year: substring(5) of yyyy-MM-dd keeps MM-dd.
        TextView dateChip = Ui.withText(b.glAppointDates, TODAY.substring(5));
        assertNotNull(dateChip);
        assertTrue(dateChip.isSelected());
        Ui.waitFor(() -> Ui.withText(b.llRouteGroupItems, "排线分组 " + groupNo) != null);

        // Picking the group filters the list to the group's orders, so SO1002, which is outside
        // it, drops out and SO1001 stays.
        Ui.withText(b.llRouteGroupItems, "排线分组 " + groupNo).performClick();
        Ui.waitFor(() -> Ui.withText(root, "订单号：SO1002") == null);
        assertNotNull(Ui.withText(root, "订单号：SO1001"));
    }

    @Test
    public void startsRoutePlanningAndShowsTheResult() {
        order("SO1002").addProperty("isPrinted", "0");
        // Next to the shop, so the planned route visits it first.
        order("SO1002").addProperty("addressLat", "30.2742");
        order("SO1002").addProperty("addressLng", "120.1552");
        open("SO1001", "SO1002");
        // Before planning, the list puts SO1001 first; the move of SO1002 to the top afterwards
        // shows the planned order took effect.
        assertEquals("订单号：SO1001", firstRowNo());

        // Check-all selects both orders, so both go into the planning request.
        b.cbCheckAllPrint.performClick();
        b.tvRoutePlanStub.performClick();
        assertEquals("排线中...", b.tvRoutePlanText.getText().toString());
        // The result is polled every 2 s.
        Ui.waitFor(() -> {
            // Each check moves the main looper's clock on by 500 ms, so every fourth check reaches
            // the next 2 s poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return "智能排线".contentEquals(b.tvRoutePlanText.getText());
        });
        assertEquals("排线完成", ShadowToast.getTextOfLatestToast());
        Ui.waitFor(() -> "订单号：SO1002".equals(firstRowNo()));
        Ui.waitFor(() -> b.llRoutePlanningGroups.getVisibility() == View.VISIBLE);
    }

    @Test
    public void routePlanningRefusedByTheBackendIsShown() {
        open("SO1001");
        // Tapping the row selects the order before its owner is changed.
        PrintFixture.rowWithText(root, "订单号：SO1001").performClick();
        // Meanwhile the order went to another driver.
        order("SO1001").addProperty("deliverymanId", 8);

        // Planning a foreign order returns the label to idle and shows the backend's refusal text
        // as a toast.
        b.tvRoutePlanStub.performClick();
        Ui.waitFor(() -> "智能排线".contentEquals(b.tvRoutePlanText.getText()));
        assertEquals("该订单不属于您: SO1001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void printsTicketsOnTheBlePrinterAndMarksThemPrinted() {
        // Building the printer grants the Bluetooth permissions and registers the scan result, so
        // it must exist before the picker scans.
        BlePrinter printer = new BlePrinter("PT-210", "00:11:22:33:44:55");
        open("SO1001");
        // The tag names this screen's picker dialog fragment, which the fixture looks up by tag.
        PrintFixture.connect(host, b.tvConnectPrinter, "printer_pick_order_print", printer);
        Ui.waitFor(() -> "已连接设备: PT-210".contentEquals(b.tvPrinterStatus.getText()));

        PrintFixture.rowWithText(root, "订单号：SO1001").performClick();
        b.btnPrintSelected.performClick();
        // Waits on the stub's isPrinted flag, which changes only when the app marks the order
        // printed after sending the ticket.
        Ui.waitFor(() -> "1".equals(order("SO1001").get("isPrinted").getAsString()));
        // ESC @ first; on LF one line holds the order number, one each item (after its size command).
        String ticket = printer.textFrom(0);
        // The printer got nothing before this test's ticket, so reading from offset 0 holds just
        // that ticket; split drops trailing empty strings.
        List<String> lines = Arrays.asList(ticket.split("\n"));
        assertTrue(ticket, ticket.startsWith("\u001B@") && ticket.contains("鲜果便利店"));
        assertTrue(ticket, lines.stream().anyMatch(l -> l.startsWith("SO1001 | ")));
        assertTrue(ticket, lines.stream().anyMatch(l -> l.endsWith("冷冻鸡翅-"))
                && lines.stream().anyMatch(l -> l.endsWith("速冻水饺-")));
        // Marked printed, it leaves the unprinted list.
        Ui.waitFor(() -> Ui.withText(root, "订单号：SO1001") == null);

        // Disconnecting from the screen brings the status label back to its unconnected text.
        b.tvPrinterDisconnect.performClick();
        Ui.waitFor(() -> "未连接打印机".contentEquals(b.tvPrinterStatus.getText()));
    }

    @Test
    public void printingUnavailableWhenTheShopConfigForbidsIt() {
        // Forbidden before open(), so the screen's first config load already sees false.
        Stub.server().shopConfig(1).addProperty("ALLOW_DELIVERYMAN_PRINT_TICKET", "false");
        open();
        Ui.waitFor(() -> b.llPrintUnavailableMask.getVisibility() == View.VISIBLE);
        assertNotNull(Ui.withText(root, "当前店铺未开放配送员打印"));
        // Under the mask the adapter holds no rows at all, not merely hidden ones.
        assertEquals(0, b.rvPrintOrders.getAdapter().getItemCount());

        // Allowing printing again and tapping retry has to hide the mask and load the list without
        // reopening the tab.
        Stub.server().shopConfig(1).addProperty("ALLOW_DELIVERYMAN_PRINT_TICKET", "true");
        b.tvPrintUnavailableRetry.performClick();
        Ui.waitFor(() -> b.llPrintUnavailableMask.getVisibility() == View.GONE
                && Ui.withText(root, "订单号：SO1001") != null);
    }

    @Test
    public void opensRouteSequenceAdjustmentAndTheLoadingGuideWithTheChosenOrders() {
        open("SO1001");
        PrintFixture.rowWithText(root, "订单号：SO1001").performClick();

        // The appointment window of the chosen order goes into the intent as extras.
        b.llRouteSequenceAdjust.performClick();
        Intent route = shadowOf(host).getNextStartedActivity();
        assertEquals(RouteSequenceAdjustActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(TODAY + " 08:00:00", route.getStringExtra(RouteSequenceAdjustActivity.EXTRA_APPOINT_START));
        assertEquals(TODAY + " 12:00:00", route.getStringExtra(RouteSequenceAdjustActivity.EXTRA_APPOINT_END));
        // The chosen orders travel through RouteSequenceOrderHolder rather than the intent.
        assertEquals("SO1001", RouteSequenceOrderHolder.takePendingOrders().get(0).getOrderNo());

        b.llLoadingGuide.performClick();
        // Started intents come back in launch order, so this one is the guide's.
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(LoadingGuideActivity.class.getName(), guide.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<OrderInfoBean> orders = (ArrayList<OrderInfoBean>) guide.getSerializableExtra(LoadingGuideActivity.EXTRA_ORDERS);
        assertEquals("SO1001", orders.get(0).getOrderNo());
    }

    @Test
    public void printingWithNoPrinterConnectedAsksToConnectAndMarksNothing() {
        open("SO1001");
        PrintFixture.rowWithText(root, "订单号：SO1001").performClick();
        // The precondition is that no printer is connected in this test.
        assertEquals("未连接打印机", b.tvPrinterStatus.getText().toString());

        b.btnPrintSelected.performClick();
        assertEquals("请先连接打印机", ShadowToast.getTextOfLatestToast());
        b.btnPrintSummarySheet.performClick();
        assertEquals("请先连接打印机", ShadowToast.getTextOfLatestToast());
        // Gives any asynchronous mark-printed call time to land before checking that the flag
        // stayed "0".
        Ui.settle(300);
        assertEquals("0", order("SO1001").get("isPrinted").getAsString());
    }

    @Test
    public void markPrintedRefusedByTheBackendIsShownAndTheOrderStaysUnprinted() {
        open("SO1001");
        PrintFixture.rowWithText(root, "订单号：SO1001").performClick();
        // Meanwhile the order went to another driver.
        order("SO1001").addProperty("deliverymanId", 8);

        // Marking asks for confirmation first; only the positive button sends the request.
        b.btnMarkPrinted.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure tip is a new dialog, so the wait is for a latest dialog other than the
        // confirm that is also showing.
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog tip = ShadowDialog.getLatestDialog();
        // The tip puts a fixed failure prefix before the backend's refusal text.
        assertEquals("标记已打印失败：该订单不属于您: SO1001",
                ((TextView) tip.findViewById(android.R.id.message)).getText().toString());
        assertEquals("0", order("SO1001").get("isPrinted").getAsString());
        assertNotNull(Ui.withText(root, "订单号：SO1001"));
    }
}
