/*
 * Tests the address correction screen and the map point picker. The correction screen is opened
 * with the order bean and shows the order's old point. It takes a new point from a GPS fix, a map
 * tap or the picker, can copy the location name into the description, and queues up to three
 * camera photos as compressed files. On upload it writes an audit to the stub order. Helpers fake
 * the camera by writing a JPEG where the capture intent pointed and delivering RESULT_OK; other
 * helpers fake taps and GPS fixes. Location permission is granted per test, so tests that leave it
 * out get no point.
 */
package com.brilalio.distribution.address;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.address.BaiduMapPickLocationActivity;
import com.brilalio.distribution.activity.address.ShowImageActivity;
import com.brilalio.distribution.activity.address.UpdateAddressActivity;
import com.brilalio.distribution.bean.DeliveryAddressAuditDTO;
import com.brilalio.distribution.bean.OrderInfoBean;
import com.brilalio.distribution.config.GlobalConfig;
import com.qiniu.android.collect.Config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Correct a customer's location (map tap, one-key fill, photos to Qiniu, upload); the map picker's point. */
@RunWith(RobolectricTestRunner.class)
public class UpdateAddressActivityTest {
    /**
     * Key of the order used by every test here.
     */
    private static final String NO = "SO1002";

    private Application app;
    private LocationManager locationManager;

    @Before
    public void setUp() {
        // the Qiniu SDK's own upload-log reporting is switched off by its configuration
        Config.isRecord = false;
        Config.isUpload = false;
        // These are static values, so they are zeroed before each test; otherwise a point from an
        // earlier test would carry over.
        GlobalConfig.LATITUDE = 0;
        GlobalConfig.LONGITUDE = 0;
        Session.login();
        app = RuntimeEnvironment.getApplication();
        // Camera and media permissions only. Location permission is granted inside the tests that
        // need a point.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Enabled so the fixes from gpsFix are delivered on the GPS provider.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void restoreOrder() {
        // Only a successful upload adds the audit. Removing it keeps the null check in
        // uploadWithoutAPointIsRefused valid whatever order the tests run in.
        Stub.server().order(NO).remove("deliveryAddressLatestAuditInfo");
    }

    /**
     * setup() takes the activity through create, start and resume, so the screen is live when it
     * is returned.
     */
    private UpdateAddressActivity open(Bundle extras) {
        Intent i = new Intent(app, UpdateAddressActivity.class).putExtras(extras);
        return Robolectric.buildActivity(UpdateAddressActivity.class, i).setup().get();
    }

