/*
 * Exercises http's interstitial waterfall through preloadInterstitial and requestInterstitial:
 * each placement key carries a tier line, tiers are tried in order, and a tier is passed over once
 * today's show counter (biotech) or click counter (geophysics) reaches its limit. Load failures on
 * the three networks come from failNextLoad; some codes spend a tier by setting its counter to
 * 9999, others leave it. The last test round-trips a hillside record through the Firebase database
 * node named by two settings.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import static org.junit.Assert.*;

import android.widget.Adapter;
import android.widget.Gallery;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Test;

public class HttpTest extends AppTest {

    /** A tier line on the network named by the setting networkKey: 5 clicks, 10 shows, no burn, every time. */
    String tier(String networkKey, String unit) {
        // The network column is whatever name launch stored under networkKey, so no network name
        // is hard-coded.
        return "5,10,0,1,1,100," + pref(networkKey) + "," + unit;
    }

    /** Runs the waterfall over k1 on AdMob, k2 on Audience Network and k3 on Unity, showing on load. */
    boolean waterfall(become activity) {
        // True when some tier is used, false once all three are spent.
        boolean chosen = http.preloadInterstitial(activity, "k1", tier("guiana", "u1"), "k2", tier("fairfax", "u2"),
                "k3", tier("trevor", "7#u3"), true);
        idle();
        return chosen;
    }

    @Test
    public void scrollingTheGalleryShowsAnInterstitialAtThe33rdViewThenEvery26th() {
        become activity = start();
        // The first two tiers are spent for today, so the third one shows.
        setToday("biotech", pref("study"), 10);
        setToday("biotech", pref("darren"), 10);
        gallery.pause().resume();
        idle();
        Gallery view = activity.findViewById(R.id.hitch);
        Adapter adapter = view.getAdapter();
        long[] shows = new long[60];
        // Each getView call is one gallery view; shows[call] holds the third tier's count after
        // that call, and shows[0] is unused.
        for (int call = 1; call < shows.length; call++) {
            adapter.getView(0, null, view);
            idle();
            shows[call] = today("biotech", pref("thornton"));
        }

        // 33 views bring the first show and 26 more the second: 33 + 26 = 59.
        assertEquals(0, shows[32]);
        assertEquals(1, shows[33]);
        assertEquals(1, shows[58]);
        assertEquals(2, shows[59]);
        // trades follows the same two shows, and delegation takes radical's value.
        assertEquals(2, today("biotech", pref("trades")));
        assertEquals(pref("radical"), pref("delegation"));
    }

    @Test
    public void aFailedLoadFallsToTheNextTierOnEachNetwork() {
        become activity = start();
        InterstitialAd.failNextLoad(3);
        com.facebook.ads.InterstitialAd.failNextLoad(1001);

        assertTrue(waterfall(activity));

        // Codes 3 and 1001 spend their tiers for the day, so k1 and k2 read 9999 and Unity's k3
        // shows once.
        assertEquals(9999, today("biotech", "k1"));
        assertEquals(9999, today("biotech", "k2"));
        assertEquals(1, today("biotech", "k3"));

        // A shown ad is spent: after one show, a load that fails without spending the tier shows nothing.
        String[] networks = {"guiana", "fairfax", "trevor"};
        // Failures 0, 1000 and NO_FILL leave the tier unspent, so its counter stays at 1 rather
        // than 9999.
        Runnable[] failures = {() -> InterstitialAd.failNextLoad(0), () -> com.facebook.ads.InterstitialAd.failNextLoad(1000),
                () -> UnityAds.failNextLoad(UnityAds.UnityAdsLoadError.NO_FILL)};
        for (int i = 0; i < networks.length; i++) {
            String line = tier(networks[i], "7#shown" + i);
            http.requestInterstitial(activity, "shown" + i, line, "k2", "", "k3", "");
            idle();
            failures[i].run();
            http.requestInterstitial(activity, "shown" + i, line, "k2", "", "k3", "");
            idle();
            assertEquals(1, today("biotech", "shown" + i));
        }
    }

    @Test
    public void dailyShowAndClickLimitsSkipATier() {
        become activity = start();
        // Ten shows meet k1's limit of 10, so k2 is used instead.
        setToday("biotech", "k1", 10);

        assertTrue(waterfall(activity));
        assertEquals(1, today("biotech", "k2"));

        // Five clicks meet k2's click limit of 5, so the waterfall drops to k3, and trades has
        // counted both shows.
        setToday("geophysics", "k2", 5);
        assertTrue(waterfall(activity));
        assertEquals(1, today("biotech", "k3"));
        assertEquals(2, today("biotech", pref("trades")));

        setToday("biotech", "k3", 10);
        // With k3 also at 10 every tier is spent and nothing is chosen.
        assertFalse(waterfall(activity));
    }

    @Test
    public void frequencySkipsTheBurnThenShowsEveryDiffthUpToTheCap() {
        become activity = start();
        // Burn 2, then every third opportunity, while the stored value stays under 100.
        String line = "5,10,2,1,3,100," + pref("guiana") + ",unit";
        // Calls 1 and 2 are burnt, call 3 shows, 4 and 5 wait, call 6 shows; from call 7 asleshk
        // is 100, the cap, so call 9, next in step, shows nothing.
        long[] shows = new long[10];
        for (int call = 1; call < shows.length; call++) {
            if (call == 7)
                prefs().edit().putLong("asleshk", 100).apply();
            http.requestInterstitial(activity, "k", line, "k2", "", "k3", "");
            idle();
            shows[call] = today("biotech", "k");
        }

        assertArrayEquals(new long[] {0, 0, 0, 1, 1, 1, 2, 2, 2, 2}, shows);
    }

    @Test
    public void theLastShownPlacementIsKept() {
        become activity = start();

        http.requestInterstitial(activity, "first", tier("guiana", "u1"), "k2", "", "k3", "");
        idle();
        assertEquals("first", http.getLastShownKey());
        http.requestInterstitial(activity, "second", tier("fairfax", "u2"), "k2", "", "k3", "");
        idle();
        assertEquals("second", http.getLastShownKey());
    }

    hillside read(DatabaseReference node) {
        // The listener fills a one-element array; idle lets it run, and the result stays null if
        // the node is empty or the read is cancelled.
        hillside[] value = new hillside[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(hillside.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    @Test
    public void remoteConfigIsPushedFirstAndPulledWhenNewer() {
        // The first start stores the settings that name the node, which is then emptied so the
        // next start finds nothing remote.
        start();
        DatabaseReference node = FirebaseDatabase.getInstance().getReference(pref("queries") + pref("magnum"));
        node.setValue(null);
        try {
            start();
            hillside remote = read(node);
            // With nothing remote, start pushes the sessions count from billions and the
            // election11 tier into stem.
            assertEquals(prefs().getLong("billions", 0), remote.sessions);
            assertEquals(pref("election11"), remote.stem.soul11);

            // Raising sessions above the local count makes the remote copy newer, so the next
            // start takes it into billions and monarch.
            remote.sessions++;
            remote.stem.soul11 = tier("guiana", "remote-unit");
            remote.stem.flows = 0;
            node.setValue(remote);
            start();

            assertEquals(remote.sessions, prefs().getLong("billions", 0));
            assertEquals(remote.stem.soul11, new Gson().fromJson(pref("monarch"), kissed.class).soul11);
            // Applied at once: a flows of 0 turns interstitials off for the session.
            assertFalse(http.interstitialsEnabled);
        } finally {
            // Emptied whatever happens, so other tests begin with no remote record.
            node.setValue(null);
        }
    }
}
