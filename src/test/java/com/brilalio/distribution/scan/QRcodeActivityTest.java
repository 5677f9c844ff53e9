/*
 * Drives QRcodeActivity as OrderInfoActivity starts it. The tests check that a code in a camera
 * preview frame or in a picked album image gets attached to order SO1001, and that the torch
 * toggles the camera's flash mode. They also check that an image without a readable code leaves
 * the scanner open with a failure toast. setUp grants the camera and media permissions and
 * registers the Album provider, and openScanner() goes through the order screen so the scanner
 * gets the intent the app builds. ScanFrames makes the codes and feeds camera frames. After each
 * test detachCode() clears the static isOpen flag and removes CODE from the order, so CODE starts
 * unattached again.
 */
package com.brilalio.distribution.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Retrofit.RetrofitUtil;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.QRcodeActivity;
import com.brilalio.distribution.activity.order.OrderInfoActivity;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.bean.SourceCodeBean;
import com.google.zxing.common.BitMatrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Scan with the camera (a preview frame holding a QR code), decode a picked album image, switch
 * the torch; the result goes back to the screen that opened the scanner (OrderInfoActivity
 * attaches the scanned trace code).
 */
@RunWith(RobolectricTestRunner.class)
public class QRcodeActivityTest {
    private static final String NO = "SO1001";
    private static final String CODE = "TR2024000002"; // a product of SO1001, not yet attached

    private Application app;
    /**
     * The order screen that starts the scanner and receives its result.
     */
    private OrderInfoActivity orderInfo;

    @Before
    public void setUp() {
        Session.login();
        app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any activity starts, as the scanner uses both the camera
        // and the album.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        Robolectric.setupContentProvider(Album.class, Album.AUTHORITY);
    }

    @After
    public void detachCode() {
        // isOpen is static on QRcodeActivity and outlives each activity, so it is cleared for the
        // next test.
        QRcodeActivity.isOpen = false;
        // Successful scans attach CODE; deleting each matching trace code by its id returns the
        // order to its starting list.
        for (SourceCodeBean c : RetrofitUtil.getInstance().getServer().getTraceCodeByOrderNo(NO).blockingFirst().getContent()) {
            if (CODE.equals(c.getTraceNo())) {
                RetrofitUtil.getInstance().getServer().deleteProductTraceCodeAction(NO, String.valueOf(c.getId())).blockingFirst();
            }
        }
    }

