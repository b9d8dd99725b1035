/*
 * Drives the launcher, HomeActivity's grid, its permission panels and its back and download paths
 * under Robolectric, with each test reading the database file that AppTest wrote. HomeActivity
 * keeps its grid, adapter and items in static fields, so the tests read those directly after
 * building an activity. Grid rows are counted by scrolling through the adapter positions one by
 * one, because only the rows on screen have views. Connectivity, overlay permission, notification
 * listeners and the manufacturer are set through Robolectric shadows before or during a build, to
 * choose which branch HomeActivity takes.
 */
package com.galdadex.flashcall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.File;
import java.nio.file.Files;

public class HomeActivityTest extends AppTest {

    @Test
    public void launcherOpensHomeWhoseButtonOpensThemes() {
        // The launch intent comes from the manifest's launcher entry, so this pins which activity
        // opens first.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(NewHomeActivity.class.getName(), launch.getComponent().getClassName());
        NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class, launch).setup().get();
        home.findViewById(R.id.themes).performClick();
        assertEquals(HomeActivity.class.getName(), started(home).getComponent().getClassName());
    }

    @Test
    public void onlineGridShowsDatabaseThemesAfterItsWaitWithAdAtThree() throws Exception {
        // The same adapter after 3 s and a different one after 5 s show that the grid is replaced
        // only once more than 3 s of looper time have passed.
        CustomNativeAdAdapterTwo before = HomeActivity.adapter;
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle(3);
        assertSame(before, HomeActivity.adapter);
        idle(2);
        assertNotSame(before, HomeActivity.adapter);
        // 18 rows are the 17 database themes plus one ad row, and holder(3) shows that the ad row
        // sits at position 3.
        assertEquals(18, count());
        assertTrue(holder(3) instanceof CustomNativeAdAdapterTwo.UnifiedNativeAdViewHolder);
        for (int i = 0; i < 17; i++) {
            // items keeps the database order, and each gif is the file URI that AppTest wrote for
            // that index.
            assertEquals(gif(i), HomeActivity.items.get(i).getGif());
        }
    }

    @Test
    public void databaseRecordsReachTheGridInKeyOrder() throws Exception {
        // Colorcall is a keyed map here, not a list, and the sibling Other node must not reach the
        // grid.
        database("{\"Colorcall\": {\"b\": {\"gif\": \"B\"}, \"10\": {\"gif\": \"10\"}, \"a\": {\"gif\": \"A\"}, "
                + "\"2\": {\"gif\": \"2\"}}, \"Other\": [{\"gif\": \"X\"}]}");
        home();
        String[] gifs = new String[HomeActivity.items.size()];
        for (int i = 0; i < gifs.length; i++) {
            gifs[i] = HomeActivity.items.get(i).getGif();
        }
        // Numeric-looking keys come first in numeric order (2 before 10), then the rest
        // alphabetically; a plain string sort would put 10 before 2.
        assertArrayEquals(new String[]{"2", "10", "A", "B"}, gifs);
        // Four themes plus the ad row make five rows, since position 3 still falls within four
        // themes.
        assertEquals(5, count());
    }

    /**
     * Robolectric applies shadows only to instrumented classes, so the Firebase package must be
     * listed for SlowNetwork to replace DatabaseReference.
     */
    @Test
    @Config(instrumentedPackages = "com.google.firebase.database", shadows = SlowNetwork.class)
    public void databaseDataArrivingAfterTheWaitStillReachesTheGrid() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        idle(5);
        // No data has arrived after the wait, and the grid shows no rows at all, not even an ad
        // row.
        assertEquals(0, count());
        SlowNetwork.arrival.run();
        idle(1);
        // getChildCount counts only the rows laid out on screen (six), while count() walks all 18
        // positions.
        assertEquals(6, HomeActivity.gridView.getChildCount());
        assertEquals(18, count());
    }

    /** Holds the database's answer back until the test lets it arrive. */
    @Implements(DatabaseReference.class)
    public static class SlowNetwork {
        /**
         * Static because Robolectric creates the shadow instance, and the test must still reach
         * the held-back call.
         */
        static Runnable arrival;
        @RealObject
        private DatabaseReference reference;

        @Implementation
        protected ValueEventListener addValueEventListener(final ValueEventListener listener) {
            // @Direct makes the reflector call the real DatabaseReference method, skipping this
            // shadow, so the listener is registered only when arrival runs.
            arrival = () -> reflector(Reference.class, reference).addValueEventListener(listener);
            // Returns the listener it was given, as the real method does.
            return listener;
        }
    }

    /**
     * The reflector interface that names the real method to call on the DatabaseReference.
     */
    @ForType(DatabaseReference.class)
    interface Reference {
        @Direct
        ValueEventListener addValueEventListener(ValueEventListener listener);
    }

    @Test
    public void unreadableDatabaseLeavesTheGridEmpty() {
        // Points at a file that is never created, so reading the database fails.
        System.setProperty("flashcall.database", new File(tmp.getRoot(), "missing.json").getPath());
        home();
        assertTrue(HomeActivity.items.isEmpty());
        assertEquals(0, count());
    }

    @Test
    public void offlineGridShowsBundledThemesAndATapOpensThePreview() {
        // Set before home() so that the very first connectivity check already sees no network.
        offline();
        HomeActivity home = home();
        // 17 rows, one per bundled drawable; no ad row is added offline.
        assertEquals(17, count());
        ImageView image = holder(5).itemView.findViewById(R.id.mImageView);
        // Row 5 shows themes[5], the drawable of the same index.
        assertEquals(R.drawable.t6, shadowOf(image.getDrawable()).getCreatedFromResId());
        holder(5).itemView.performClick();
        Intent preview = started(home);
        assertEquals(PreviewAnimation.class.getName(), preview.getComponent().getClassName());
        // Offline, the extra is a fixed string, which PreviewAnimation never reads on its offline
        // path.
        assertEquals("sssssss", preview.getStringExtra("urlpath"));
        // The tapped row is saved as themesel, the index that PreviewAnimation reads.
        assertEquals(5, themesel());
    }

    @Test
    public void connectivityIsAskedAgainWhenTheGridIsBuilt() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The network drops after onCreate but before the wait ends; 17 rows with an image at row
        // 3 mean that online or offline is decided when the grid is built.
        offline();
        idle(5);
        assertEquals(17, count());
        assertTrue(holder(3).itemView.findViewById(R.id.mImageView) != null);
    }

    @Test
    public void backOpensNewHome() {
        HomeActivity home = home();
        home.onBackPressed();
        assertEquals(NewHomeActivity.class.getName(), started(home).getComponent().getClassName());
        // Back both starts NewHomeActivity and finishes HomeActivity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void downloadFileSavesPngUnderTheDownloadFolder() throws Exception {
        HomeActivity home = home();
        // The file goes to the real external Download folder as a .png, not to the temporary
        // newdir, and its bytes are copied unchanged.
        home.downloadFile(gif(3), 3);
        File saved = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + app.getPackageName() + "/Download/bps3.png");
        assertEquals("gif 3", new String(Files.readAllBytes(saved.toPath())));
    }

    @Test
    public void overlayEntriesOpenOverlaySettingsOnlyWhileNotGranted() {
        HomeActivity home = home();
        // All six overlay entries, across both panels, open the overlay settings for this package
        // while permission is not granted.
        for (View entry : new View[]{home.wintvBtn, home.wintv, home.wintv2, home.wintvBtnaj, home.wintvaj, home.wintv2aj}) {
            entry.performClick();
            Intent intent = started(home);
            assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
            assertEquals(Uri.parse("package:" + app.getPackageName()), intent.getData());
        }
        ShadowSettings.setCanDrawOverlays(true);
        home.wintvBtnaj.performClick();
        // Once overlays are granted, a click starts nothing.
        assertNull(started(home));
    }

    @Test
    public void notificationEntriesOpenListenerSettingsOnlyWhileNotGranted() {
        HomeActivity home = home();
        // Another app's listener is enabled, so this app still counts as not granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", "other.app/.Listener");
        for (View entry : new View[]{home.notiftvBtn, home.notiftv, home.notiftv2, home.notiftvBtnaj, home.notiftvaj, home.notiftv2aj}) {
            entry.performClick();
            assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                    shadowOf(home.getApplication()).getNextStartedActivity().getAction());
        }
        // An entry naming this package counts as granted, so the next click starts nothing.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        home.notiftvaj.performClick();
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void xiaomiShowsFirstPanelWithAutostartEntriesOthersTheSecond() {
        // The default manufacturer shows the second panel and hides its autostart entry.
        HomeActivity other = home();
        assertEquals(View.GONE, other.permissionsbg.getVisibility());
        assertEquals(View.VISIBLE, other.permissionsbgaj.getVisibility());
        assertEquals(View.GONE, other.autostarttvaj.getVisibility());

        // The new manufacturer applies to activities built afterwards; Robolectric resets it after
        // the test.
        ShadowBuild.setManufacturer("Xiaomi");
        HomeActivity xiaomi = home();
        assertEquals(View.VISIBLE, xiaomi.permissionsbg.getVisibility());
        // The overlay is granted while no notification listener setting exists yet.
        ShadowSettings.setCanDrawOverlays(true);
        // Each of the five autostart entries opens the MIUI autostart screen, even while the
        // notification listener is not granted.
        for (View entry : new View[]{xiaomi.autostarttvBtn, xiaomi.autostarttv, xiaomi.autostarttv2, xiaomi.autostarttvaj,
                xiaomi.autostarttv2aj}) {
            assertEquals(View.VISIBLE, entry.getVisibility());
            entry.performClick();
            assertEquals("com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity",
                    started(xiaomi).getComponent().flattenToString());
        }
        // close1 dismisses the permission dialog.
        xiaomi.close1.performClick();
        assertFalse(xiaomi.dialog.isShowing());
    }

    @Test
    public void resumeTicksGrantedEntriesOfTheShownPanel() {
        HomeActivity notGranted = home();
        // With nothing granted, the dialog is shown on start.
        assertTrue(notGranted.dialog.isShowing());
        assertTicked(notGranted.wintvBtnaj, false);

        ShadowSettings.setCanDrawOverlays(true);
        HomeActivity other = home();
        // With the overlay granted, the second panel's overlay entry and both of its texts become
        // unclickable, while the notification entry stays open.
        assertTicked(other.wintvBtnaj, true);
        assertFalse(other.wintvaj.isClickable() || other.wintv2aj.isClickable());
        assertTicked(other.notiftvBtnaj, false);

        ShadowBuild.setManufacturer("Xiaomi");
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.Listener");
        HomeActivity xiaomi = home();
        assertTicked(xiaomi.wintvBtn, true);
        assertTicked(xiaomi.notiftvBtn, true);
        assertFalse(xiaomi.notiftv.isClickable() || xiaomi.notiftv2.isClickable());
        // Only the shown first panel is ticked; the hidden second panel keeps its unticked state.
        assertTicked(xiaomi.wintvBtnaj, false);
        // With both permissions granted on the Xiaomi panel, the dialog is not shown.
        assertFalse(xiaomi.dialog.isShowing());

        ShadowSettings.setCanDrawOverlays(false);
        HomeActivity xiaomiNotGranted = home();
        assertTicked(xiaomiNotGranted.wintvBtn, false);
        assertTicked(xiaomiNotGranted.wintvBtnaj, false);
    }

    /**
     * Ticked means the tick1 drawable and not clickable; unticked means some other drawable and
     * clickable.
     */
    private static void assertTicked(ImageView entry, boolean ticked) {
        assertNotNull(entry.getDrawable());
        assertEquals(ticked, shadowOf(entry.getDrawable()).getCreatedFromResId() == R.drawable.tick1);
        assertEquals(!ticked, entry.isClickable());
    }

    /**
     * holder() scrolls each position into view, so the count stops at the first position the
     * adapter does not have, rather than at the edge of the screen.
     */
    private static int count() {
        int count = 0;
        while (holder(count) != null) {
            count++;
        }
        return count;
    }
}
