/*
 * Reaches lecture by following a third save's prompt through courtyard and checks its eight
 * entries: names, a shared line text, the link each image opens, the close buttons, and the route
 * into a target app that resolves the link.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;

public class LectureTest extends AppTest {
    /**
     * Parallel arrays: entry i uses IMAGES[i], LINKS[i], NAMES[i], NAME_KEYS[i] and LINES[i], so
     * all five keep one order and at least eight items for the loop.
     */
    static final int[] IMAGES = {R.id.carmel, R.id.property, R.id.wavelength, R.id.lung, R.id.shelters,
            R.id.francisco, R.id.pallav, R.id.coarse};
    static final String[] LINKS = {"zones", "temples", "lochan", "herb", "akash", "trainee", "shiv", "inability"};
    static final int[] NAMES = {R.id.teerthankar, R.id.fossil, R.id.merck, R.id.lasik, R.id.punishment,
            R.id.partners, R.id.murder, R.id.sculptures};
    static final String[] NAME_KEYS = {"kanu", "harihar", "evolved", "cyclic", "cajun", "appealing", "voyage", "tahoe"};
    static final int[] LINES = {R.id.mammalian, R.id.five, R.id.molding, R.id.shankar, R.id.alec, R.id.yadunandan,
            R.id.danuj, R.id.james};

    /** Follows a save to the prompt in lecture mode, and its button to the lecture screen. */
    lecture open() {
        // prompt(3) makes this the third prompt, whose courtyard button leads to lecture.
        telephone prompt = prompt(3).get();
        prompt.findViewById(R.id.courtyard).performClick();
        return follow(prompt, lecture.class).get();
    }

    @Test
    public void moreAppsOpensEachLink() {
        lecture screen = open();

        // Opening lecture stores tolerance's value under delegation.
        assertEquals(pref("tolerance"), pref("delegation"));
        assertEquals(pref("adjourned"), text(screen, R.id.radiology));
        for (int i = 0; i < 8; i++) {
            assertEquals(pref(NAME_KEYS[i]), text(screen, NAMES[i]));
            assertEquals(pref("global"), text(screen, LINES[i]));
            screen.findViewById(IMAGES[i]).performClick();
            Intent link = shadowOf(screen).getNextStartedActivity();
            assertEquals(Uri.parse(pref("starch") + pref(LINKS[i])), link.getData());
        }
        // With no app for the link, the screen stays.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.carmel).performClick();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.targeted).performClick();
        assertTrue(screen.isFinishing());

        // A fresh lecture, since targeted finished the first.
        screen = open();
        screen.findViewById(R.id.redhead).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aLinkOpensInTheTargetAppWhenItIsInstalled() {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "StoreActivity";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        lecture screen = open();
        // Set after open() because pref("smells") exists only once launch has stored the settings.
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = pref("smells");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(pref("pakistani") + pref("zones"))), store);

        screen.findViewById(R.id.carmel).performClick();

        // When an installed app resolves the pakistani link, the click uses that prefix instead of
        // starch and names the app's activity as the component.
        Intent link = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(pref("pakistani") + pref("zones")), link.getData());
        assertEquals(pref("smells"), link.getComponent().getPackageName());
        assertEquals("StoreActivity", link.getComponent().getClassName());
    }
}
