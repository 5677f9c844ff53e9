/*
 * Robolectric tests of MainActivity with the seed driver logged in before each test. One group
 * covers the update offer: a dialog built from the stub's version file, the APK download and the
 * install intent, and no offer when the installed versionName matches. Another covers tab
 * switching, the refund badge and the shop config, both refreshed on resume. The last covers the
 * double back press that exits. Helpers find the update dialog by its text, find the one visible
 * fragment in fl_content, and read the refund badge through reflection. They also count pending
 * refund tasks straight from the stub's live JSON, which the resume test edits and puts back in a
 * finally block.
 */
package com.brilalio.distribution.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.brilalio.distribution.R;
import com.brilalio.distribution.Session;
import com.brilalio.distribution.Stub;
import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.bean.ConfigBean;
import com.brilalio.distribution.bean.ConfigBeanRes;
import com.brilalio.distribution.fragments.OrderPrintFragment;
import com.brilalio.distribution.fragments.PersonalFragment;
import com.brilalio.distribution.fragments.RefundPickupFragment;
import com.brilalio.distribution.fragments.SupplementPaymentFragment;
import com.brilalio.distribution.fragments.TaskListFragment;
import com.brilalio.distribution.utils.SharePreferenceUtil;
import com.brilalio.distribution.views.MyRadioButton;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The main screen after login (the seed driver 张师傅). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The refund tasks that pendingRefunds and firstPendingRefund scan; the expected badge is the
     * number of these with fetchStatus 0.
     */
    private static final String[] SEED_REFUND_TASKS = {"RO2001", "RO2002", "RO2003"}; // 张师傅's

    @Before
    public void login() {
        // Every test runs logged in, because the screen's requests need the session.
        Session.login();
    }

    @Test
    public void offersTheNewerVersionAndDownloadsIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update check replies asynchronously, so the test polls until the offer dialog is
        // showing.
        Ui.waitFor(() -> updateDialog() != null);
        AlertDialog offer = updateDialog();
        assertTrue(Ui.texts(offer.getWindow().getDecorView()).contains("是否升级到2.6.0版本？")); // the seed's version file against versionName 1.0.0
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 升级
        // A one-slot array lets the lambda keep the intent, since getNextStartedActivity hands
        // each started intent out only once.
        Intent[] install = new Intent[1];
        // The install intent is started only after the download has finished, so the test waits
        // for it.
        Ui.waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("update_2.6.0.apk", install[0].getData().getLastPathSegment());
        // The APK is saved in the external cache and must match the stub's file byte for byte.
        File apk = new File(main.getExternalCacheDir(), "update_2.6.0.apk");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/distribution-2.6.0.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void noUpdateOfferedWhenTheVersionsAreEqual() {
        // the installed app is already the version the file names
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.6.0";
        Robolectric.buildActivity(MainActivity.class).setup();
        // The screen gets time to run the check, and then no offer may be showing.
        Ui.settle(1500);
        assertNull(updateDialog());
    }

    @Test
    public void tabsShowTheirScreensAndResumeRefreshesBadgeAndConfig() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        RadioGroup tabs = main.findViewById(R.id.rg_navigation);
        // The task list tab is checked at launch and its fragment is the one shown.
        assertEquals(R.id.rb_task_list, tabs.getCheckedRadioButtonId());
        assertTrue(shown(main) instanceof TaskListFragment);
        // The expected badge comes from the stub's data, and the badge is polled until it draws
        // that count.
        int pending = pendingRefunds();
        Ui.waitFor(() -> badge(main) == pending);

        // The two arrays pair by index. The last click returns to the task list, so every tab,
        // including the first, is checked after a switch.
        int[] ids = {R.id.rb_order_print, R.id.rb_supplement, R.id.rb_refund, R.id.rb_personal, R.id.rb_task_list};
        Class<?>[] screens = {OrderPrintFragment.class, SupplementPaymentFragment.class, RefundPickupFragment.class,
                PersonalFragment.class, TaskListFragment.class};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            // A short settle lets the fragment transaction commit before the visible fragment is
            // read.
            Ui.settle(50);
            assertEquals(screens[i], shown(main).getClass());
        }

        // meanwhile a pending refund task is picked up and the shop's config changes
        JsonObject task = firstPendingRefund();
        // shopConfig returns the stub's live object, so editing it changes what the next config
        // request serves.
        JsonObject config = Stub.server().shopConfig(1);
        // The original distance is kept so the finally block can put it back.
        String distance = config.get("DRIVER_UPLOAD_DISTANCE").getAsString();
        // With fetchStatus 1 the task no longer counts as pending. If the seed had 3 pending
        // tasks, the badge would then be expected to show 2.
        task.addProperty("fetchStatus", 1);
        config.addProperty("DRIVER_UPLOAD_DISTANCE", "800");
        try {
            // Pausing and resuming drives the refresh of both the badge and the saved config.
            c.pause().resume();
            Ui.waitFor(() -> badge(main) == pending - 1 && "800".equals(savedConfig("DRIVER_UPLOAD_DISTANCE")));
        } finally {
            // Both edits are undone even if the wait fails, so later tests see the seed data.
            task.addProperty("fetchStatus", 0);
            config.addProperty("DRIVER_UPLOAD_DISTANCE", distance);
        }
    }

    @Test
    public void secondBackPressWithinTheIntervalClosesTheApp() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows the toast, and the screen stays open.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Ui.settle(50);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes at once, well within the interval, so the screen finishes.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    /**
     * Returns the first shown AlertDialog that is still showing and holds a text beginning with
     * "是否升级到", or null when there is none. Both the wait loop and the equal-version test rely on
     * that null.
     */
    private static AlertDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && Ui.texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.startsWith("是否升级到"))) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Returns the non-hidden fragment in fl_content, or null when there is none, and fails if more
     * than one is visible.
     */
    private static Fragment shown(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && f.getId() == R.id.fl_content) { // not Glide's headless one
                assertNull("one tab at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    /** The count the refund tab's badge draws (0 when it draws none). */
    private static int badge(MainActivity main) {
        MyRadioButton refund = main.findViewById(R.id.rb_refund);
        // Both fields are private to the view, so they are read by reflection. When
        // isShowMessageNum is false, messageNum is ignored and 0 is returned.
        boolean showing = ReflectionHelpers.getField(refund, "isShowMessageNum");
        return showing ? (int) ReflectionHelpers.getField(refund, "messageNum") : 0;
    }

    private static int pendingRefunds() {
        int n = 0;
        for (String no : SEED_REFUND_TASKS) {
            // Adds one for each seed refund task whose fetchStatus is 0.
            n += Stub.server().refundTask(no).get("fetchStatus").getAsInt() == 0 ? 1 : 0;
        }
        return n;
    }

    private static JsonObject firstPendingRefund() {
        for (String no : SEED_REFUND_TASKS) {
            if (Stub.server().refundTask(no).get("fetchStatus").getAsInt() == 0) {
                // The stub's object itself is returned, not a copy, so the caller's edits reach
                // the server data.
                return Stub.server().refundTask(no);
            }
        }
        // The resume test needs at least one pending task to pick up.
        throw new AssertionError("no pending refund task");
    }

    /**
     * Reads the config the app saved under "config" in SharePreferenceUtil and returns the value
     * for the key. It returns null when nothing is saved or the key is absent.
     */
    private static String savedConfig(String key) {
        ConfigBeanRes saved = (ConfigBeanRes) SharePreferenceUtil.getInstense().getObject("config");
        if (saved != null) {
            for (ConfigBean c : saved.getContent()) {
                if (key.equals(c.getKey())) {
                    return c.getValue();
                }
            }
        }
        return null;
    }
}
