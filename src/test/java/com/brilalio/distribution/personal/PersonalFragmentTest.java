/*
 * Tests the personal tab by adding PersonalFragment to a bare AppCompatActivity, whose content is
 * a FrameLayout carrying the id the fragment transaction targets. Setup logs in and keeps the
 * returned token for the report addresses. It then waits until the driver's name and a selected
 * work status have loaded. The tests read header texts, tap items of the status grid and the tool
 * grid, and check the intents the host records. They also check the stub's driver 7 record and
 * what the preferences hold after logout.
 */
package com.brilalio.distribution.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.WebViewActivity;
import com.brilalio.distribution.activity.login.LoginActivity;
import com.brilalio.distribution.activity.order.MyOrdersActivity;
import com.brilalio.distribution.activity.personal.Activity_PhoneBind;
import com.brilalio.distribution.activity.personal.Activity_PrivacyPolicyManage;
import com.brilalio.distribution.activity.personal.ChangePasswordActivity;
import com.brilalio.distribution.activity.refund.AfterSaleRefundOrderActivity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.fragments.PersonalFragment;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The personal tab, hosted as MainActivity hosts it, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFragmentTest {

    /**
     * The common prefix of the report page addresses; each report adds its own path, then the
     * token, deliverymanId and flow query.
     */
    private static final String H5 = "https://service.delivery-app.example/app-webview/deliveryman/";

    private AppCompatActivity host;
    /**
     * The token that Session.login returned, expected verbatim inside each report address.
     */
    private String token;

    @Before
    public void open() {
        token = Session.login();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout content = new FrameLayout(host);
        // The container needs this exact id, because the transaction below adds the fragment into
        // R.id.fl_content.
        content.setId(R.id.fl_content);
        host.setContentView(content);
        // commitNow attaches the fragment synchronously, so its views exist straight away. Its
        // data still loads asynchronously, hence the wait on the next line.
        host.getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, PersonalFragment.newInstance(1, "personal")).commitNow();
        // Both conditions are needed: the name and the status grid load separately, and
        // selectedStatus stays null until one status is marked selected.
        Ui.waitFor(() -> "张师傅".equals(text(R.id.tv_delivery_name)) && selectedStatus() != null);
    }

    private String text(int id) {
        return ((TextView) host.findViewById(id)).getText().toString();
    }

    /** The status item the grid shows selected. */
    private String selectedStatus() {
        // Scans only laid-out children; selection is read from the isSelected state of each item's
        // name view.
        RecyclerView grid = host.findViewById(R.id.recycler_view);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView tv = grid.getChildAt(i).findViewById(R.id.tv_mine_status_name);
            if (tv.isSelected()) {
                return tv.getText().toString();
            }
        }
        return null;
    }

    /** Taps a tool of the grid and returns the screen it starts (the reports load the config first). */
    private Intent openTool(String name) {
        Ui.settle(50);
        // The label found is a child of the clickable item, so the click goes to its parent;
        // settling first lets the tool grid lay out.
        View item = (View) Ui.withText(host.findViewById(R.id.recycler_view2), name).getParent();
        item.performClick();
        Intent[] started = new Intent[1];
        // Report tools fetch the config before starting, so the intent can appear late. The array
        // holds it because the lambda can only capture effectively final locals.
        Ui.waitFor(() -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }

    private Intent click(int id) {
        host.findViewById(id).performClick();
        // Unlike openTool, this does not wait, so it suits buttons that start their screen within
        // the click.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void showsNamePhoneRatingAndStatus() {
        // The phone is shown masked, keeping the first three and last four digits.
        assertEquals("138****0001", text(R.id.tv_delivery_telephone));
        assertEquals(View.VISIBLE, host.findViewById(R.id.ll_applause_rate).getVisibility());
        assertEquals("97.34%", text(R.id.tv_average));
        assertEquals("空闲中", selectedStatus());
    }

    @Test
    public void changesTheWorkStatusFromTheGridAndFromTheActionSheet() {
        // A live reference into the stub's record, so later reads see what the app wrote; the
        // finally block sets the status back to 1 for later tests.
        JsonObject me = Stub.server().driver(7);
        try {
            ((View) Ui.withText(host.findViewById(R.id.recycler_view), "离线").getParent()).performClick();
            // Choosing 离线 in the grid stores status 0 in the stub.
            Ui.waitFor(() -> "离线".equals(selectedStatus()));
            assertEquals("0", me.get("status").getAsString());

            host.findViewById(R.id.bt_userStatus).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(Ui.texts(sheet.getWindow().getDecorView()).contains("请选择更换配送员状态"));
            // The action sheet uses its own labels: choosing 运输途中 there selects 运输中 in the grid
            // and stores 2.
            Ui.withText(sheet.getWindow().getDecorView(), "运输途中").performClick();
            Ui.waitFor(() -> "运输中".equals(selectedStatus()));
            assertEquals("2", me.get("status").getAsString());
        } finally {
            me.addProperty("status", "1");
        }
    }

    @Test
    public void opensTheReportsWithTheirBuiltAddresses() {
        Intent i = openTool("件数统计");
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        // While DELIVERY_ORDER_LOGIC_ENABLE is false in shop config 1, each report address ends
        // with flow=order.
        assertEquals(H5 + "deliver-num-summary/?token=" + token + "&deliverymanId=7&flow=order", i.getStringExtra("url"));
        assertEquals(H5 + "delivery-distance/?token=" + token + "&deliverymanId=7&flow=order",
                openTool("里程统计").getStringExtra("url"));
        // the config is fetched before each page opens: a flow switched on the server shows at once
        JsonObject config = Stub.server().shopConfig(1);
        config.addProperty("DELIVERY_ORDER_LOGIC_ENABLE", "true");
        // The finally block sets the flag back to false, so the flow=order expectations above
        // still hold in later tests.
        try {
            assertEquals(H5 + "leave-management/?token=" + token + "&deliverymanId=7&flow=deliveryOrder",
                    openTool("请假管理").getStringExtra("url"));
        } finally {
            config.addProperty("DELIVERY_ORDER_LOGIC_ENABLE", "false");
        }
    }

    @Test
    public void opensThePersonalScreens() {
        assertEquals(MyOrdersActivity.class.getName(), openTool("全部订单").getComponent().getClassName());
        assertEquals(ChangePasswordActivity.class.getName(), openTool("修改密码").getComponent().getClassName());
        Intent phone = openTool("修改手机号");
        assertEquals(Activity_PhoneBind.class.getName(), phone.getComponent().getClassName());
        // The phone screen opens at its first step, with the logged-in phone and msgType old, the
        // same extras PhoneBindTest passes by hand.
        assertEquals(Session.PHONE, phone.getStringExtra("telephone"));
        assertEquals("old", phone.getStringExtra("msgType"));
        assertEquals(AfterSaleRefundOrderActivity.class.getName(), openTool("售后订单").getComponent().getClassName());
        assertEquals(Activity_PrivacyPolicyManage.class.getName(), openTool("隐私管理").getComponent().getClassName());

        // These header buttons start the same screens as two of the grid tools.
        assertEquals(MyOrdersActivity.class.getName(), click(R.id.bt_goto_my_orders).getComponent().getClassName());
        assertEquals(ChangePasswordActivity.class.getName(), click(R.id.bt_goto_change_password).getComponent().getClassName());
        assertEquals("https://service.vendor.example/app-webview/app-privacy/delivery/",
                click(R.id.bt_goto_customer_policy_layout).getStringExtra("url"));
    }

    @Test
    public void logsOutClearingAllButTheConfig() {
        SharePreferenceUtil sp = SharePreferenceUtil.getInstense();
        // A config entry saved before logout and read back afterwards, to show that logout clears
        // the token and user id but keeps this key.
        ConfigBean flag = new ConfigBean();
        flag.setKey("IS_OPEN_QRSCAN_PAY");
        flag.setValue("true");
        ConfigBeanRes config = new ConfigBeanRes();
        config.setContent(new ArrayList<>(java.util.Collections.singletonList(flag)));
        // Saved under the key config, the same key read back at the end.
        sp.saveObject(config, "config");

        host.findViewById(R.id.bt_logout).performClick();
        // Tapping logout only shows a confirmation popup; nothing is cleared until 退出 is tapped.
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(Ui.texts(confirm.getContentView()).contains("是否退出登录?"));
        Ui.withText(confirm.getContentView(), "退出").performClick();

        Intent login = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("401", login.getStringExtra("type"));
        // Both null and empty count as cleared.
        assertTrue(sp.getToken() == null || sp.getToken().isEmpty());
        assertTrue(sp.getUserId() == null || sp.getUserId().isEmpty());
        assertEquals("IS_OPEN_QRSCAN_PAY", ((ConfigBeanRes) sp.getObject("config")).getContent().get(0).getKey());
    }
}
