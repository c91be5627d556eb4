package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Launches the app as Android does and follows the screens that it starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    final Application app = RuntimeEnvironment.getApplication();
    ActivityController<become> gallery;

    @Before
    public void decodeInline() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts become through the manifest's launcher intent. */
    become start() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        gallery = Robolectric.buildActivity(become.class, intent).setup();
        idle();
        return gallery.get();
    }

    /** Starts the activity that from started last, and checks that it is of the given type. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller;
    }

    /** Launches the gallery once, saves a wallpaper, and follows the save to the prompt as its n-th prompt. */
    ActivityController<telephone> prompt(long n) {
        become activity = gallery == null ? start() : gallery.get();
        grantStorage();
        prefs().edit().putLong("set_or_save_count", n - 1).apply();
        activity.findViewById(R.id.duel).performClick();
        idle();
        return follow(activity, telephone.class);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    SharedPreferences prefs() {
        return app.getSharedPreferences("lanternchecked", 0);
    }

    String pref(String key) {
        return prefs().getString(key, null);
    }

    /** Today's counter of shows ("biotech") or clicks ("geophysics") for a placement key. */
    long today(String counter, String key) {
        return prefs().getLong(counter + stamp() + key, 0);
    }

    void setToday(String counter, String key, long value) {
        prefs().edit().putLong(counter + stamp() + key, value).apply();
    }

    static String stamp() {
        return new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");
    }

    /** The colour of the wallpaper at a position of R.array.picked. */
    int wallpaperColour(int position) {
        String name = app.getResources().getStringArray(R.array.picked)[position];
        int id = app.getResources().getIdentifier(name, pref("sith"), app.getPackageName());
        return BitmapFactory.decodeResource(app.getResources(), id).getPixel(0, 0);
    }
}
