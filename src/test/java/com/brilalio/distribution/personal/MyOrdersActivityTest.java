/*
 * Exercises the My Orders screen after Session.login(). Setup waits until the list holds today's
 * three orders. The tests then read row texts, search by keyword, switch the day through the date
 * picker dialog and tap controls inside rows. Both texts and row settle first, so the RecyclerView
 * has laid out its children before they are scanned. Each row action is checked through the intent
 * it records, including the order that the intent carries as an extra.
 */
package com.brilalio.distribution.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.address.AddressInfoActivity;
import com.brilalio.distribution.activity.address.UpdateAddressActivity;
import com.brilalio.distribution.activity.order.MyOrdersActivity;
import com.brilalio.distribution.activity.order.OrderInfoActivity;
import com.brilalio.distribution.bean.OrderInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** My Orders: a chosen day's orders with search; the rows call, show or correct the address, open the details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp") // a screen tall enough to lay out every row of the day
public class MyOrdersActivityTest {

    private MyOrdersActivity a;
    private RecyclerView rv;

    @Before
    public void open() {
        Session.login();
        a = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        rv = a.findViewById(R.id.rv_task_list);
        // The list fills asynchronously; three matches the three merchants the first test expects
        // for today.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 3);
    }

    private List<String> texts() {
        // Ui.texts reads the laid-out child views of rv, so only rows on screen count; the tall
        // screen qualifier on the class keeps all of them there.
        Ui.settle(50);
        return Ui.texts(rv);
    }

    /**
     * Matches a row by the merchant name followed by a hyphen, the form the row text takes. It
     * throws instead of returning null, so a missing row fails with its name.
     */
    private View row(String merchant) {
        Ui.settle(50);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (Ui.withText(rv.getChildAt(i), merchant + "-") != null) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + merchant);
    }

    private void search(String text) {
        ((EditText) a.findViewById(R.id.et_search)).setText(text);
        // Tapping the button with an empty keyword lifts the filter, as the last step of the first
        // test shows.
        a.findViewById(R.id.bt_search).performClick();
    }

    @Test
    public void listsAChosenDaysOrdersWithSearch() {
        assertTrue(texts().containsAll(java.util.Arrays.asList("鲜果便利店-", "老赵餐馆-", "陈记生鲜-")));
        // 刘家小超市 belongs to yesterday's orders, so it must not show for today.
        assertFalse(texts().contains("刘家小超市-"));

        search("陈记");
        // The search narrows the list to the single order of 陈记生鲜.
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts().contains("陈记生鲜-"));

        // yesterday through the date picker: nothing of 陈记 then, all of yesterday without the keyword
        Calendar y = Calendar.getInstance();
        // Calendar.MONTH and DatePicker.updateDate both count months from zero, so the values pass
        // straight through. On the first of a month, add rolls back into the previous month.
        y.add(Calendar.DAY_OF_MONTH, -1);
        a.findViewById(R.id.tv_right).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.dp_time_selector))
                .updateDate(y.get(Calendar.YEAR), y.get(Calendar.MONTH), y.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.tv_time_selector_confirm).performClick();
        // The chosen day is shown on tv_right as yyyy-MM-dd, with month and day padded to two
        // digits.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(y.getTime()),
                ((TextView) a.findViewById(R.id.tv_right)).getText().toString());
        // The keyword 陈记 is still in the search field, so yesterday's filtered list is empty and
        // the screen reports it by toast.
        Ui.waitFor(() -> "暂无相关订单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rv.getAdapter().getItemCount());

        // With the keyword cleared, yesterday shows in full, which is the one order of 刘家小超市.
        search("");
        Ui.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(texts().contains("刘家小超市-"));
    }

    @Test
    public void rowsCallShowTheAddressCorrectItOrOpenTheDetails() {
        // The phone field first opens a confirmation popup. Only its 呼叫 button starts the intent,
        // and that intent uses ACTION_DIAL, which opens the dialer without placing the call.
        row("鲜果便利店").findViewById(R.id.tv_merchant_telephone).performClick();
        PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Ui.texts(call.getContentView()).contains("拨打电话13900000011"));
        Ui.withText(call.getContentView(), "呼叫").performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000011", dial.getDataString());

        row("鲜果便利店").findViewById(R.id.ll_action_nav).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(AddressInfoActivity.class.getName(), map.getComponent().getClassName());
        // The map and fix screens receive the whole OrderInfoBean as a Serializable, under the
        // different keys bean and orderInfoBean. The details screen gets only the order number.
        assertEquals("SO1001", ((OrderInfoBean) map.getSerializableExtra("bean")).getOrderNo());

        row("鲜果便利店").findViewById(R.id.tv_action_fix_location).performClick();
        Intent fix = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateAddressActivity.class.getName(), fix.getComponent().getClassName());
        assertEquals("SO1001", ((OrderInfoBean) fix.getSerializableExtra("orderInfoBean")).getOrderNo());

        // Each step looks the row up again instead of keeping the view, since RecyclerView may
        // rebind its children.
        row("陈记生鲜").findViewById(R.id.ll_orderDetail).performClick();
        Intent info = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("SO1003", info.getStringExtra("orderNo"));
    }
}