    /** The extras the task list and My Orders send. */
    private static Bundle orderExtras() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderInfoBean", Session.order(NO));
        return bundle;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * DOWN and UP at the same spot 50 ms apart, so the map sees a tap and not a drag. x and y are
     * pixels local to the view.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Stamped with the current time so the fix counts as fresh.
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
    }

    /** "选择照片" → "拍照": the camera app writes a photo of the given size where the screen asked. */
    private static void takePhoto(UpdateAddressActivity a, int size) throws Exception {
        a.findViewById(R.id.bt_choose_photo).performClick();
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        // Each call takes the next queued for-result intent, so the dialog click must come first.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // Written under SOURECE_PATH with the last segment of the output Uri, the name the screen
        // chose. The size parameter lets the test give each shot different bytes.
        try (OutputStream os = new FileOutputStream(new File(GlobalConfig.SOURECE_PATH, out.getLastPathSegment()))) {
            os.write(jpeg.toByteArray());
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        Thread.sleep(3); // the screen names photos by the millisecond
    }

    /** The compressed copies the screen queues for upload, once all n are written. */
    private static File[] compressed(UpdateAddressActivity a, int n) {
        // The folder the compressed copies are written to, under the app's external files dir.
        File dir = new File(a.getExternalFilesDir(null), "dpy/upload");
        // Waits for exactly n files, then lets 300 ms pass so pending main-looper work finishes
        // before the files are read.
        Ui.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == n);
        Ui.settle(300);
        File[] files = dir.listFiles();
        Arrays.sort(files); // named by the millisecond, queued in that order
        return files;
    }

    private static byte[] fetch(String url) throws Exception {
        // Reads the whole response body, so the uploaded bytes can be compared with the local
        // file.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void tapOnTheMapFillThreePhotosAndUploadCorrectsTheOrder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        UpdateAddressActivity a = open(orderExtras());
        // The seeded order's old point, shown to two decimals.
        assertEquals("30.26, 120.18", text(a, R.id.tv_old_lnglat));
        gpsFix(30.2610, 120.1810);
        // 30.2610 is shown as "30.261" with the trailing zero dropped; the wait ends once the fix
        // has reached the field.
        Ui.waitFor(() -> "30.261".equals(text(a, R.id.tv_lat)));

        // a tap right of the centre (the GPS point) picks a point east of it
        MapView map = a.findViewById(R.id.map_view_update_address);
        // The map is centred on the fix, so 60 px right of centre means a larger longitude than
        // 120.1810.
        tap(map, map.getWidth() / 2f + 60, map.getHeight() / 2f);
        double lat = Double.parseDouble(text(a, R.id.tv_lat));
        double lng = Double.parseDouble(text(a, R.id.tv_lng));
        assertTrue(String.valueOf(lng), lng > 120.1810);
        // The location name arrives later and contains the longitude to six decimals, hence the
        // wait.
        Ui.waitFor(() -> text(a, R.id.tv_currentLocationName).contains(String.format(Locale.US, "%.6f", lng)));
        a.findViewById(R.id.btn_one_key_fill).performClick();
        String description = text(a, R.id.et_address_describe);
        assertEquals(text(a, R.id.tv_currentLocationName), description);

        // Sizes 8, 9 and 10 give three photos with different bytes.
        for (int size = 8; size <= 10; size++) {
            takePhoto(a, size);
        }
        // Sorted by name, so index i matches the i-th uploaded URL.
        File[] files = compressed(a, 3);
        LinearLayout images = a.findViewById(R.id.ll_images);
        assertEquals(3, images.getChildCount());
        images.getChildAt(0).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        // A local shot opens the viewer with type "filePath", where the detail screen passes
        // "url".
        assertEquals("filePath", viewer.getStringExtra("type"));

        a.findViewById(R.id.bt_upload_info).performClick();
        // the point is off the order's address, so the screen asks first
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // The upload goes through the stub on other threads, so the test waits for the toast.
        Ui.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        // the correction shows on the order as the task list gets it
        DeliveryAddressAuditDTO audit = Session.order(NO).getDeliveryAddressLatestAuditInfo();
        // The audit keeps lat and lng as strings, which are parsed back and compared with a 1e-9
        // tolerance.
        assertEquals(lat, Double.parseDouble(audit.getLat()), 1e-9);
        assertEquals(lng, Double.parseDouble(audit.getLng()), 1e-9);
        assertEquals(description, audit.getDescription());
        String[] urls = audit.getImageURLs().split(",");
        assertEquals(3, urls.length);
        for (int i = 0; i < 3; i++) {
            // Each URL must serve exactly the bytes of the compressed file with the same index.
            assertArrayEquals(Files.readAllBytes(files[i].toPath()), fetch(urls[i]));
        }
    }

    @Test
    public void uploadWithoutAPointIsRefused() throws Exception {
        UpdateAddressActivity a = open(orderExtras()); // no location permission: no point
        takePhoto(a, 8);
        compressed(a, 1);
        // An empty tv_lat means no point was set.
        assertEquals("", text(a, R.id.tv_lat));
        a.findViewById(R.id.bt_upload_info).performClick();
        // Refused at once by the toast. After 300 ms the stub order still has no audit, so no
        // upload went out.
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
        Ui.settle(300);
        assertNull(Stub.server().order(NO).get("deliveryAddressLatestAuditInfo"));
    }

    @Test
    public void anOrderWithoutCoordinatesIsCorrectedWithoutAsking() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        OrderInfoBean order = Session.order(NO);
        // With no old coordinates there is no distance check. The test never clicks "确认", so a
        // confirm dialog would make the wait time out.
        order.setAddressLat(null);
        order.setAddressLng(null);
        Bundle extras = new Bundle();
        extras.putSerializable("orderInfoBean", order);
        UpdateAddressActivity a = open(extras);
        gpsFix(30.2610, 120.1810);
        Ui.waitFor(() -> "30.261".equals(text(a, R.id.tv_lat)));
        takePhoto(a, 8);
        compressed(a, 1);
        a.findViewById(R.id.bt_upload_info).performClick();
        Ui.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCameraShotThatCannotBeReadIsNotQueued() throws Exception {
        UpdateAddressActivity a = open(orderExtras());
        a.findViewById(R.id.bt_choose_photo).performClick();
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Nothing was written to the output file and the result carries null data.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null); // the camera app wrote nothing
        Ui.settle(300);
        // The shot was not queued, so upload is refused with the same toast as when the point is
        // missing.
        a.findViewById(R.id.bt_upload_info).performClick();
        assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFourthPhotoIsRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION); // no location prompt
        UpdateAddressActivity a = open(orderExtras());
        for (int n = 0; n < 3; n++) {
            takePhoto(a, 8);
        }
        // The fourth attempt only shows the limit toast.
        a.findViewById(R.id.bt_choose_photo).performClick();
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
        assertEquals("最多可上传三张照片！", ShadowToast.getTextOfLatestToast());
        // Null means no fourth capture intent was queued.
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_images)).getChildCount());
    }

    @Test
    public void thePickedPointComesBackAndGpsLeavesItAlone() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The picker gets the same order extras as the correction screen.
        Intent i = new Intent(app, BaiduMapPickLocationActivity.class).putExtras(orderExtras());
        BaiduMapPickLocationActivity pick = Robolectric.buildActivity(BaiduMapPickLocationActivity.class, i).setup().get();
        Ui.settle(100); // the map lays out and centres on the customer
        MapView map = pick.findViewById(R.id.map_view);
        // drag the map left: its centre moves east of the customer's point
        long t = SystemClock.uptimeMillis();
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 80, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 80, y, 0));
        pick.findViewById(R.id.btn_confirm_pick).performClick();

        // The picker answers with startActivity carrying the point as extras, not with a result.
        Intent back = shadowOf(pick).getNextStartedActivity();
        assertTrue(back.getBooleanExtra("from_map_picker", false));
        double lat = back.getDoubleExtra("map_picked_lat", 0);
        double lng = back.getDoubleExtra("map_picked_lng", 0);
        // The drag is horizontal, so latitude stays exactly 30.26 while longitude grows.
        assertEquals(30.26, lat, 1e-9);
        assertTrue(String.valueOf(lng), lng > 120.18);
        assertTrue(pick.isFinishing());

        // The returned intent opens the correction screen directly.
        UpdateAddressActivity a = Robolectric.buildActivity(UpdateAddressActivity.class, back).setup().get();
        gpsFix(30.2700, 120.1900);
        // A later fix at another point must not replace the picked point shown in the fields.
        Ui.settle(200);
        assertEquals(String.valueOf(lat), text(a, R.id.tv_lat));
        assertEquals(String.valueOf(lng), text(a, R.id.tv_lng));
    }
}
