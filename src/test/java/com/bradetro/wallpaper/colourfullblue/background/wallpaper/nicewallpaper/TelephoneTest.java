/*
 * Checks telephone, the screen a save leads to, where prompt(n) makes it the n-th. The label in
 * wraps names its mode: nash, stocking and inherent in turn, with nash again from the fourth on;
 * four trades shows today, a stored anthology or interstitials turned off change which mode
 * appears. The courtyard button acts by mode, and the tests also cover the close buttons and
 * closing on return once delegation holds a marker.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TelephoneTest extends AppTest {

    static boolean shown(telephone screen, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void theFirstPromptAsksForAReview() {
        telephone screen = prompt(1).get();

        // prompt(1) stores 0 before saving, so 1 shows the save counted once.
        assertEquals(1, prefs().getLong("set_or_save_count", 0));
        assertEquals(pref("nash"), text(screen, R.id.wraps));
        assertTrue(shown(screen, R.id.local));
        assertEquals(pref("newsgator"), text(screen, R.id.logical));
        assertEquals(pref("hurricanes"), text(screen, R.id.suhrit));
        assertEquals(pref("glue"), text(screen, R.id.nguyen));
        assertEquals(pref("listings"), text(screen, R.id.courtyard));
    }

    @Test
    public void modesRotateUntilAReviewOrFourShows() {
        // Each prompt call saves again from the same gallery after storing n - 1 as the count.
        telephone second = prompt(2).get();
        assertEquals(pref("stocking"), text(second, R.id.wraps));
        assertFalse(shown(second, R.id.local));
        telephone third = prompt(3).get();
        assertEquals(pref("inherent"), text(third, R.id.wraps));
        assertFalse(shown(third, R.id.local));
        // From the fourth prompt on, review mode hides the close button.
        telephone fourth = prompt(4).get();
        assertEquals(pref("nash"), text(fourth, R.id.wraps));
        assertFalse(shown(fourth, R.id.nguyen));

        // Four shows today switch to call and lecture in turn.
        setToday("biotech", pref("trades"), 4);
        // nash is passed over: the first prompt gets stocking and the second inherent.
        assertEquals(pref("stocking"), text(prompt(1).get(), R.id.wraps));
        assertEquals(pref("inherent"), text(prompt(2).get(), R.id.wraps));
        // So does a review once asked for.
        setToday("biotech", pref("trades"), 0);
        prefs().edit().putLong("anthology", 1).apply();
        assertEquals(pref("stocking"), text(prompt(1).get(), R.id.wraps));
    }

    @Test
    public void reviewIsForcedWhenInterstitialsAreOff() {
        start();
        // Set after start and before the save; prompt 2 would otherwise show stocking.
        http.interstitialsEnabled = false;
        telephone screen = prompt(2).get();

        assertEquals(pref("nash"), text(screen, R.id.wraps));
        assertFalse(shown(screen, R.id.nguyen));
    }

    @Test
    public void reviewFallsBackToTheStoreLink() {
        telephone screen = prompt(1).get();

        // In nash mode courtyard stores anthology 1, shows one toast and starts only the starch
        // link for this package; afterwards only nguyen is visible, relabelled BACK.
        screen.findViewById(R.id.courtyard).performClick();
        idle();

        assertEquals(1, prefs().getLong("anthology", 0));
        assertEquals(1, ShadowToast.shownToastCount());
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Uri.parse(pref("starch") + app.getPackageName()), store.getData());
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("BACK", text(screen, R.id.nguyen));
        assertTrue(shown(screen, R.id.nguyen));
        assertFalse(shown(screen, R.id.local) || shown(screen, R.id.wraps) || shown(screen, R.id.courtyard));
    }

    @Test
    public void callOpensTheNumber() {
        telephone screen = prompt(2).get();

        screen.findViewById(R.id.courtyard).performClick();

        // In stocking mode courtyard stores schools' value under delegation and views appetite
        // followed by disclosed.
        assertEquals(pref("schools"), pref("delegation"));
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals(Uri.parse(pref("appetite") + pref("disclosed")), call.getData());
    }

    @Test
    public void callOpensTextThroughTheOtherPrefix() {
        telephone screen = prompt(2).get();
        // Changed after the prompt shows, so courtyard reads disclosed at click time; with this
        // value the prefix is riding instead of appetite.
        prefs().edit().putString("disclosed", "help-desk").apply();

        screen.findViewById(R.id.courtyard).performClick();

        assertEquals(Uri.parse(pref("riding") + "help-desk"), shadowOf(screen).getNextStartedActivity().getData());
        // With no app for the link, the screen stays.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.courtyard).performClick();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void leavingThePrompt() {
        telephone screen = prompt(1).get();
        // ulhas closes the prompt at once.
        screen.findViewById(R.id.ulhas).performClick();
        assertTrue(screen.isFinishing());

        // With an interstitial to show, close shows it and stays.
        screen = prompt(2).get();
        screen.findViewById(R.id.nguyen).performClick();
        idle();
        assertFalse(screen.isFinishing());
        // nguyen showed an interstitial for the troop placement, counted once today.
        assertEquals(1, today("biotech", pref("troop")));
        // With none, it closes.
        http.interstitialsEnabled = false;
        screen.findViewById(R.id.nguyen).performClick();
        assertTrue(screen.isFinishing());

        // After the review, with no app for the store link, it closes at once.
        http.interstitialsEnabled = true;
        screen = prompt(1).get();
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.courtyard).performClick();
        idle();
        screen.findViewById(R.id.nguyen).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void returningClosesAfterAMarkerAndReloadsOtherwise() {
        for (String marker : new String[] {"tolerance", "radical", "schools"}) {
            ActivityController<telephone> screen = prompt(2);
            // The marker is written after the prompt shows, so only the pause and resume can act
            // on it.
            prefs().edit().putString("delegation", pref(marker)).apply();
            screen.pause().resume();
            assertTrue(marker, screen.get().isFinishing());
        }
        ActivityController<telephone> screen = prompt(2);
        // Without a marker the screen stays open through the resume and the work it posts.
        screen.pause().resume();
        idle();
        assertFalse(screen.get().isFinishing());
    }
}
