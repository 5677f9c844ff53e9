/*
 * Puts TaskListFragment into a bare activity, then taps a scan entry and walks through the
 * permission request, the scanner start and one camera frame made by ScanFrames. setUp grants
 * location, simulates a GPS fix, sets GlobalConfig coordinates equal to SO1003's position, and
 * keeps a deep copy of SO1005. restore() writes that copy back and zeroes the coordinates. The
 * local waitFor() advances the main looper while polling because the list acts after delays. The
 * tests check that a known order opens the upload screen with its extras, that an unknown code
 * opens nothing, and that a claim assigns SO1005.
 */
package com.brilalio.distribution.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.QRcodeActivity;
import com.brilalio.distribution.activity.order.Activity_UploadOrderInFo;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.fragments.TaskListFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Deliver by scanning (the code resolves to an order, the distance check passes, the upload screen opens); claim by scanning. */
@RunWith(RobolectricTestRunner.class)
public class ScanFromTaskListTest {
    private static final String IN_TRANSIT = "SO1003"; // at 30.2741,120.1551
    /**
     * The claim test changes this order's status and deliverymanId, and restore() undoes both.
     */
    private static final String UNASSIGNED = "SO1005";

    private Application app;
    private AppCompatActivity host;
    /**
     * Deep copy of UNASSIGNED, taken before any test changes it.
     */
    private JsonObject saved;

    @Before
    public void setUp() {
        Session.login();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enables GPS and posts a fix at SO1003's coordinates, so the distance to that order is
        // zero.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.2741);
        fix.setLongitude(120.1551);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // GlobalConfig holds the same position as static fields; restore() sets them back to 0.
        GlobalConfig.LATITUDE = 30.2741;
        GlobalConfig.LONGITUDE = 120.1551;
        // deepCopy is needed because the claim changes the server's object in place, and a plain
        // reference would change with it.
        saved = Stub.server().order(UNASSIGNED).deepCopy();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Added to android.R.id.content and committed now, so its views can be found right away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TaskListFragment()).commitNow();
        Ui.settle(300);
    }

    @After
    public void restore() {
        JsonObject o = Stub.server().order(UNASSIGNED);
        // The live object is emptied and refilled rather than replaced, so every holder of that
        // object sees the restored fields.
        o.keySet().clear();
        saved.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        GlobalConfig.LATITUDE = 0;
        GlobalConfig.LONGITUDE = 0;
    }

    /**
     * Taps a scan entry of the task list; the system asks for the camera (and photos), the driver
     * allows, and the code is shown to the scanner that then opens.
     */
    private void scan(int entry, String text) throws Exception {
        host.findViewById(entry).performClick();
        // The first started activity must be the system permission request, and its names must
        // include CAMERA.
        Intent ask = shadowOf(host).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        String[] asked = ask.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));
        // Granting exactly the asked permissions and returning a result of all zeros plays the
        // driver's allow.
        shadowOf(app).grantPermissions(asked);
        shadowOf(host).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[asked.length])); // all PERMISSION_GRANTED (0)
        // Once permissions are granted the list starts QRcodeActivity; building it opens the
        // camera that show() feeds.
        Intent scanner = shadowOf(host).getNextStartedActivity();
        assertEquals(QRcodeActivity.class.getName(), scanner.getComponent().getClassName());
        Robolectric.buildActivity(QRcodeActivity.class, scanner).setup();
        ScanFrames.show(text);
    }

    /** Ui.waitFor, letting the list's delayed steps (location 1.2 s, then 0.4 s) come due. */
    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Each poll first runs main-looper tasks due within another 100 ms, so the 1.2 s and 0.4 s
        // delays (1.6 s in all) come due after about 16 polls.
        Ui.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    @Test
    public void scannedOrderOpensTheUploadScreen() throws Exception {
        // The URL carries the order number in its orderNo parameter, here SO1003.
        scan(R.id.ll_scan_service, "https://service.delivery-app.example/o?orderNo=" + IN_TRANSIT);
        Intent[] upload = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the one-slot array keeps it out
        // of the lambda for the checks below.
        waitFor(() -> (upload[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(Activity_UploadOrderInFo.class.getName(), upload[0].getComponent().getClassName());
        assertEquals(IN_TRANSIT, upload[0].getStringExtra("orderNo"));
        assertEquals("-18", upload[0].getStringExtra("preTemperature"));
        // The upload screen gets deliveryman id 7, the same id the claim test finds written to the
        // server.
        assertEquals("7", upload[0].getStringExtra("deliverymanId"));
    }

    @Test
    public void aCodeTheServerDoesNotKnowOpensNothing() throws Exception {
        // A bare number the server has no order for.
        scan(R.id.ll_scan_service, "SO9999");
        waitFor(() -> "未识别到订单".equals(ShadowToast.getTextOfLatestToast()));
        // Settles after the toast, so a late start would still be caught by the null check.
        Ui.settle(300);
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void scannedOrderIsClaimed() throws Exception {
        scan(R.id.ll_claim_order, "https://service.delivery-app.example/o?orderNo=" + UNASSIGNED);
        waitFor(() -> "认领成功".equals(ShadowToast.getTextOfLatestToast()));
        // Claiming sets the order status to "3" and writes deliveryman 7 into the server's copy.
        assertEquals("3", Session.order(UNASSIGNED).getOrderStatus());
        assertEquals(7, Stub.server().order(UNASSIGNED).get("deliverymanId").getAsLong());
    }
}
