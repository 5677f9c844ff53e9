/*
 * Robolectric tests of SupplementPaymentFragment, hosted in a bare AppCompatActivity whose content
 * is a FrameLayout with id fl_content. Before each test the setup logs in, clears the static
 * location in GlobalConfig, grants location and media permissions, enables GPS, and adds the
 * fragment. It then waits for the first load of three unpaid orders. fixAt feeds GPS fixes that
 * re-sort the list by distance. rows, row and click read rows by merchant and open their dialogs,
 * and reload presses search and waits for the refresh to end. @After resets the static
 * forward-share flag and restores any stub order a test edited.
 */
package com.brilalio.distribution.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.config.GlobalConfig;
import com.brilalio.distribution.fragments.SupplementPaymentFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The unpaid cash-on-delivery tab, hosted as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp-xxhdpi")
public class SupplementPaymentFragmentTest {

    /**
     * The activity that hosts the fragment, standing in for MainActivity.
     */
    private AppCompatActivity host;
    /**
     * rows and row read only the children this RecyclerView has laid out.
     */
    private RecyclerView rv;
    /**
     * Copy of a stub order taken before a test edits it; null in tests that edit none.
     */
    private JsonObject saved;

    @Before
    public void open() throws Exception {
        Session.login();
        // GlobalConfig's fields are static and carry over between tests. At 0 the first rows show
        // no distance, as the first test checks.
        GlobalConfig.LATITUDE = 0;
        GlobalConfig.LONGITUDE = 0;
        // Location is needed for the fixes, and the media permissions for saving the code image to
        // the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO);
        // The GPS provider must be enabled for simulated fixes to be delivered.
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(host);
        // The fragment goes into the same container id MainActivity uses for its tabs.
        content.setId(R.id.fl_content);
        host.setContentView(content);
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, SupplementPaymentFragment.newInstance()).commitNow();
        rv = host.findViewById(R.id.rv_supplement);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200)); // the first load waits 1.2 s
        // The seed holds three unpaid cash-on-delivery orders for this driver.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 3);
        Ui.settle(200);
    }

    @After
    public void restore() {
        // The flag is static, so it is set back to true, the value each test starts from.
        GlobalConfig.SUPPLEMENT_PAY_QR_FORWARD_SHARE_ENABLED = true;
        if (saved != null) {
            PaymentFixture.restore(saved);
        }
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The device reports a GPS fix (tracking takes one every 10 s); the tab re-sorts 350 ms later,
     * at most once per 2 s.
     */
    private void fixAt(double lat, double lng) {
        // Waiting 2.1 s first gets past the 2 s limit left by a previous re-sort.
        Ui.settle(2100);
        // Advancing 10 s reaches the next tracking request, so the fix below is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager()).simulateLocation(l);
        // 400 ms covers the 350 ms delay before the re-sort.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** The rows' "merchant - phone" and address lines, by adapter position. */
    private List<String> rows(int id) {
        // Lets pending re-sorts and rebinds run before the rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The slots are indexed by adapter position, so the list follows list order whatever the
        // child order is. A position without a laid-out child stays null.
        String[] out = new String[rv.getAdapter().getItemCount()];
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            out[rv.getChildAdapterPosition(c)] = ((TextView) c.findViewById(id)).getText().toString();
        }
        return Arrays.asList(out);
    }

    private View row(String merchant) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            View c = rv.getChildAt(i);
            // The row text is "merchant - phone", so a prefix match finds the merchant.
            if (((TextView) c.findViewById(R.id.tv_supplement_name_phone)).getText().toString().startsWith(merchant)) {
                return c;
            }
        }
        throw new AssertionError("no row " + merchant);
    }

    /**
     * Clicks a button in the merchant's row and returns the latest dialog, which is null when the
     * click opened none.
     */
    private AlertDialog click(String merchant, int button) {
        row(merchant).findViewById(button).performClick();
        Ui.settle(50);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void reload() {
        host.findViewById(R.id.btn_supplement_search).performClick();
        // The search is over once the swipe-refresh spinner stops.
        Ui.waitFor(() -> !((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) host.findViewById(R.id.srl_supplement)).isRefreshing());
        Ui.settle(100);
    }

    @Test
    public void listsUnpaidCodOrdersNearestFirstAsTheLocationComesIn() {
        // With no fix yet, no address shows a distance.
        for (String address : rows(R.id.tv_supplement_address)) {
            assertTrue(address, !address.contains("距您"));
        }
        fixAt(30.2741, 120.1551); // at 陈记生鲜: the rows move, nearest first, with their distances
        assertEquals(Arrays.asList("陈记生鲜 - 13900000013", "鲜果便利店 - 13900000011", "刘家小超市 - 13900000014"),
                rows(R.id.tv_supplement_name_phone));
        // The fix is at this shop's own location, so its distance reads 0m.
        assertEquals("杭州市拱墅区湖墅南路5号 距您0m", rows(R.id.tv_supplement_address).get(0));
        // The far shop's distance only has to be 2.x km, so the pattern leaves the decimals free.
        assertTrue(rows(R.id.tv_supplement_address).get(2).matches("杭州市西湖区文三路100号 距您2\\.\\d+km"));

        fixAt(30.2800, 120.1300); // at 刘家小超市
        assertEquals("刘家小超市 - 13900000014", rows(R.id.tv_supplement_name_phone).get(0));
        assertEquals("杭州市西湖区文三路100号 距您0m", rows(R.id.tv_supplement_address).get(0));
        // The pay method line marks the order as cash on delivery, unpaid.
        assertEquals("货到付款(未支付)", ((TextView) row("刘家小超市").findViewById(R.id.tv_pay_method)).getText().toString());
    }

    @Test
    public void showsAnOrdersPayQrAndSavesItToTheGallery() throws Exception {
        AlertDialog d = click("鲜果便利店", R.id.btn_show_qr);
        assertEquals("订单号：SO1001", ((TextView) d.findViewById(R.id.tv_pay_qr_dialog_order_no)).getText().toString());
        // The amount is shown as a whole number of yuan for this order.
        assertEquals("应付金额：156元", ((TextView) d.findViewById(R.id.tv_pay_qr_dialog_amount)).getText().toString());
        ImageView qr = d.findViewById(R.id.iv_pay_qr_dialog_code);
        // The dialog's image decodes to the order's "/pay/qr" link.
        assertEquals("https://service.delivery-app.example/pay/qr?orderNo=SO1001",
                PaymentFixture.readQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // The show dialog has no visible positive button; only the download dialog has one.
        assertTrue(d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() != View.VISIBLE);
        d.dismiss();

        // with forwarding off, the second button downloads: the same card with "save to the gallery"
        GlobalConfig.SUPPLEMENT_PAY_QR_FORWARD_SHARE_ENABLED = false;
        // Reloading rebinds the rows, so the buttons pick up the changed flag.
        reload();
        assertEquals("下载收款码", ((TextView) row("鲜果便利店").findViewById(R.id.btn_forward_qr)).getText().toString());
        // Robolectric's MediaStore numbers rows from 1; the file of the first is kept here
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Uri first = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        // Whatever the app writes to the first media row is captured in png.
        shadowOf(host.getContentResolver()).registerOutputStream(first, png);
        d = click("鲜果便利店", R.id.btn_forward_qr);
        // With forwarding off, this button opens the card with a save button.
        assertEquals("保存到相册", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.settle(50);

        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        // Saving shows a toast and closes the card.
        assertTrue(!d.isShowing());
        String[] cols = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.RELATIVE_PATH, MediaStore.MediaColumns.IS_PENDING};
        // Exactly one image was inserted, named after the order, stored as PNG under the app's
        // Pictures folder and no longer pending.
        try (Cursor c = host.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cols, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(Arrays.asList("1", "收款码_SO1001.png", "image/png", "Pictures/SampleShop", "0"),
                    Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
        }
        byte[] bytes = png.toByteArray();
        // The saved PNG decodes back to the same pay link.
        assertEquals("https://service.delivery-app.example/pay/qr?orderNo=SO1001",
                PaymentFixture.readQr(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    @Test
    public void forwardsTheQrOnlyWhereWeChatIsThere() {
        TextView forward = row("陈记生鲜").findViewById(R.id.btn_forward_qr);
        // With forwarding on, the second button offers to forward the code.
        assertEquals("转发收款码", forward.getText().toString());
        forward.performClick();
        Ui.settle(50);
        // WeChat is not installed on this device, so the share panel does not open
        assertEquals("您未安装微信", ShadowToast.getTextOfLatestToast());
        // No share intent was started and no dialog was opened.
        assertNull(shadowOf(host).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        GlobalConfig.SUPPLEMENT_PAY_QR_FORWARD_SHARE_ENABLED = false;
        reload();
        // With forwarding off, the same button opens the save card instead.
        AlertDialog d = click("陈记生鲜", R.id.btn_forward_qr);
        assertEquals("保存到相册", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void anOrderWithoutAQrUrlShowsNoCode() {
        // The copy is taken before the edit, so @After can put orderQRcodeUrl back.
        saved = Stub.server().order("SO1003").deepCopy();
        Stub.server().order("SO1003").remove("orderQRcodeUrl");
        // Reloading makes the fragment fetch the order without its QR URL.
        reload();
        row("陈记生鲜").findViewById(R.id.btn_show_qr).performClick();
        // The show button only toasts.
        assertEquals("无收款码地址", ShadowToast.getTextOfLatestToast());
        row("陈记生鲜").findViewById(R.id.btn_forward_qr).performClick();
        // The forward button only toasts as well.
        assertEquals("无收款码地址", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        // Neither button opened a dialog or started an activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