    /** Order details → "扫码" → the scanner, as OrderInfoActivity opens it (extra orderNo). */
    private QRcodeActivity openScanner() {
        Bundle extras = new Bundle();
        extras.putString("orderNo", NO);
        extras.putString("shopId", "1");
        // The product snapshots are copied into an ArrayList so the list can go into the Bundle as
        // a Serializable.
        extras.putSerializable("list", new ArrayList<>(Session.order(NO).getOrderProductSnapshotList()));
        orderInfo = Robolectric.buildActivity(OrderInfoActivity.class, new Intent(app, OrderInfoActivity.class).putExtras(extras))
                .setup().get();
        // mTextView is the scan entry on the order screen; the intent it starts for a result is
        // checked and then used to build the scanner.
        orderInfo.findViewById(R.id.mTextView).performClick();
        Intent scan = shadowOf(orderInfo).getNextStartedActivityForResult().intent;
        assertEquals(QRcodeActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(NO, scan.getStringExtra("orderNo"));
        // Building the scanner from the captured intent keeps the extras the order screen set.
        return Robolectric.buildActivity(QRcodeActivity.class, scan).setup().get();
    }

    /** A PNG in the album (the test's album provider), holding the code or, with null, blank. */
    private Uri albumImage(BitMatrix code) throws Exception {
        // With the 240 by 240 code from ScanFrames.qr drawn at offset 30, the code covers pixels
        // 30 to 269, leaving a 30-pixel white margin on each side of the 300-pixel image.
        int side = 300;
        Bitmap b = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        // The background is white first, and only set modules are painted black.
        b.eraseColor(0xFFFFFFFF);
        if (code != null) {
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        b.setPixel(x + 30, y + 30, 0xFF000000);
                    }
                }
            }
        }
        // nanoTime in the name makes each call write its own file instead of overwriting an
        // earlier image.
        File f = new File(app.getCacheDir(), "album_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The URI's last segment is the file name, which Album.file() maps back to the cache dir.
        return Uri.parse("content://" + Album.AUTHORITY + "/" + f.getName());
    }

    private static void pick(QRcodeActivity scanner, Uri image) {
        // linear2 is the album entry; the scanner must ask with ACTION_GET_CONTENT, and the image
        // URI comes back as the result's data.
        scanner.findViewById(R.id.linear2).performClick();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
    }

    private void assertCodeAttached() {
        // Attaching ends with the 添加成功 toast; the 扫码成功 toast must have been shown before it, and
        // the server list must now hold CODE.
        Ui.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShadowToast.showedToast("扫码成功"));
        boolean found = false;
        for (SourceCodeBean c : RetrofitUtil.getInstance().getServer().getTraceCodeByOrderNo(NO).blockingFirst().getContent()) {
            // The |= keeps found true once any trace number matches, whatever entries follow.
            found |= CODE.equals(c.getTraceNo());
        }
        assertTrue(found);
    }

    @Test
    public void cameraFrameWithACodeReturnsItToTheOpener() throws Exception {
        QRcodeActivity scanner = openScanner();
        // The preview must be running before show() delivers a frame.
        assertTrue(shadowOf(ScanFrames.camera()).isPreviewing());
        ScanFrames.show(CODE);
        // Gives the decode and the result hand-off time to run before the finishing check.
        Ui.settle(100);
        assertTrue(scanner.isFinishing());
        assertCodeAttached();
    }

    @Test
    public void torchSwitchesThroughTheCameraParameters() throws Exception {
        QRcodeActivity scanner = openScanner();
        // linear1 toggles the torch: the first press sets FLASH_MODE_TORCH and the second sets
        // FLASH_MODE_OFF.
        scanner.findViewById(R.id.linear1).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ScanFrames.camera().getParameters().getFlashMode());
        scanner.findViewById(R.id.linear1).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, ScanFrames.camera().getParameters().getFlashMode());
    }

    @Test
    public void albumImageWithACodeReturnsItToTheOpener() throws Exception {
        QRcodeActivity scanner = openScanner();
        // The album path must end like the camera path: the scanner finishes and the code is
        // attached.
        pick(scanner, albumImage(ScanFrames.qr(CODE)));
        assertTrue(scanner.isFinishing());
        assertCodeAttached();
    }

    @Test
    public void albumImageWithoutACodeReportsTheFailureAndKeepsScanning() throws Exception {
        QRcodeActivity scanner = openScanner();
        // A blank image has no code to decode, so the scanner must show the failure toast and stay
        // open.
        pick(scanner, albumImage(null));
        Ui.settle(100);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void albumImageFromAProviderWithoutAPathColumnReportsTheFailure() throws Exception {
        QRcodeActivity scanner = openScanner();
        // The noData parameter makes Album answer without the DATA column, so no file path can be
        // read from the cursor.
        pick(scanner, albumImage(null).buildUpon().appendQueryParameter("noData", "1").build());
        Ui.settle(100);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    /**
     * The album app: serves the test's images by name, with their file path in the DATA column
     * (left out for a uri with the noData parameter, as some providers do).
     */
    public static class Album extends ContentProvider {
        /**
         * Matches the registration in setUp and the URIs albumImage() builds.
         */
        static final String AUTHORITY = "scan.test.album";

        /**
         * getLastPathSegment excludes the query, so a noData URI maps to the same cache file as
         * the plain one.
         */
        private File file(Uri uri) {
            return new File(getContext().getCacheDir(), uri.getLastPathSegment());
        }

        @Override
        public boolean onCreate() {
            // Nothing to prepare, because each call resolves its file from the URI.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A noData parameter with any value gives a one-row cursor holding only DISPLAY_NAME.
            if (uri.getQueryParameter("noData") != null) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DISPLAY_NAME});
                c.addRow(new Object[]{uri.getLastPathSegment()});
                return c;
            }
            // Otherwise the cursor has one row with the absolute path in DATA, whatever projection
            // was asked for.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{file(uri).getAbsolutePath()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The file is opened read-only whatever mode is requested.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports image/png, matching the PNGs albumImage() writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
