/*
 * Tests the delivery proof screen. Opened with the order number and the pre-delivery temperature,
 * it waits for the shop setting that allows album photos. It adds a camera shot that gets a
 * server-time watermark and an album receipt, picks the arrival temperature, and submits. The stub
 * order is deep-copied before each test and written back into the same object afterwards, and the
 * server-time failure switch and MULTI_SELECTION_IMG are reset. Helpers fake the camera and the
 * album by writing flat-colour JPEGs and delivering RESULT_OK, and stamped() looks for light
 * pixels in the watermark corner.
 */
package com.brilalio.distribution.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.order.Activity_UploadOrderInFo;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Delivery proof: product photo (camera, server-time watermark), receipt (album), temperatures, submit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the watermark is drawn for real
public class UploadOrderInfoTest {
    private static final String NO = "SO1003"; // in transit

    private Application app;
    /**
     * Deep copy taken before each test. restore clears the live object's keys and copies these
     * entries back, so the object the stub returns is reset in place.
     */
    private JsonObject saved;
    /**
     * Static setting, saved so that any change made during a test does not reach the next one.
     */
    private int multiSelection;

    @Before
    public void setUp() {
        Session.login();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        saved = Stub.server().order(NO).deepCopy();
        multiSelection = GlobalConfig.MULTI_SELECTION_IMG;
    }

    @After
    public void restore() {
        // Switches off the failure that aShotIsRefusedWhenTheServerTimeFails turns on.
        Stub.server().setServerTimeDown(false);
        JsonObject o = Stub.server().order(NO);
        o.keySet().clear();
        saved.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        GlobalConfig.MULTI_SELECTION_IMG = multiSelection;
    }

    /** Opened as the task list opens it after "我已送达". */
    private Activity_UploadOrderInFo open() {
        // deliveryNo is null; preTemperature "-16" is shown as "-16 ℃".
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", NO);
        bundle.putString("deliveryNo", null);
        bundle.putString("deliverymanId", "7");
        bundle.putString("preTemperature", "-16");
        Activity_UploadOrderInFo a = Robolectric.buildActivity(Activity_UploadOrderInFo.class,
                new Intent(app, Activity_UploadOrderInFo.class).putExtras(bundle)).setup().get();
        // the shop config lands: the album is allowed
        Ui.waitFor(() -> "true".equals(SharePreferenceUtil.getInstense().getKeyValue("DELIVERYMAN_CAN_UPLOAD_ALBUM_WHEN_DELIVERIED")));
        return a;
    }

