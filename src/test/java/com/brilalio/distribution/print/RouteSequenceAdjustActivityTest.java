/*
 * Opens RouteSequenceAdjustActivity with the intent OrderPrintFragment starts, drags merchants on
 * its grid through the grid's own ItemTouchHelper callback, and checks the manualSortNo values the
 * stub holds after saving and after restoring the system order. A second test checks that the
 * shown distance picks up a location fix that arrives after the page has been paused and resumed.
 * setUp snapshots both orders, marks SO1002 unprinted so both are listed, and hosts the tab in a
 * bare activity. tearDown restores the orders and zeroes the GlobalConfig coordinates.
 */
package com.brilalio.distribution.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.order.RouteSequenceAdjustActivity;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.fragments.OrderPrintFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

/** The merchants of the chosen orders on the grid, dragged into a new order, saved, then restored. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class RouteSequenceAdjustActivityTest {
    private Runnable restoreOrders;
    private AppCompatActivity host;
    private OrderPrintFragment tab;

    @Before
    public void setUp() {
        restoreOrders = PrintFixture.keepOrders("SO1001", "SO1002");
        // Both orders must be listed, because openAdjustment waits for exactly two rows.
        Stub.server().order("SO1002").addProperty("isPrinted", "0");
        Session.login();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        tab = OrderPrintFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
    }

    @After
    public void tearDown() {
        restoreOrders.run();
        // These are static fields, so they are zeroed here and not left for the next test.
        GlobalConfig.LATITUDE = 0;
        GlobalConfig.LONGITUDE = 0;
    }

    private String firstRowNo() {
        View row = tab.mBinding.rvPrintOrders.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_print_row_no)).getText().toString();
    }

    /** Chooses both orders on the tab and opens the adjustment as the tab does. */
    private Intent openAdjustment() {
        // Two children means both orders are laid out and can be checked.
        Ui.waitFor(() -> tab.mBinding.rvPrintOrders.getChildCount() == 2);
        // Checking only when unchecked matters on the second call: after the first save the box is
        // still checked, and a click would clear both orders.
        if (!tab.mBinding.cbCheckAllPrint.isChecked()) {
            tab.mBinding.cbCheckAllPrint.performClick();
        }
        tab.mBinding.llRouteSequenceAdjust.performClick();
        // The same intent builds the activity and is later handed back to receiveResult.
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * An attached ItemTouchHelper registers itself as an item decoration of the RecyclerView, so
     * scanning decorations finds it, and its private mCallback is read by reflection.
     */
    private static ItemTouchHelper.Callback dragOf(RecyclerView grid) throws Exception {
        Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
        f.setAccessible(true);
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                return (ItemTouchHelper.Callback) f.get(grid.getItemDecorationAt(i));
            }
        }
        // Reached only when no decoration on the grid is an ItemTouchHelper.
        throw new AssertionError("no drag on the grid");
    }

    @Test
    public void dragsAMerchantForwardSavesTheSequenceAndRestoresTheSystemOne() throws Exception {
        Intent intent = openAdjustment();
        RouteSequenceAdjustActivity adjust = Robolectric.buildActivity(RouteSequenceAdjustActivity.class, intent).setup().get();
        RecyclerView grid = adjust.mBinding.rvRouteSequenceGrid;
        Ui.waitFor(() -> grid.getChildCount() == 2);
        assertEquals("鲜果便利店", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_merchant_name)).getText().toString());

        // Drag 老赵餐馆 onto the first cell and let go.
        ItemTouchHelper.Callback drag = dragOf(grid);
        // onMove from position 1 onto 0, then clearView, acts out a drag and release without touch
        // events.
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        drag.onMove(grid, second, grid.findViewHolderForAdapterPosition(0));
        drag.clearView(grid, second);
        // Waits for the first cell to show the moved merchant.
        Ui.waitFor(() -> "老赵餐馆".contentEquals(((TextView) grid.getChildAt(0).findViewById(R.id.tv_merchant_name)).getText()));

        adjust.mBinding.btnSaveSequence.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_save_confirm_ok).performClick();
        Ui.waitFor(adjust::isFinishing);
        // The saved sequence is numbered from 1: SO1002 now at 1 and SO1001 at 2.
        assertEquals(1, Stub.server().order("SO1002").get("manualSortNo").getAsInt());
        assertEquals(2, Stub.server().order("SO1001").get("manualSortNo").getAsInt());
        // Back on the tab, the unprinted list follows the saved sequence.
        shadowOf(host).receiveResult(intent, Activity.RESULT_OK, null);
        Ui.waitFor(() -> "订单号：SO1002".equals(firstRowNo()));

        RouteSequenceAdjustActivity again = Robolectric.buildActivity(RouteSequenceAdjustActivity.class, openAdjustment()).setup().get();
        again.mBinding.btnRestoreSystemSort.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_restore_confirm_ok).performClick();
        Ui.waitFor(again::isFinishing);
        // Restoring removes manualSortNo from both orders rather than renumbering them.
        assertFalse(Stub.server().order("SO1002").has("manualSortNo"));
        assertFalse(Stub.server().order("SO1001").has("manualSortNo"));
    }

    @Test
    public void distanceFollowsTheDriverAfterThePageComesBackFromTheBackground() {
        GlobalConfig.LATITUDE = 0;
        GlobalConfig.LONGITUDE = 0;
        // Permission and an enabled GPS provider are set before the page is built, so it can ask
        // for locations when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<RouteSequenceAdjustActivity> page =
                Robolectric.buildActivity(RouteSequenceAdjustActivity.class, openAdjustment()).setup();
        RecyclerView grid = page.get().mBinding.rvRouteSequenceGrid;
        Ui.waitFor(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick();
        TextView distance = page.get().mBinding.tvDetailDistance;
        // With no fix and coordinates at zero, the distance shows only a dash.
        assertEquals("距您 -", distance.getText().toString());

        // The fix arrives only after the pause and resume, so the page must still receive location
        // updates once it is back in the foreground.
        page.pause().resume();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The expected 0m means this fix lies on the first merchant's coordinates, or within
        // rounding of them.
        fix.setLatitude(30.2760);
        fix.setLongitude(120.1590);
        shadowOf(lm).simulateLocation(fix);
        Ui.waitFor(() -> "距您0m".contentEquals(distance.getText()));
    }
}
