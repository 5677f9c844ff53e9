/*
 * Drives the loading guide's list, detail and scan screens under Robolectric against the shared
 * stub backend, then checks both what the screens show and what the stub stored. Tests reach each
 * screen the way the app does: openGuide builds the guide from the stub's task list, detailIntent
 * taps a card's 去装车 and captures the intent it starts, and openScan presses the detail's scan
 * button. Each test that changes a stored quantity first adds {order suffix, snapshot id} to
 * touched, and restore saves 0 for each entry afterwards. Server state is read back through
 * blocking Retrofit calls (stored, status) or the stub's own order record (loaded).
 */
package com.brilalio.distribution.loadingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.order.LoadingGuideActivity;
import com.brilalio.distribution.activity.order.LoadingGuideDetailActivity;
import com.brilalio.distribution.activity.order.LoadingGuideScanActivity;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.bean.request.LoadingGuideBizBody;
import com.brilalio.distribution.bean.request.LoadingGuideSaveProgressRequest;
import com.brilalio.distribution.helper.LoadingGuideScanSoundHelper;
import com.google.gson.JsonObject;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The loading guide against the stub, opened as the task list opens the guide. Every test puts the loaded
 * quantities it changes back to 0 (the stub is shared by the whole run).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class LoadingGuideTest {

    /**
     * Driver id sent with every loading-guide call the helpers make directly: save, stored, status
     * and the stock-out revoke.
     */
    private static final long DRIVER = 7;
    /**
     * Holds the order number without its "SO" prefix, which restore adds back. JUnit builds a new
     * instance for each test, so the list starts empty every time, and a line listed twice only
     * gets zeroed twice.
     */
    private final ArrayList<long[]> touched = new ArrayList<>(); // {order 1001/1002, snapshot id}

    @Before
    public void logIn() {
        Session.login();
        // Gives every media data source a 300 ms duration and no preparation delay, so
        // ShadowMediaPlayer can prepare and play the scan sounds that the scan tests check with
        // isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @After
    public void restore() {
        // Runs after failed tests too, so a line that was changed before an assertion broke is
        // still put back to 0.
        for (long[] t : touched) {
            save("SO" + t[0], t[1], BigDecimal.ZERO);
        }
    }

    @Test
    public void guideShowsStatusesAndStoredTotalsAndOpensDetail() {
        // Registered before the save below, so the line is reset even if the save or a later check
        // fails.
        touched.add(new long[]{1002, 3});
        save("SO1002", 3, BigDecimal.ONE);
        LoadingGuideActivity guide = openGuide();
        View root = guide.findViewById(android.R.id.content);
        // The cards load asynchronously, so the test waits until both merchants' names are on
        // screen.
        Ui.waitFor(() -> Ui.withText(root, "老赵餐馆") != null && Ui.withText(root, "鲜果便利店") != null);
        assertFalse(guide.findViewById(R.id.btn_tab_pending).isShown()); // one list, no tabs

        // 3 + 3 + 2 to load, 1 already stored for SO1002
        assertEquals("装车总数 8 件", text(guide, R.id.tv_header_total));
        // Two points, one for each of the two orders that openGuide selects.
        assertEquals("2", text(guide, R.id.tv_summary_points));
        // 8 to load minus the 1 stored above leaves 7, less whatever the stub counts as loaded for
        // SO1001; with loadedNum 0 the expected text is "7".
        assertEquals(String.valueOf(7 - loaded("SO1001")), text(guide, R.id.tv_summary_qty));
        // This card belongs to SO1002, the order given 1 stored piece above.
        View zhao = card(root, "老赵餐馆");
        // The card shows the 2 pieces to load and the 1 actually loaded.
        assertTrue(Ui.texts(zhao).contains("2件(实装1件)"));
        assertTrue(Ui.texts(zhao).contains("装车中"));

        // Tapping 去装车 on the SO1001 card (鲜果便利店) must start the detail screen.
        Ui.withText(card(root, "鲜果便利店"), "去装车").performClick();
        Intent next = waitStarted(guide);
        assertEquals(LoadingGuideDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SO1001", ((OrderInfoBean) next.getSerializableExtra("loading_guide_detail_order")).getOrderNo());
        // The default is true, so a missing read-only extra also fails this check.
        assertFalse(next.getBooleanExtra("loading_guide_detail_read_only", true));
    }

    @Test
    public void detailRecordsQuantitiesWithStepperAndDialogThenSubmitsNone() {
        // The intent comes from a real tap in the guide, so it carries exactly the extras the
        // guide sets.
        Intent intent = detailIntent("老赵餐馆");
        LoadingGuideDetailActivity detail = Robolectric.buildActivity(LoadingGuideDetailActivity.class, intent).setup().get();
        touched.add(new long[]{1002, 3});

        // One plus tap; the save is sent only after the 300 ms debounce, which afterDebounce lets
        // pass.
        waitRow(detail, "冷鲜猪肉").findViewById(R.id.btn_plus).performClick();
        afterDebounce();
        Ui.waitFor(() -> stored("SO1002", "3").compareTo(BigDecimal.ONE) == 0);
        assertEquals("1", text(waitRow(detail, "冷鲜猪肉"), R.id.tv_actual_value));

        // Tapping the value opens an AlertDialog with an EditText; typing 2 and confirming
        // replaces the quantity rather than stepping it.
        waitRow(detail, "冷鲜猪肉").findViewById(R.id.tv_actual_value).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) findEdit(edit.getWindow().getDecorView())).setText("2");
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        afterDebounce();
        Ui.waitFor(() -> stored("SO1002", "3").compareTo(new BigDecimal(2)) == 0);

        // the stored quantity shows in the next detail
        LoadingGuideDetailActivity again = Robolectric.buildActivity(LoadingGuideDetailActivity.class, intent).setup().get();
        // A second detail built from the same intent reads the 2 back from the stub, not from the
        // first screen's memory.
        assertEquals("2", text(waitRow(again, "冷鲜猪肉"), R.id.tv_actual_value));

        // Two minus taps 50 ms apart fall within one debounce window; starting from 2, the stored
        // value must reach 0 once the debounce has passed.
        waitRow(detail, "冷鲜猪肉").findViewById(R.id.btn_minus).performClick();
        Ui.settle(50);
        waitRow(detail, "冷鲜猪肉").findViewById(R.id.btn_minus).performClick();
        afterDebounce();
        Ui.waitFor(() -> stored("SO1002", "3").signum() == 0);
        // Submits "none loaded" and confirms it in the dialog; success finishes the screen and
        // sets the order's status to NONE.
        detail.findViewById(R.id.btn_action_none).performClick();
        clickDialog(R.id.tv_ensure_positive);
        Ui.waitFor(detail::isFinishing);
        assertEquals("装车提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("NONE", status("SO1002"));
        // a NONE submit leaves a stock-out audit; revoking it lets the order be loaded again
        assertEquals(100, RetrofitUtil.getInstance().getServer()
                .loadingGuideRevokeStockout(DRIVER, biz("SO1002")).blockingFirst().getCode());
    }

    @Test
    public void partialSubmitIsRefusedByTheShopsFullLoadRule() {
        LoadingGuideDetailActivity detail = Robolectric.buildActivity(LoadingGuideDetailActivity.class,
                detailIntent("鲜果便利店")).setup().get();
        touched.add(new long[]{1001, 1});
        waitRow(detail, "冷冻鸡翅").findViewById(R.id.btn_plus).performClick();
        afterDebounce();
        Ui.waitFor(() -> stored("SO1001", "1").compareTo(BigDecimal.ONE) == 0);

        detail.findViewById(R.id.btn_action_partial).performClick();
        clickDialog(R.id.tv_ensure_positive);
        // The stub refuses the submit because this shop requires a full load; the screen stays
        // open and the order stays DRAFT.
        Ui.waitFor(() -> "本门店要求全部装车后才能配送，不能部分装车".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals("DRAFT", status("SO1001"));
    }

    @Test
    public void aQuantityChangedJustBeforeLeavingIsStillSaved() {
        ActivityController<LoadingGuideDetailActivity> c = Robolectric.buildActivity(LoadingGuideDetailActivity.class,
                detailIntent("鲜果便利店")).setup();
        touched.add(new long[]{1001, 1});
        // The plus tap starts the debounce, and the activity is destroyed before it runs out.
        waitRow(c.get(), "冷冻鸡翅").findViewById(R.id.btn_plus).performClick();
        c.pause().stop().destroy(); // back within the 300 ms debounce
        // The save still reaches the stub, so leaving the screen must send a pending change
        // instead of dropping it.
        Ui.waitFor(() -> stored("SO1001", "1").compareTo(BigDecimal.ONE) == 0);
    }

    @Test
    public void scanningABarcodeCountsOneMoreWithTheSuccessSound() throws Exception {
        LoadingGuideScanActivity scan = openScan();
        touched.add(new long[]{1001, 1});
        analyze(scan, "6901000000111");
        Ui.waitFor(() -> "冷冻鸡翅 实装数量已更新".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stored("SO1001", "1").compareTo(BigDecimal.ONE));
        // Reads the helper's static player by reflection to check that the success sound started.
        assertTrue(player("successPlayer").isPlaying());
    }

    @Test
    public void aCodeMatchingNoLineShowsTheErrorWithTheFailSound() throws Exception {
        LoadingGuideScanActivity scan = openScan();
        // A code that matches no line of the order must show the error dialog with the code in it
        // and play the fail sound.
        analyze(scan, "0000NOPE");
        Ui.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该商品不在本订单中: 0000NOPE") != null);
        assertTrue(player("failPlayer").isPlaying());
        // Nothing was counted, so SO1001's loadedNum in the stub stays 0 and touched needs no
        // entry.
        assertEquals(0, loaded("SO1001"));
    }

    // ---- helpers ----

    /** The guide as TaskListFragment starts it: the selected rows of the stub's task list. */
    private LoadingGuideActivity openGuide() {
        // Filters the stub's task list down to SO1001 and SO1002, in the list's own order,
        // matching the two cards the tests expect.
        ArrayList<OrderInfoBean> selected = new ArrayList<>();
        for (OrderInfoBean o : RetrofitUtil.getInstance().getServer().getTaskList("3,4", null, null, null)
                .blockingFirst().getContent()) {
            if ("SO1001".equals(o.getOrderNo()) || "SO1002".equals(o.getOrderNo())) {
                selected.add(o);
            }
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoadingGuideActivity.class);
        intent.putExtra("loading_guide_orders", selected);
        // Opens the guide outside the delivery flow.
        intent.putExtra("loading_guide_delivery_flow", false);
        return Robolectric.buildActivity(LoadingGuideActivity.class, intent).setup().get();
    }

    /** The detail intent the guide sends when its card's 去装车 is tapped. */
    private Intent detailIntent(String merchant) {
        // Each call opens a new guide, waits for the merchant's card and returns the intent that
        // the card's tap started.
        LoadingGuideActivity guide = openGuide();
        View root = guide.findViewById(android.R.id.content);
        Ui.waitFor(() -> Ui.withText(root, merchant) != null);
        Ui.withText(card(root, merchant), "去装车").performClick();
        return waitStarted(guide);
    }

    /** The scan screen as the detail's scan button opens it, camera permission granted. */
    private LoadingGuideScanActivity openScan() {
        LoadingGuideDetailActivity detail = Robolectric.buildActivity(LoadingGuideDetailActivity.class,
                detailIntent("鲜果便利店")).setup().get();
        waitRow(detail, "冷冻鸡翅");
        View fab = detail.findViewById(R.id.fab_scan);
        // A press and a release 50 ms apart at (5, 5) inside the button, delivered as touch events
        // to the scan button.
        long t = SystemClock.uptimeMillis();
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        fab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Read without waiting, so the scan screen must be started synchronously during the touch
        // handling.
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoadingGuideScanActivity.class.getName(), next.getComponent().getClassName());
        // Granted before the scan screen is built, so it starts with the camera permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(LoadingGuideScanActivity.class, next).setup().get();
    }

    /** A decoded code, reported through the capture fragment's AnalyzeCallback as the scanner does. */
    private static void analyze(LoadingGuideScanActivity scan, String code) throws Exception {
        // The capture fragment sits in fl_scan_container; its private analyzeCallback is the
        // listener the scan screen registered.
        CaptureFragment f = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_scan_container);
        Field cb = CaptureFragment.class.getDeclaredField("analyzeCallback");
        cb.setAccessible(true);
        ((CodeUtils.AnalyzeCallback) cb.get(f)).onAnalyzeSuccess(null, code);
    }

    private static MediaPlayer player(String name) throws Exception {
        Field f = LoadingGuideScanSoundHelper.class.getDeclaredField(name);
        f.setAccessible(true);
        // get(null) works only because the field is static, so this reads whichever player the
        // helper currently holds.
        return (MediaPlayer) f.get(null);
    }

    private static Intent waitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent. getNextStartedActivity removes
        // the intent it returns, so the value found while polling must be stored.
        Ui.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static View waitRow(Activity a, String product) {
        View root = a.findViewById(android.R.id.content);
        Ui.waitFor(() -> Ui.withText(root, product) != null);
        // Looks the product up again after the wait and walks up to its list row, so row-level ids
        // such as btn_plus resolve within that row only.
        return rowOf(Ui.withText(root, product));
    }

    /** The RecyclerView row holding a view. */
    private static View rowOf(View v) {
        // Stops at the direct child of a RecyclerView. A view outside any RecyclerView ends in an
        // exception once the walk leaves the view tree.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static View card(View root, String merchant) {
        return rowOf(Ui.withText(root, merchant));
    }

    private static View findEdit(View v) {
        // Depth-first search that returns the first EditText found, or null if the tree has none.
        if (v instanceof EditText) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static void clickDialog(int id) {
        // Uses the latest dialog shown, so it must be called right after the tap that opened the
        // dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Lets the detail's 300 ms save debounce pass. */
    private static void afterDebounce() {
        // 350 ms passes the 300 ms debounce with 50 ms to spare; idleFor moves the paused main
        // looper's clock forward and runs the tasks that are due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    private static LoadingGuideBizBody biz(String orderNo) {
        LoadingGuideBizBody b = new LoadingGuideBizBody();
        // Every order in these tests is a sales order, so each direct call uses SALES_ORDER.
        b.bizType = "SALES_ORDER";
        b.orderNo = orderNo;
        return b;
    }

    private static void save(String orderNo, long snapshotId, BigDecimal actual) {
        LoadingGuideSaveProgressRequest b = new LoadingGuideSaveProgressRequest();
        b.bizType = "SALES_ORDER";
        b.orderNo = orderNo;
        b.orderProductSnapshotId = snapshotId;
        b.actualNum = actual;
        // Blocks until the stub answers, so the stored value is in place before the caller
        // continues.
        RetrofitUtil.getInstance().getServer().loadingGuideSaveProgress(DRIVER, b).blockingFirst();
    }

    /** What the stub's detail reports as stored for one line. */
    private static BigDecimal stored(String orderNo, String snapshotId) {
        for (com.brilalio.distribution.bean.loadingguide.LoadingGuideProductBean p : RetrofitUtil.getInstance()
                .getServer().loadingGuideDetail(DRIVER, biz(orderNo)).blockingFirst().getContent().products) {
            // Matches the snapshot id as text; if no line matches, the test fails with "no line"
            // and the id.
            if (snapshotId.equals(String.valueOf(p.orderProductSnapshotId))) {
                return p.actualNum;
            }
        }
        throw new AssertionError("no line " + snapshotId);
    }

    private static String status(String orderNo) {
        return RetrofitUtil.getInstance().getServer().loadingGuideDetail(DRIVER, biz(orderNo)).blockingFirst().getContent().status;
    }

    private static int loaded(String orderNo) {
        JsonObject o = Stub.server().order(orderNo);
        // Reads loadedNum from the stub's own order record rather than through the API; intValue
        // drops any fraction.
        return o.get("loadedNum").getAsBigDecimal().intValue();
    }
}