    /** Taps the grid's "add" cell and picks the source in the action sheet. */
    private static void addPhoto(Activity_UploadOrderInFo a, int grid, String source) {
        // The add cell is found by its label and the click goes to the label's parent. The source
        // is then chosen by its label in the latest dialog.
        RecyclerView rv = a.findViewById(grid);
        ((View) Ui.withText(rv, "+\n添加照片").getParent()).performClick();
        Ui.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source).performClick();
    }

    /**
     * A 400×300 single-colour JPEG at quality 95.
     */
    private static byte[] jpeg(int color) {
        Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }

    /** The camera app writes a dark photo where the screen asked. */
    private static void shoot(Activity_UploadOrderInFo a) throws Exception {
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Written to the Pictures external dir under the Uri's last segment, where the screen will
        // read it.
        File file = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (OutputStream os = new FileOutputStream(file)) {
            // 0x20+0x30+0x40 = 32+48+64 = 144 per pixel, far under stamped's 600, so light pixels
            // can only come from the watermark.
            os.write(jpeg(0xFF203040));
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The album hands back a picture file. */
    private void pickFromAlbum(Activity_UploadOrderInFo a) throws Exception {
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // nanoTime in the name gives each pick its own file.
        File f = new File(app.getCacheDir(), "album_" + System.nanoTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(f)) {
            // 0x60+0xA0+0x40 = 96+160+64 = 320, also under 600, so an album receipt with no
            // watermark reads as not stamped.
            os.write(jpeg(0xFF60A040));
        }
        // The picture comes back as a file Uri in the result data.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    private static Bitmap fetch(String url) throws Exception {
        byte[] bytes = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Whether the bottom-right corner (where the time is stamped) has light pixels on the dark shot. */
    private static boolean stamped(Bitmap b) {
        // Bottom fifth, right half. For a 400×300 image that is y 240–299 and x 200–399.
        for (int y = b.getHeight() * 4 / 5; y < b.getHeight(); y++) {
            for (int x = b.getWidth() / 2; x < b.getWidth(); x++) {
                int p = b.getPixel(x, y);
                // The channel sum ranges 0–765, and above 600 means near white.
                if (Color.red(p) + Color.green(p) + Color.blue(p) > 600) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void pickTemperature(Activity_UploadOrderInFo a, int row, String value) {
        a.findViewById(row).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = find(d.getWindow().getDecorView(), NumberPicker.class);
        // The index of the displayed label; the value must be one of the picker's displayed
        // strings.
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(value));
        // The positive button confirms. The 50 ms settle lets the screen show the new value.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle(50);
    }

    /** Waits as Ui.waitFor does, letting the screen's delayed steps (200 ms before processing a photo) come due. */
    private static void waitFor(BooleanSupplier condition) {
        // Each poll also runs 50 ms of main looper time on top of Ui.waitFor's own 20 ms.
        Ui.waitFor(() -> {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Depth first; returns the first match in child order or null. Unlike Ui.withText, it ignores
     * visibility.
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

    @Test
    public void photosAndTemperaturesCloseTheOrder() throws Exception {
        Activity_UploadOrderInFo a = open();
        assertEquals("-16 ℃", ((TextView) a.findViewById(R.id.tv_temperature_pre)).getText().toString());
        addPhoto(a, R.id.precleView, "拍照");
        shoot(a);
        // Non-null once the screen holds a URL for the uploaded product shot.
        waitFor(() -> a.getProductDetailImageURL() != null);
        addPhoto(a, R.id.precleView2, "从相册选择");
        pickFromAlbum(a);
        waitFor(() -> a.getReceiptImageURL() != null);
        pickTemperature(a, R.id.rl_temperature, "-5");
        assertEquals("-5 ℃", ((TextView) a.findViewById(R.id.tv_temperature)).getText().toString());

        a.findViewById(R.id.bt_set_delivery_status).performClick();
        Ui.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());

        JsonObject o = Stub.server().order(NO);
        // "5" after submit, where the refused test still sees "4".
        assertEquals("5", Session.order(NO).getOrderStatus());
        assertEquals("-16", o.get("preTemperature").getAsString());
        assertEquals("-5", o.get("afterTemperature").getAsString());
        // The camera shot is stamped and the album receipt is not.
        assertTrue(stamped(fetch(o.get("productDetailImageURL").getAsString())));
        assertFalse(stamped(fetch(o.get("receiptImageURL").getAsString())));
    }

    @Test
    public void submitWithoutTheReceiptPhotoIsRefused() throws Exception {
        Activity_UploadOrderInFo a = open();
        addPhoto(a, R.id.precleView, "从相册选择");
        pickFromAlbum(a);
        waitFor(() -> a.getProductDetailImageURL() != null);
        a.findViewById(R.id.bt_set_delivery_status).performClick();
        Ui.waitFor(() -> "请上传收货单照片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        // The refused submit leaves the stub order at status "4".
        assertEquals("4", Stub.server().order(NO).get("orderStatus").getAsString());
    }

    @Test
    public void aProductPhotoKeepsItsSlotWhenTheReceiptSlotIsOpenedDuringItsUpload() throws Exception {
        Activity_UploadOrderInFo a = open();
        addPhoto(a, R.id.precleView, "从相册选择");
        pickFromAlbum(a);
        // The receipt grid's add cell is tapped while the product photo is still being processed.
        RecyclerView receipts = a.findViewById(R.id.precleView2);
        ((View) Ui.withText(receipts, "+\n添加照片").getParent()).performClick();
        // The wait ends on either URL, so a photo landing in the wrong slot also ends it; the
        // asserts then check which slot got it.
        waitFor(() -> a.getProductDetailImageURL() != null || a.getReceiptImageURL() != null);
        assertNotNull(a.getProductDetailImageURL());
        assertNull(a.getReceiptImageURL());
    }

    @Test
    public void aShotIsRefusedWhenTheServerTimeFails() throws Exception {
        // Server time now fails, so the shot must be dropped.
        Stub.server().setServerTimeDown(true);
        Activity_UploadOrderInFo a = open();
        addPhoto(a, R.id.precleView, "拍照");
        shoot(a);
        Ui.waitFor(() -> "服务器时间获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // Lets 500 ms pass so any delayed processing would already have run.
        Ui.settle(500);
        // Nothing queued, and the add cell is still shown.
        assertTrue(a.lists.isEmpty());
        assertNull(a.getProductDetailImageURL());
        assertNotNull(Ui.withText(a.findViewById(R.id.precleView), "+\n添加照片"));
    }
}
