package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<become> controller = Robolectric.buildActivity(become.class, intent).setup();
        become activity = controller.get();
        SharedPreferences prefs = activity.getSharedPreferences("lanternchecked", 0);
        System.out.println(prefs.getAll().keySet());
        assertNotNull(((AdView) activity.findViewById(R.id.ebony)).loadedRequest);
        Gallery gallery = activity.findViewById(R.id.hitch);
        System.out.println("count " + gallery.getCount() + " children " + gallery.getChildCount() + " sel " + gallery.getSelectedItemPosition());
        for (int i = 0; i < 50 && ((ImageView) activity.findViewById(R.id.cheque)).getDrawable() == null; i++) {
            Thread.sleep(20);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.out.println("preview " + ((ImageView) activity.findViewById(R.id.cheque)).getDrawable());
    }
}
