/*
 * Launches the gallery activity become through its launcher intent and checks each action against
 * what it leaves behind: preferences, the banner, the preview, WallpaperManager's bitmaps, a file
 * in public Downloads, content resolver inserts and the next started activity. Most checks compare
 * top-left pixels, since wallpaperColour decodes the drawable named at a position of
 * R.array.picked and previewColour reads the bitmap the preview shows. Tests that reach telephone
 * end with follow, which asserts that class was the next activity started.
 */
package com.bradetro.wallpaper.colourfullblue.background.wallpaper.nicewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class BecomeTest extends AppTest {
    /**
     * Preference keys separated by single spaces; launch must have stored a non-empty string under
     * each, so a key here can't contain a space.
     */
    static final String SETTINGS = "cumbria polished kashyap keyur devabrata pleasure thornton mukunda sushil darren"
            + " relational study appeals contract siege withdrawal outdoor troop bathroom helen guiana fairfax trevor"
            + " election11 election12 election13 election14 election15 election16 election21 election22 election23"
            + " election24 election25 election26 election31 election32 election33 election34 election35 election36"
            + " suspension banana bacterial examples afraid disclosed works penalties queries magnum discovered higgins"
            + " sith mailto hail radical dolby supportive deliveries notable tokyo trades schools tolerance newsgator"
            + " stocking inherent nash glue listings appetite riding smells starch pakistani kanu adjourned global"
            + " harihar evolved cyclic cajun appealing voyage tahoe zones temples lochan herb akash trainee shiv inability";

    int previewColour(become activity) {
        // The cast throws ClassCastException if the preview holds anything but a BitmapDrawable,
        // which fails the test instead of returning a colour.
        ImageView preview = activity.findViewById(R.id.cheque);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void launch() {
        become activity = start();

        for (String key : SETTINGS.split(" "))
            assertFalse(key, pref(key) == null || pref(key).isEmpty());
        // A non-null soul11 shows that monarch holds JSON that Gson maps onto kissed.
        assertNotNull(new Gson().fromJson(pref("monarch"), kissed.class).soul11);
        // The launch counter's key is aslesh followed by the value stored under study.
        assertTrue(prefs().getLong("aslesh" + pref("study"), 0) >= 1);
        assertNotNull(((AdView) activity.findViewById(R.id.ebony)).loadedRequest);
        Gallery gallery = activity.findViewById(R.id.hitch);
        // The item count comes from R.array.hotel, while wallpaperColour looks names up in
        // R.array.picked at the same position.
        assertEquals(app.getResources().getStringArray(R.array.hotel).length, gallery.getCount());
        assertEquals(wallpaperColour(gallery.getSelectedItemPosition()), previewColour(activity));
    }

    @Test
    public void browseShowsTheNewestSelectionAndCancelsTheEarlierDecode() {
        become activity = start();
        List<Runnable> decodes = new ArrayList<>();
        // Replaces the inline executor from decodeInline with one that only queues, so each decode
        // waits for the loop below; the launch decode already ran inline.
        ShadowPausedAsyncTask.overrideExecutor(decodes::add);
        Gallery gallery = activity.findViewById(R.id.hitch);

        gallery.setSelection(1);
        idle();
        gallery.setSelection(2);
        idle();
        // The newest decode finishes first; an earlier one, had it not been cancelled, would
        // then replace it.
        for (int i = decodes.size() - 1; i >= 0; i--)
            decodes.get(i).run();
        idle();

        assertEquals(wallpaperColour(2), previewColour(activity));
    }

    Dialog openSetDialog(become activity) {
        // Clicks griffin and returns the dialog ShadowDialog recorded last, where callers find the
        // choice buttons.
        activity.findViewById(R.id.griffin).performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void setWallpaperOnTheHomeScreen() {
        become activity = start();
        WallpaperManager manager = WallpaperManager.getInstance(activity);

        openSetDialog(activity).findViewById(R.id.roshan).performClick();
        idle();

        // roshan sets only the home screen: FLAG_SYSTEM gets position 0's wallpaper and FLAG_LOCK
        // stays null, choral and blitz each go from 0 to 1, and hurricanes takes notable's value.
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(wallpaperColour(0), home.getPixel(0, 0));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertEquals(1, prefs().getLong("choral", 0));
        assertEquals(1, prefs().getLong("blitz", 0));
        assertEquals(pref("notable"), pref("hurricanes"));
        follow(activity, telephone.class);
    }

    @Test
    public void setWallpaperFlagsAndClose() {
        become activity = start();
        WallpaperManager manager = WallpaperManager.getInstance(activity);

        Dialog dialog = openSetDialog(activity);
        // chaitanya closes the dialog without setting a bitmap or starting a screen.
        dialog.findViewById(R.id.chaitanya).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // libya sets only FLAG_LOCK; algebraic then sets FLAG_SYSTEM.
        openSetDialog(activity).findViewById(R.id.libya).performClick();
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        openSetDialog(activity).findViewById(R.id.algebraic).performClick();
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // choral counts the two sets, lock then home, and not the dismissal.
        assertEquals(2, prefs().getLong("choral", 0));
    }

    File savedFile(become activity) {
        // Rebuilds the name a save uses: dolby without spaces, then supportive, the first name in
        // R.array.picked and deliveries, inside public Downloads.
        String name = pref("dolby").replace(" ", "") + pref("supportive")
                + app.getResources().getStringArray(R.array.picked)[0] + pref("deliveries");
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void saveReplacesAFileOfTheSameName() throws Exception {
        become activity = start();
        grantStorage();
        File file = savedFile(activity);
        file.getParentFile().mkdirs();
        // A three-byte file already holds that name, so the save must overwrite it.
        Files.write(file.toPath(), "old".getBytes());

        activity.findViewById(R.id.duel).performClick();
        idle();

        byte[] saved = Files.readAllBytes(file.toPath());
        // Every JPEG stream opens with 0xFF 0xD8, so the old bytes are gone and a JPEG took their
        // place.
        assertEquals((byte) 0xFF, saved[0]);
        assertEquals((byte) 0xD8, saved[1]);
        // hurricanes becomes tokyo followed by the saved file's name.
        assertEquals(pref("tokyo") + file.getName(), pref("hurricanes"));
        follow(activity, telephone.class);
    }

    @Test
    public void aRefusedPermissionSavesNothing() {
        become activity = start();

        // Without grantStorage the click leads Dexter to start DexterActivity to ask for both
        // storage permissions.
        activity.findViewById(R.id.duel).performClick();
        idle();
        // Dexter asks through its own screen, where the user refuses.
        ActivityController<DexterActivity> ask = follow(activity, DexterActivity.class);
        // -1 is PackageManager.PERMISSION_DENIED, once per permission; 42 is passed as the request
        // code.
        ask.get().onRequestPermissionsResult(42, new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[] {-1, -1});
        idle();

        assertTrue(ask.get().isFinishing());
        assertFalse(savedFile(activity).exists());
        // Drains every started intent; those without a component are skipped, and none may name
        // telephone.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; )
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(telephone.class.getName()));
    }

    @Test
    public void shareWritesAnImageAndOffersIt() {
        become activity = start();
        grantStorage();

        // Storage is granted above, so the next started activity is the chooser rather than
        // DexterActivity.
        activity.findViewById(R.id.nirvan).performClick();
        idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri image = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(image.toString().replaceAll("/\\d+$", ""), android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }
}
