/*
 * Opens RefundSubmitActivity with a refund number and a type of fetch or reject, fills the remark
 * and photo slots, and submits. It then reads the task back from Stub.server() and fetches the
 * uploaded bytes back over HTTP. open() starts the screen and waits for the upload token.
 * pickSource() taps the "+" slot and a source in the sheet, returning the started intent whose
 * result the test delivers by hand; submitAndWait() presses submit and waits for the success
 * toast. Submits write into shared task objects, so restoreTasks() resets RO2001 and RO2002 after
 * each test.
 */
package com.brilalio.distribution.refund;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.refund.RefundSubmitActivity;
import com.google.gson.JsonObject;

import org.junit.After;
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

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Confirm a fetch or a rejection with a remark (at most 100 characters) and photos. */
@RunWith(RobolectricTestRunner.class)
public class RefundSubmitActivityTest {

    /**
     * Resets both tasks to status 0 with no remark or images; otherwise a submit in one test would
     * leave the task already handled for the next.
     */
    @After
    public void restoreTasks() {
        for (String no : new String[]{"RO2001", "RO2002"}) {
            // The returned object is changed in place, and later reads through Stub.server() see
            // the reset.
            JsonObject t = Stub.server().refundTask(no);
            t.addProperty("fetchStatus", 0);
            t.remove("fetchRemark");
            t.remove("fetchImages");
        }
    }

    /**
     * Logs in, then starts the screen with the refundOrderNo and type extras, the same two extras
     * the pickup list sends.
     */
    private RefundSubmitActivity open(String no, String type) {
        Session.login();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RefundSubmitActivity.class)
                .putExtra("refundOrderNo", no).putExtra("type", type);
        RefundSubmitActivity a = Robolectric.buildActivity(RefundSubmitActivity.class, i).setup().get();
        Ui.settle(300); // the upload token arrives
        return a;
    }

    /** Taps the "+" slot and the source in the sheet; returns the intent the screen started. */
    private Intent pickSource(Activity a, int sourceId) {
        LinearLayout images = a.findViewById(R.id.ll_images);
        // The last child of ll_images is the "+" slot; photos go in before it, so after one photo
        // the row holds two children.
        images.getChildAt(images.getChildCount() - 1).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(sourceId).performClick();
        // The screen starts the picker for a result, and the caller must feed that intent back
        // through receiveResult.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private void submitAndWait(Activity a) {
        a.findViewById(R.id.tv_refund_submit).performClick();
        Ui.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit closes the screen.
        assertTrue(a.isFinishing());
    }

    /**
     * An 8 by 8 bitmap compressed to JPEG at quality 90; the tests expect these exact bytes back
     * from the server.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    private static byte[] storedFile(String key) throws Exception {
        // Leading slashes are stripped so the key joins the base URL: "/deliveryman/a.jpg" becomes
        // baseUrl + "files/deliveryman/a.jpg".
        String url = Stub.baseUrl() + "files/" + key.replaceFirst("^/+", "");
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    @Test
    public void fetchWithCameraPhotoUploadsItAndMarksTheTaskFetched() throws Exception {
        RefundSubmitActivity a = open("RO2001", "fetch");
        // Type fetch gives the title 取回.
        assertEquals("取回", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) a.findViewById(R.id.et_refund_remark)).setText("已当面清点");

        Intent camera = pickSource(a, R.id.tv_take_photo);
        // The take-photo source must start ACTION_IMAGE_CAPTURE with an EXTRA_OUTPUT URI from the
        // app's FileProvider authority.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.brilalio.distribution.fileprovider", out.getAuthority());
        byte[] photo = jpeg();
        // the camera app writes the photo where the URI points (file_paths.xml: "cache" is the cache dir)
        assertEquals("cache", out.getPathSegments().get(0));
        // Writes the photo into the cache dir under the URI's last segment, playing the camera's
        // part.
        try (OutputStream os = new FileOutputStream(new File(a.getCacheDir(), out.getLastPathSegment()))) {
            os.write(photo);
        }
        // The camera result carries no data intent; the screen must find the photo at the URI it
        // handed out.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.ll_images)).getChildCount()); // photo + "+"

        submitAndWait(a);
        JsonObject task = Stub.server().refundTask("RO2001");
        // Fetch stores status 1 and the typed remark.
        assertEquals(1, task.get("fetchStatus").getAsInt());
        assertEquals("已当面清点", task.get("fetchRemark").getAsString());
        // fetchImages holds the stored key, which is fetched back and compared byte for byte with
        // the written photo.
        String key = task.get("fetchImages").getAsString();
        assertTrue(key, key.startsWith("/deliveryman/"));
        assertArrayEquals(photo, storedFile(key));
    }

    @Test
    public void rejectWithoutRemarkAndAnAlbumPhotoIsAccepted() throws Exception {
        RefundSubmitActivity a = open("RO2002", "reject");
        // Type reject gives the title 拒收; no remark is typed in this test.
        assertEquals("拒收", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // The album image is a cache file returned as a file URI in the pick result's data.
        File picked = new File(a.getCacheDir(), "album.jpg");
        byte[] photo = jpeg();
        try (OutputStream os = new FileOutputStream(picked)) {
            os.write(photo);
        }
        Intent album = pickSource(a, R.id.tv_pick_album);
        assertEquals(Intent.ACTION_PICK, album.getAction());
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        submitAndWait(a);
        JsonObject task = Stub.server().refundTask("RO2002");
        // Reject stores status 3, and the remark is an empty string when none was typed.
        assertEquals(3, task.get("fetchStatus").getAsInt());
        assertEquals("", task.get("fetchRemark").getAsString());
        assertArrayEquals(photo, storedFile(task.get("fetchImages").getAsString()));
    }

    @Test
    public void refusedUploadSubmitsNothing() throws Exception {
        RefundSubmitActivity a = open("RO2002", "reject");
        File picked = new File(a.getCacheDir(), "empty.jpg");
        assertTrue(picked.createNewFile()); // the upload answers 400 "file is empty"
        Intent album = pickSource(a, R.id.tv_pick_album);
        shadowOf(a).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Submitting with a refused upload must show the error toast and leave the task at status
        // 0.
        a.findViewById(R.id.tv_refund_submit).performClick();
        // String.valueOf turns a missing toast into "null", so the check fails instead of throwing
        // before any toast appears.
        Ui.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("提交异常"));
        assertEquals(0, Stub.server().refundTask("RO2002").get("fetchStatus").getAsInt());
    }

    @Test
    public void remarkOver100CharactersIsCutTo100() {
        RefundSubmitActivity a = open("RO2001", "fetch");
        StringBuilder longRemark = new StringBuilder();
        // Fifteen copies of a 9-character phrase give 135 characters, 35 over the limit.
        for (int i = 0; i < 15; i++) {
            longRemark.append("货物外箱完好无破损");
        }
        ((EditText) a.findViewById(R.id.et_refund_remark)).setText(longRemark);
        // The field keeps only 100, so the counter reads 100/100 and the server receives the first
        // 100 characters.
        assertEquals("100/100", ((TextView) a.findViewById(R.id.tv_remark_count)).getText().toString());

        submitAndWait(a);
        assertEquals(longRemark.substring(0, 100), Stub.server().refundTask("RO2001").get("fetchRemark").getAsString());
    }
}
