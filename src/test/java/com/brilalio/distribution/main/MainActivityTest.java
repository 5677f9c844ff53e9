package com.brilalio.distribution.main;

import static org.junit.Assert.assertNotNull;

import com.brilalio.distribution.Ui;
import com.brilalio.distribution.activity.MainActivity;
import com.brilalio.distribution.address.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void smoke() {
        Driver.login();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(3000);
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) { System.out.println("DIALOG " + d + " " + (d.getWindow()==null?"":Ui.texts(d.getWindow().getDecorView())) + " showing=" + d.isShowing()); }
        System.out.println(Ui.texts(a.getWindow().getDecorView()));
    }
}
