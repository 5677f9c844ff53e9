/*
 * Drives the task-list fragment inside a Robolectric activity built like the main screen, against
 * the in-process stub server. The tests check what the fragment's rows, buttons, dialogs and
 * started screens do to the stub's order, driver and shop records. Every test calls open() first,
 * which hosts the fragment, waits for the list and the daily prompt, and then dismisses the
 * prompt. After that, row(), tap(), dialogWith() and started() find rows by their merchant label,
 * click inside them, and collect the dialogs and intents that follow. keepState() deep-copies the
 * four seed orders, driver 7 and shop config 1, and restore() writes those copies back into the
 * same live objects along with three GlobalConfig values.
 */
package com.brilalio.distribution.tasklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brilalio.distribution.MyApplication;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.PrintTallySheetActivity;
import com.brilalio.distribution.activity.QRcodeActivity;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.activity.address.PhotoBrowserActivity;
import com.brilalio.distribution.activity.address.UpdateAddressActivity;
import com.brilalio.distribution.activity.order.Activity_SortOrder;
import com.brilalio.distribution.activity.order.Activity_UploadOrderInFo;
import com.brilalio.distribution.activity.order.LoadingGuideActivity;
import com.brilalio.distribution.activity.order.OrderInfoActivity;
import com.brilalio.distribution.activity.personal.Activity_JCVideoPlayer;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.home.HumorImgAndVideoBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.fragments.TaskListFragment;
import com.brilalio.distribution.views.MyRadioButton;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * The task list tab and its 排序, hosted as MainActivity hosts it (fl_content plus the rb_task_list
 * tab it badges), against the stub. Seed orders of 张师傅: SO1001, SO1002 assigned (3), SO1003 in
 * transit (4), SO1004 delivered (5); SO1004 is put back to assigned where a test needs a pending
 * order of its own. Every stub record a test touches is restored afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class TaskListFragmentTest {

    /**
     * Must match the shop's daily prompt exactly, because open() waits until a showing dialog
     * contains this text and keeps waiting if the served prompt differs.
     */
    private static final String PROMPT = "今日提示：冷链商品请全程保持-18℃以下，送达后拍照留证。";

    /**
     * Keyed by identity, not equality, so two records with equal contents still get separate
     * entries. restore() refills each original object instead of replacing it, so the stub keeps
     * working with the same objects.
     */
    private final Map<JsonObject, JsonObject> saved = new IdentityHashMap<>();
    /**
     * GlobalConfig values as they were before the test; restore() writes them back.
     */
    private double lat, lng;
    private boolean debug;
    /**
     * Set by open(); stays null if a test fails before open() builds the host, which restore()
     * checks.
     */
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity host;
    /**
     * The fragment's task list, looked up once per open(); row() and merchants() read only its
     * laid-out children.
     */
    private RecyclerView rv;

    /**
     * Runs before each test: logs in and snapshots every stub record and global that tests change.
     */
    @Before
    public void keepState() {
        Session.login();
        for (String no : new String[]{"SO1001", "SO1002", "SO1003", "SO1004"}) {
            keep(Stub.server().order(no));
        }
        // Driver 7 is the id that the upload and self-route intents carry. Tests that take a
        // location fix expect lat and lng to be written into this record.
        keep(Stub.server().driver(7));
        // Shop 1's config holds the flags tests flip, DELIVERY_ORDER_LOGIC_ENABLE and
        // ORDER_SEQUENCE_FUNCTION_STATUS.
        keep(Stub.server().shopConfig(1));
        // Static globals outlive the test instance, so they are saved here;
        // tallySheetEntryShowsInDebugBuilds sets ISDEBUG to true.
        lat = GlobalConfig.LATITUDE;
        lng = GlobalConfig.LONGITUDE;
        debug = GlobalConfig.ISDEBUG;
    }

    @After
    public void restore() {
        // The host is torn down before the records are reset below. It is null when no activity
        // was built.
        if (controller != null) {
            controller.pause().stop().destroy(); // its LiveEventBus observers go with it
        }
        // Each live record is emptied and refilled in place from its copy. The key set is copied
        // into a list first, because removing keys while iterating the live set would fail.
        saved.forEach((live, copy) -> {
            new ArrayList<>(live.keySet()).forEach(live::remove);
            // Properties a test added, such as preTemperature or sequenceId, are gone afterwards,
            // because every key was removed before the copy's keys were put back.
            copy.entrySet().forEach(e -> live.add(e.getKey(), e.getValue()));
        });
        GlobalConfig.LATITUDE = lat;
        GlobalConfig.LONGITUDE = lng;
        GlobalConfig.ISDEBUG = debug;
    }

    /**
     * deepCopy detaches the snapshot, so later writes to the live record cannot reach it.
     */
    private void keep(JsonObject live) {
        saved.put(live, live.deepCopy());
    }

    /**
     * Opens the plain tab with newInstance(1, "taskList"); only opensTheLocationCorrection passes
     * its own subclass instead.
     */
    private void open() {
        open(TaskListFragment.newInstance(1, "taskList"));
    }

    /** The tab as MainActivity adds it; waits for the list and the shop's daily prompt, then closes the prompt. */
    private void open(TaskListFragment tab) {
        // setup() takes the host through create, start and resume before the layout below is
        // attached.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        host = controller.get();
        // A vertical layout in which fl_content takes all spare height (height 0, weight 1) above
        // the rb_task_list button.
        LinearLayout root = new LinearLayout(host);
        root.setOrientation(LinearLayout.VERTICAL);
        FrameLayout content = new FrameLayout(host);
        content.setId(R.id.fl_content);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        MyRadioButton rbTaskList = new MyRadioButton(host);
        rbTaskList.setId(R.id.rb_task_list);
        root.addView(rbTaskList);
        host.setContentView(root);
        // commitNow attaches the fragment synchronously, so its view, including sv_task_list,
        // exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(R.id.fl_content, tab).commitNow();
        rv = host.findViewById(R.id.sv_task_list);
        // Both the first page of orders and the daily prompt must appear. Dismissing dialogs
        // before the prompt shows would let it pop up later over a test's own dialogs.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() > 0 && dialogWith(PROMPT) != null);
        // Runs 300 ms of pending main-looper work, so dialogs queued after the prompt are shown
        // too and then closed by the loop below.
        Ui.settle(300);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            d.dismiss();
        }
    }

    /**
     * getShownDialogs also keeps dismissed dialogs, so isShowing filters them out. The first
     * showing dialog whose window contains the text is returned, and null means there is none.
     */
    private Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && Ui.withText(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Searches only rows currently laid out as children; the tall h1600dp screen keeps every seed
     * row on screen. The trailing hyphen matches the merchant label as a row shows it.
     */
    private View row(String merchant) {
        // Settles first so rows rebound by the last click are current before the search.
        Ui.settle(50);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Ui.withText(rv.getChildAt(i), merchant + "-") != null) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + merchant);
    }

    /**
     * Clicks a view inside the row, then settles so the work queued by the click runs before the
     * caller checks anything.
     */
    private void tap(String merchant, int id) {
        row(merchant).findViewById(id).performClick();
        Ui.settle(50);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /**
     * Clicks ll_left, which these tests use to make the tab load its list again from the stub.
     */
    private void reload() {
        host.findViewById(R.id.ll_left).performClick();
    }

    /**
     * Reads the live stub record, so it sees whatever the fragment's last request wrote there.
     */
    private static String status(String no) {
        return Stub.server().order(no).get("orderStatus").getAsString();
    }

    /**
     * Writes straight into the stub record; the fragment sees it only on its next load, and
     * restore() undoes it.
     */
    private static void setStatus(String no, String status) {
        Stub.server().order(no).addProperty("orderStatus", status);
    }

    private void search(String text) {
        ((EditText) host.findViewById(R.id.cet_warning_key)).setText(text);
        host.findViewById(R.id.tv_search_key).performClick();
    }

    /** Location granted and a fix from the device at lat/lng (GPS last known position). */
    private static void locatedAt(double lat, double lng) {
        // Both fine and coarse permission are granted, so either check the fragment makes passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        // Stamped with the current time, so the fix has no age when it is read.
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** The fragment waits 1.2 s for the fresh fix before it acts. */
    private static void afterFreshFix() {
        // 1300 ms of main-looper time covers the 1.2 s wait with 100 ms to spare. idleFor advances
        // the paused looper's clock and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
    }

    private String distance(String merchant) {
        return ((TextView) row(merchant).findViewById(R.id.tv_location_distance)).getText().toString();
    }

    private Intent started() {
        // A one-slot array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes each intent it returns, so the one that ends the wait cannot be fetched a second
        // time.
        Intent[] i = new Intent[1];
        Ui.waitFor(() -> (i[0] = shadowOf(host).getNextStartedActivity()) != null);
        return i[0];
    }

    @Test
    public void listsAssignedAndInTransitOrdersWithSearchAndPullToRefresh() {
        open(); // the daily prompt showed
        // Three orders are listed: SO1001 and SO1002 assigned and SO1003 in transit. SO1004 is
        // delivered and left out, so its label is absent below.
        assertEquals("派件列表(3)", text(R.id.tv_title));
        assertTrue(Ui.texts(row("鲜果便利店")).containsAll(java.util.Arrays.asList("待配送", "开始配送")));
        assertTrue(Ui.texts(row("陈记生鲜")).containsAll(java.util.Arrays.asList("派送中", "我已送达")));
        assertTrue(Ui.texts(rv).contains("老赵餐馆-"));
        assertFalse(Ui.texts(rv).contains("刘家小超市-"));
        assertFalse(Ui.texts(rv).contains("纠正地址"));
        // This test leaves ISDEBUG as saved, so the tally-sheet button is hidden;
        // tallySheetEntryShowsInDebugBuilds covers the visible case.
        assertEquals(View.GONE, host.findViewById(R.id.btn_print_delivery).getVisibility());
        assertEquals("车辆绑定已停用", text(R.id.bt_QRcode));

        search("陈记");
        // The search narrows the list to one row, and the title's count follows it.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("派件列表(1)", text(R.id.tv_title));
        assertTrue(Ui.texts(rv).contains("陈记生鲜-"));

        // the server puts SO1004 back in transit; a pull (search cleared) shows it
        setStatus("SO1004", "4");
        ((EditText) host.findViewById(R.id.cet_warning_key)).setText("");
        // A real drag on the refresh layout: down at y 100, moves to 150 and then 600, and up at
        // 600, which is 500 px in all. Because the search box is empty, the refresh fetches every
        // order.
        View pull = host.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 150, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 600, 0));
        // 600 ms lets the refresh animation and request get going before the wait for four rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Four rows now, because SO1004 is back in transit alongside the three earlier orders.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("派件列表(4)", text(R.id.tv_title));
        assertTrue(Ui.texts(row("刘家小超市")).contains("派送中"));
    }

    @Test
    public void searchMatchingNothingShowsNoOrders() {
        open();
        search("不存在的商户");
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        // An empty result is reported by toast, the title loses its count, and the depart button
        // is hidden.
        assertEquals("暂无相关订单", ShadowToast.getTextOfLatestToast());
        assertEquals("派件列表", text(R.id.tv_title));
        assertEquals(View.GONE, host.findViewById(R.id.bt_start_destribution).getVisibility());
    }

    @Test
    public void startsTransportWithTheChosenTemperature() {
        setStatus("SO1004", "3");
        open();
        tap("刘家小超市", R.id.bt_set_delivery_status);
        Dialog start = dialogWith("商户“ 刘家小超市 ”的货确定开始配送？");
        TextView temperature = start.findViewById(R.id.tv_temperature);
        // The start dialog opens at -18 ℃, the bottom of the picker's range.
        assertEquals("-18 ℃", temperature.getText().toString());

        start.findViewById(R.id.rl_temperature).performClick();
        android.app.AlertDialog picker = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker wheel = find(picker.getWindow().getDecorView(), NumberPicker.class);
        // The wheel value counts from the range's lowest temperature, so 13 means -18 + 13 = -5,
        // the value checked below.
        wheel.setValue(13); // -18 .. 15
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle(50);
        assertEquals("-5 ℃", temperature.getText().toString());

        start.findViewById(R.id.tv_sure).performClick();
        // Confirming sends the start request. The stub record then shows status 4 and the chosen
        // temperature as preTemperature.
        Ui.waitFor(() -> "4".equals(status("SO1004")));
        assertEquals("-5", Stub.server().order("SO1004").get("preTemperature").getAsString());
        // The row switches to its in-transit form, whose button reads 我已送达.
        Ui.waitFor(() -> Ui.texts(row("刘家小超市")).contains("我已送达"));
        assertTrue(Ui.texts(row("刘家小超市")).contains("派送中"));
        // Only the confirmed order changed; the other assigned order is still 3.
        assertEquals("3", status("SO1001"));

        // A reload from the server must show the same state, so the row change was not only local.
        reload();
        Ui.settle(300);
        assertTrue(Ui.texts(row("刘家小超市")).contains("派送中"));
    }

    @Test
    public void deliveryOrderFlowListsDeliveryOrdersAndStartsTransportByDeliveryNo() {
        // With this flag the tab follows the delivery-order flow: the claim area is hidden and an
        // expanded row shows a delivery number.
        Stub.server().shopConfig(1).addProperty("DELIVERY_ORDER_LOGIC_ENABLE", "true");
        open();
        assertEquals(View.GONE, host.findViewById(R.id.ll_claim_order).getVisibility());
        tap("鲜果便利店", R.id.ll_stretch); // the order flow's list carries no delivery number
        // Expanded, the row shows DO1001, the delivery number the start request goes out with.
        assertTrue(Ui.texts(row("鲜果便利店")).contains("配送单号 DO1001"));
        tap("鲜果便利店", R.id.bt_set_delivery_status);
        dialogWith("商户“ 鲜果便利店 ”的货确定开始配送？").findViewById(R.id.tv_sure).performClick();
        // SO1001, the order behind DO1001, ends up in transit.
        Ui.waitFor(() -> "4".equals(status("SO1001")));
        Ui.waitFor(() -> Ui.texts(row("鲜果便利店")).contains("派送中"));
    }

    @Test
    public void departsTheSelectedOrdersAfterSelectAll() {
        setStatus("SO1004", "3");
        open();
        // Before anything is ticked, the button counts the three assigned orders.
        assertEquals("立即发车(3单待配送)", text(R.id.bt_start_destribution));
        host.findViewById(R.id.cb_select_all).performClick();
        Ui.settle(50);
        // Select all ticks the three assigned orders out of four rows; SO1003, in transit, is not
        // ticked.
        assertEquals("3/4", text(R.id.tv_select_count));
        assertEquals("立即发车(3单待配送,已选3单)", text(R.id.bt_start_destribution));
        // Unticking SO1001 and SO1002 leaves only SO1004 ticked, giving 1/4.
        tap("鲜果便利店", R.id.fl_select);
        tap("老赵餐馆", R.id.fl_select);
        assertEquals("1/4", text(R.id.tv_select_count));

        host.findViewById(R.id.bt_start_destribution).performClick();
        // The confirmation names the ticked count, 1.
        Dialog sure = dialogWith("您确定要将已选1单标记为配送中？");
        sure.findViewById(R.id.tv_ensure_positive).performClick();
        // Only SO1004 departs. The unticked assigned orders stay at 3, and the button drops to two
        // pending.
        Ui.waitFor(() -> "4".equals(status("SO1004")));
        assertEquals("3", status("SO1001"));
        assertEquals("3", status("SO1002"));
        Ui.waitFor(() -> "立即发车(2单待配送)".equals(text(R.id.bt_start_destribution)));
        assertTrue(Ui.texts(row("刘家小超市")).contains("派送中"));
    }

    @Test
    public void departWithNothingSelectedIsRefused() {
        open();
        host.findViewById(R.id.bt_start_destribution).performClick();
        // With nothing ticked, the button refuses by toast and opens no confirmation.
        assertEquals("请选择要发车的待配送订单", ShadowToast.getTextOfLatestToast());
        assertNull(dialogWith("温馨提示"));
        assertEquals("3", status("SO1001"));
    }

    @Test
    public void deliveredOpensTheUploadScreenAfterTheDistanceCheck() {
        open();
        // Before any location permission is granted, the distance text says positioning is off.
        assertEquals("未开启定位", distance("陈记生鲜"));
        locatedAt(30.2745, 120.1555); // about 60 m from 陈记生鲜
        tap("陈记生鲜", R.id.bt_set_delivery_status);
        // The delivered button shows a busy label while it waits for the fresh fix.
        assertTrue(Ui.texts(row("陈记生鲜")).contains("处理中..."));
        afterFreshFix();
        // Every row takes its distance from the same fix: 59 m to SO1003's address and 375 m to
        // SO1001's. The 59 m is inside the 500 m limit the next test runs into.
        assertEquals("距离59m", distance("陈记生鲜")); // the rows take the fix too
        assertEquals("距离375m", distance("鲜果便利店"));
        Intent upload = started();
        assertEquals(Activity_UploadOrderInFo.class.getName(), upload.getComponent().getClassName());
        assertEquals("SO1003", upload.getStringExtra("orderNo"));
        // This is the order flow, so no delivery number is passed; driver id 7 and the default -18
        // travel with the order number.
        assertNull(upload.getStringExtra("deliveryNo"));
        assertEquals("7", upload.getStringExtra("deliverymanId"));
        assertEquals("-18", upload.getStringExtra("preTemperature"));
        JsonObject driver = Stub.server().driver(7);
        // The fix is also reported to the server, and the driver record takes the same
        // coordinates.
        Ui.waitFor(() -> driver.has("lat") && driver.get("lat").getAsDouble() == 30.2745);
        assertEquals(120.1555, driver.get("lng").getAsDouble(), 0);
    }

    @Test
    public void deliveryFarFromTheConsigneeIsRefused() {
        open();
        // Far enough from SO1003's address to exceed the 500 m limit named in the toast.
        locatedAt(30.3000, 120.2000);
        tap("陈记生鲜", R.id.bt_set_delivery_status);
        afterFreshFix();
        Ui.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("超出可送达范围500米"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前位置距收货地址约"));
        // The button leaves its busy label, nothing is started, and the order stays in transit.
        Ui.waitFor(() -> Ui.texts(row("陈记生鲜")).contains("我已送达"));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("4", status("SO1003"));
    }

    @Test
    public void vehicleBindingScanShowsItIsDisabled() {
        open();
        // Camera and media-read permissions are granted up front, so tapping scan starts the scan
        // screen directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        host.findViewById(R.id.ll_scan).performClick();
        assertEquals(QRcodeActivity.class.getName(), started().getComponent().getClassName());
        ((MyApplication) RuntimeEnvironment.getApplication()).getHandler().obtainMessage(10006, 1, 0, "VEHICLE-Z001").sendToTarget();
        Ui.settle(50);
        assertEquals("车辆绑定功能已停用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheLoadingGuideWithTheSelectedOrders() {
        open();
        host.findViewById(R.id.ll_loading_guide).performClick();
        // With nothing ticked, the guide first refuses by toast.
        assertEquals("请选择需要装车指引的订单", ShadowToast.getTextOfLatestToast());
        tap("鲜果便利店", R.id.fl_select);
        tap("老赵餐馆", R.id.fl_select);
        host.findViewById(R.id.ll_loading_guide).performClick();
        Intent guide = started();
        assertEquals(LoadingGuideActivity.class.getName(), guide.getComponent().getClassName());
        List<String> nos = new ArrayList<>();
        // The orders arrive as a serialized list in list order: SO1001, then SO1002.
        for (OrderInfoBean o : (ArrayList<OrderInfoBean>) guide.getSerializableExtra("loading_guide_orders")) {
            nos.add(o.getOrderNo());
        }
        assertEquals(java.util.Arrays.asList("SO1001", "SO1002"), nos);
        // The default passed here is true, so reading false proves the intent set it: this is the
        // order flow, not the delivery flow.
        assertFalse(guide.getBooleanExtra("loading_guide_delivery_flow", true));
    }

    @Test
    public void selfRoutePageOpensWhenTheShopEnablesIt() {
        open();
        // The page's URL carries the fix, so a location is set before the tap.
        locatedAt(30.2745, 120.1555);
        host.findViewById(R.id.ll_self_route).performClick();
        afterFreshFix();
        Intent web = started();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // Driver 7 and warehouse 3 lead the query, the three listed orders follow as orderNos, and
        // the fix ends it.
        assertTrue(url, url.startsWith("https://service.delivery-app.example/h5/selfRoute?deliverymanId=7&warehouseId=3&"));
        assertTrue(url, url.contains("orderNos=SO1001,SO1002,SO1003"));
        assertTrue(url, url.endsWith("&lat=30.2745&lng=120.1555"));

        // Turning the shop flag off and taking the host through pause and resume makes the tab
        // read the config again and hide the entry.
        Stub.server().shopConfig(1).addProperty("ORDER_SEQUENCE_FUNCTION_STATUS", "false");
        controller.pause().resume();
        Ui.waitFor(() -> host.findViewById(R.id.ll_self_route).getVisibility() == View.GONE);
    }

    @Test
    public void sendsTheDeliveredSms() {
        open();
        // The stub's sent-SMS list is not among the restored records, so counts are taken relative
        // to its size here.
        int before = Stub.server().deliveredSms().size();
        tap("陈记生鲜", R.id.tv_action_sms);
        AlertDialog ask = (AlertDialog) dialogWith("确定发送订单已经送达的通知短信给陈记生鲜吗");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        List<JsonObject> sent = Stub.server().deliveredSms();
        assertEquals(before + 1, sent.size());
        // The new record sits at index before and names SO1003 and its consignee's phone.
        assertEquals("SO1003", sent.get(before).get("orderNo").getAsString());
        assertEquals("13900000013", sent.get(before).get("telephone").getAsString());

        // an order not yet on its way gets the server's refusal
        tap("鲜果便利店", R.id.tv_action_sms);
        ((AlertDialog) dialogWith("确定发送订单已经送达的通知短信给鲜果便利店吗")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.waitFor(() -> "订单未在配送中，不能发送送达短信".equals(ShadowToast.getTextOfLatestToast()));
        // The refused request adds nothing to the sent list.
        assertEquals(before + 1, Stub.server().deliveredSms().size());
    }

    @Test
    public void callsTheConsignee() {
        open();
        tap("陈记生鲜", R.id.tv_merchant_telephone);
        // The confirmation is a PopupWindow, not a dialog, so it is read from the application's
        // shadow.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View window = confirm.getContentView();
        assertEquals("拨打电话13900000013", ((TextView) window.findViewById(R.id.tv_confirm_window_title)).getText().toString());
        TextView call = window.findViewById(R.id.tv_confirm_window_sure);
        assertEquals("呼叫", call.getText().toString());
        call.performClick();
        Intent dial = started();
        // ACTION_DIAL only opens the dialer with the number filled in; no call permission is
        // needed.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000013", dial.getDataString());
        // Calling also closes the confirmation window.
        assertFalse(confirm.isShowing());
    }

    @Test
    public void navigatesToTheConsignee() {
        open();
        tap("陈记生鲜", R.id.ll_action_nav);
        Intent nav = started();
        assertEquals(Intent.ACTION_VIEW, nav.getAction());
        // The geo URI starts with the consignee's stored coordinates, 30.2741,120.1551, not with a
        // device fix.
        assertTrue(nav.getDataString(), nav.getDataString().startsWith("geo:30.2741,120.1551?q="));
    }

    @Test
    public void opensTheLocationCorrection() {
        // The subclass records the request code that the fragment itself passes to
        // startActivityForResult.
        RequestCodeTab tab = new RequestCodeTab();
        open(tab);
        tap("陈记生鲜", R.id.tv_action_fix_location);
        // Started for result, so it sits in the for-result queue that started() does not read.
        Intent fix = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(UpdateAddressActivity.class.getName(), fix.getComponent().getClassName());
        assertEquals(20201, tab.requestCode);
        OrderInfoBean bean = (OrderInfoBean) fix.getSerializableExtra("orderInfoBean");
        assertEquals("SO1003", bean.getOrderNo());
        // The serialized order carries the stored latitude as a string.
        assertEquals("30.2741", bean.getAddressLat());
    }

    @Test
    public void opensTheOrderDetails() {
        open();
        // Tapping the time range opens the details, which receive shopId and a one-element list
        // along with the order number.
        tap("陈记生鲜", R.id.ll_time_range);
        Intent info = started();
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("SO1003", info.getStringExtra("orderNo"));
        assertEquals("1", info.getStringExtra("shopId"));
        assertEquals(1, ((List<?>) info.getSerializableExtra("list")).size());
    }

    @Test
    public void rowCopiesNumbersPreviewsPhotosAndPlaysTheDropOffVideo() {
        // Media URLs point at the stub's own files path, so the thumbnails load from it.
        String files = Stub.baseUrl() + "files/";
        JsonObject o = Stub.server().order("SO1003");
        o.addProperty("putPlaceImageUrls", files + "door.jpg");
        o.addProperty("putPlaceVideoUrls", files + "door.mp4");
        JsonObject audit = new JsonObject();
        audit.addProperty("description", "后门进");
        audit.addProperty("imageURLs", files + "gate.jpg");
        // The latest address audit supplies the description and the photo shown in the flow
        // layout.
        o.add("deliveryAddressLatestAuditInfo", audit);
        open();
        // Expanding the row shows the address description and the drop-off media.
        tap("陈记生鲜", R.id.ll_stretch);
        View row = row("陈记生鲜");
        assertTrue(Ui.texts(row).contains("地址描述：后门进"));

        row.findViewById(R.id.iv_copy_order_no).performClick();
        ClipboardManager cm = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy icon puts the bare order number on the clipboard.
        assertEquals("SO1003", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("订单号已复制", ShadowToast.getTextOfLatestToast());

        ((ViewGroup) row.findViewById(R.id.mFlowTabLayout)).getChildAt(0).performClick();
        Intent photo = started();
        assertEquals(PhotoBrowserActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(files + "gate.jpg", photo.getStringArrayExtra("imageUrls")[0]);

        RecyclerView media = row.findViewById(R.id.rv_putPlace);
        // Two media items, the photo first and then the video.
        Ui.waitFor(() -> media.getChildCount() == 2);
        media.getChildAt(0).performClick();
        Intent door = started();
        assertEquals(PhotoBrowserActivity.class.getName(), door.getComponent().getClassName());
        // The browser built from the intent shows one page, only the door photo.
        ViewPager pager = find(Robolectric.buildActivity(PhotoBrowserActivity.class, door).setup().get()
                .findViewById(android.R.id.content), ViewPager.class);
        assertEquals(1, pager.getAdapter().getCount());

        media.getChildAt(1).performClick();
        Intent video = started();
        assertEquals(Activity_JCVideoPlayer.class.getName(), video.getComponent().getClassName());
        // The video screen receives the URL inside a serialized bean.
        assertEquals(files + "door.mp4", ((HumorImgAndVideoBean) video.getSerializableExtra("needVideoUrlBean")).urlPath);
    }

    @Test
    public void tallySheetEntryShowsInDebugBuilds() {
        GlobalConfig.ISDEBUG = true;
        open();
        View print = host.findViewById(R.id.btn_print_delivery);
        assertEquals(View.VISIBLE, print.getVisibility());
        print.performClick();
        assertEquals(PrintTallySheetActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void sortOpensFromTheListAndTheListComesBackInTheSavedOrder() {
        Activity_SortOrder screen = openSort();
        RecyclerView sort = screen.findViewById(R.id.sv_task_list);
        // The save button stays hidden until the order has changed.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_sure).getVisibility());
        // Dragging the first row onto the second swaps them.
        drag(sort, 0, 1);
        assertEquals(Arrays.asList("老赵餐馆", "鲜果便利店", "陈记生鲜"), merchants(sort));
        screen.findViewById(R.id.tv_sure).performClick();
        Ui.waitFor(screen::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving writes sequence ids; SO1002, now first, gets 1.
        assertEquals(1, Stub.server().order("SO1002").get("sequenceId").getAsInt());

        controller.resume(); // back on the list, which reloads
        // The list reloads in the saved order, with SO1003 still last.
        Ui.waitFor(() -> Arrays.asList("老赵餐馆-", "鲜果便利店-", "陈记生鲜-").equals(merchants(rv)));
    }

    @Test
    public void aRefusedSaveHidesTheSpinnerAndKeepsTheScreen() {
        Activity_SortOrder screen = openSort();
        drag(screen.findViewById(R.id.sv_task_list), 0, 1);
        // SO1002 now belongs to driver 8, so the server refuses the whole save.
        Stub.server().order("SO1002").addProperty("deliverymanId", 8); // reassigned meanwhile
        screen.findViewById(R.id.tv_sure).performClick();
        // The latest dialog right after the tap is the saving spinner.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        Ui.waitFor(() -> "该订单不属于您: SO1002".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(spinner.isShowing());
        assertFalse(screen.isFinishing());
        // Nothing was written: SO1001 still has no sequence id.
        assertFalse(Stub.server().order("SO1001").has("sequenceId"));
    }

    /** Taps 排序 on the list as shown; the sort screen opens over it with those rows. */
    private Activity_SortOrder openSort() {
        open();
        host.findViewById(R.id.tv_sort).performClick();
        Intent sort = started();
        assertEquals(Activity_SortOrder.class.getName(), sort.getComponent().getClassName());
        // The list is paused as it would be under the new screen; the first sort test's
        // controller.resume() brings it back.
        controller.pause();
        // The sort screen is built separately from the intent the list started.
        Activity_SortOrder screen = Robolectric.buildActivity(Activity_SortOrder.class, sort).setup().get();
        // It receives the three pending rows in the list's order.
        assertEquals(Arrays.asList("鲜果便利店", "老赵餐馆", "陈记生鲜"), merchants(screen.findViewById(R.id.sv_task_list)));
        return screen;
    }

    /** The merchant each row shows, top to bottom. */
    private static List<String> merchants(RecyclerView list) {
        // Settles so a just-finished drag is laid out before positions are read.
        Ui.settle(50);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Children are sorted by on-screen Y, because after a drag their child order need not
        // match the visible order.
        rows.sort((a, b) -> Float.compare(a.getY(), b.getY()));
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            TextView name = row.findViewById(R.id.tv_merchant_name);
            // Rows without tv_merchant_name fall back to their first text. In the task list that
            // is the hyphenated label, as the first sort test's last check expects.
            out.add(name != null ? name.getText().toString() : Ui.texts(row).get(0));
        }
        return out;
    }

    /** Long-presses the row at position from and drags it onto the row at position to. */
    private static void drag(RecyclerView rv, int from, int to) {
        // Both positions must be laid out; findViewHolderForAdapterPosition returns null
        // otherwise, and this line would throw.
        View a = rv.findViewHolderForAdapterPosition(from).itemView, b = rv.findViewHolderForAdapterPosition(to).itemView;
        // just past the target row's far edge, and not past the list's edge (that would scroll it)
        float x = a.getX() + a.getWidth() / 2f, y = a.getY() + a.getHeight() / 2f;
        // Ends 4 px past the target's far edge. Example: rows 100 px tall at 0 and 100, dragging 0
        // to 1, give y 50 and an offset of 200 + 4 - 100 = 104. toY is then 154, which moves the
        // dragged row's bottom from 100 to 204.
        float toY = y + (to > from ? b.getBottom() + 4 - a.getBottom() : b.getTop() - 4 - a.getTop());
        long down = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)); // long press
        // Ten equal steps, each followed by 20 ms of looper time, so the move arrives as a drag
        // and not a jump.
        for (int i = 1; i <= 10; i++) {
            rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the drop animation
    }

    /** The tab, noting the request code it starts a screen for result with. */
    public static class RequestCodeTab extends TaskListFragment {
        int requestCode;

        @Override
        public void startActivityForResult(Intent intent, int code) {
            requestCode = code;
            super.startActivityForResult(intent, code);
        }
    }

    /**
     * Depth-first in child index order, including the root itself; returns the first view of the
     * type, or null if there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
