/*
 * Tests the address detail screen. It is opened with the order bean under "bean", as the order
 * list opens it. The test first writes a street, a description and two comma-joined photo URLs
 * into the stub server's order. It then checks the joined address line and the description, checks
 * that tapping a photo opens the image viewer, and checks that the map button starts a geo view
 * intent. The after-test step removes those three fields again.
 */
package com.brilalio.distribution.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.activity.address.AddressInfoActivity;
import com.brilalio.distribution.activity.address.ShowImageActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** View an address, its description and photos, and navigate to it. */
@RunWith(RobolectricTestRunner.class)
public class AddressInfoActivityTest {
    /**
     * Key of the order that is read from the stub server and from Session.
     */
    private static final String NO = "SO1003";
    /**
     * Field names written into the stub order. The values array in the test is matched to them by
     * index, so both arrays must keep the same length and order.
     */
    private static final String[] FIELDS = {"addressStreetName", "addressDescription", "addressImageURLs"};

    /**
     * Removes the added fields rather than restoring old values, so it relies on the order not
     * having them before the test ran.
     */
    @After
    public void restoreOrder() {
        JsonObject o = Stub.server().order(NO);
        for (String f : FIELDS) {
            o.remove(f);
        }
    }

    @Test
    public void showsTheAddressItsPhotosAndNavigates() {
        Session.login();
        // Both photos sit under the stub's base URL. They are joined with a comma into a single
        // addressImageURLs value.
        String photo1 = Stub.baseUrl() + "files/address/503-1.jpg";
        String photo2 = Stub.baseUrl() + "files/address/503-2.jpg";
        String[] values = {"米市巷街道", "小区南门进，2号楼", photo1 + "," + photo2}; // province, city, district seeded
        JsonObject o = Stub.server().order(NO);
        for (int i = 0; i < FIELDS.length; i++) {
            o.addProperty(FIELDS[i], values[i]);
        }

        // as My Orders opens it (openGps)
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AddressInfoActivity.class).putExtra("bean", Session.order(NO));
        AddressInfoActivity a = Robolectric.buildActivity(AddressInfoActivity.class, i).setup().get();
        assertEquals("地址详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // Province, city, district, street and address, joined by single spaces.
        assertEquals("浙江省 杭州市 拱墅区 米市巷街道 杭州市拱墅区湖墅南路5号",
                ((TextView) a.findViewById(R.id.tv_address_info)).getText().toString());
        assertEquals("小区南门进，2号楼", ((TextView) a.findViewById(R.id.tv_description_info)).getText().toString());

        LinearLayout photos = a.findViewById(R.id.ll_images_info);
        // One child per comma-separated URL.
        assertEquals(2, photos.getChildCount());
        // Index 1 is the second photo, so the viewer must receive photo2 with type "url". A tap on
        // the viewer's image finishes it.
        photos.getChildAt(1).performClick();
        Intent viewer = shadowOf(a).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(photo2, viewer.getStringExtra("path"));
        assertEquals("url", viewer.getStringExtra("type"));
        ShowImageActivity shown = Robolectric.buildActivity(ShowImageActivity.class, viewer).setup().get();
        shown.findViewById(R.id.iv_show_image).performClick();
        assertTrue(shown.isFinishing());

        a.findViewById(R.id.bt_open_map).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // Only the coordinates before "?q=" are pinned; the query text is not checked.
        assertTrue(map.getDataString(), map.getDataString().startsWith("geo:30.2741,120.1551?q="));
    }
}
