/*
 * Drives the app from its launcher through to a screen worth capturing. start builds the launcher
 * with Robolectric, then optionally accepts consent and logs in. Between steps, next follows
 * whatever activity the current screen started. save prints every text of a window and renders it
 * to a PNG. The login step runs only when the screen reached is LoginActivity, so without consent
 * the login property has no effect.
 */
package com.brilalio.distribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.brilalio.distribution.activity.loading.Activity_Loading;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start: launches the manifest's launcher against the stub backend, prints the
 * screen reached and its texts, and saves it as target/start.png (a dialog on top of it as
 * target/start-dialog.png). -Dstart.agree=true taps
 * "同意" on the consent dialog; -Dstart.login=phone:password then logs in.
 * Not part of the test run (surefire excludes it); run with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("stub backend: " + Stub.baseUrl());
        Activity screen = Robolectric.buildActivity(Activity_Loading.class).setup().get();
        Ui.settle(300);
        if (Boolean.getBoolean("start.agree")) {
            Dialog consent = ShadowDialog.getLatestDialog();
            Ui.withText(consent.getWindow().getDecorView(), "同意").performClick();
            Ui.settle(1000);
            // next returns the same activity when nothing was started, so a click that does not
            // navigate leaves screen on the launcher.
            screen = next(screen);
        }
        String login = System.getProperty("start.login");
        if (login != null && screen.getClass().getSimpleName().equals("LoginActivity")) {
            // With "13800000001:123456", pw[0] is the phone and pw[1] the password; a value
            // without ":" throws at pw[1].
            String[] pw = login.split(":");
            ((EditText) screen.findViewById(R.id.et_login_telephone)).setText(pw[0]);
            ((EditText) screen.findViewById(R.id.et_login_password)).setText(pw[1]);
            screen.findViewById(R.id.cb_agree).performClick();
            screen.findViewById(R.id.bt_login).performClick();
            // A final copy for the lambda, since screen is reassigned below.
            Activity from = screen;
            // Peeking leaves the intent queued, so next can still take it with
            // getNextStartedActivity.
            Ui.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
            screen = next(screen);
            Ui.settle(1500);
        }
        System.out.println("screen: " + screen.getClass().getName());
        save(screen.getWindow().getDecorView(), "target/start.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be the consent dialog already closed; isShowing keeps it out of
        // the capture.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog on top of it:");
            save(dialog.getWindow().getDecorView(), "target/start-dialog.png");
        }
    }

    private static void save(View root, String path) throws Exception {
        for (String t : Ui.texts(root)) {
            System.out.println("  " + t.replace('\n', ' '));
        }
        // The view must already be laid out, since a zero width or height makes createBitmap
        // throw.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(path);
        // Creates "target" for a path like "target/start.png".
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("saved " + out.getAbsolutePath());
    }

    private static Activity next(Activity from) {
        // Taking the intent removes it, so each started activity is followed once.
        android.content.Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return from;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity is built with the started intent, so it sees the extras it was launched
            // with.
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
