/*
 * Exercises the three grid adapters on HomeActivity's shared static grid, items and ads:
 * CustomNativeAdAdapterTwo with its ad at row 3, and CustomNativeAdAdapterOne and
 * CustomNativeAdAdapter with ads at rows 1 and 4. The first three themes, and any theme whose
 * bps<index>.gif exists in newdir, open PreviewAnimation; other rows show a reward dialog instead.
 * Every second open waits for an interstitial when one is loaded. The tests also check row counts
 * and view types under check_ad, and the duration format. A global Glide listener records which
 * resource reached each view, because the third adapter loads its images through Glide.
 */
package com.galdadex.flashcall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeAdapterTest extends AppTest {
    /** The theme rows of the adapters with ad rows at 1 and 4, and the theme index each shows. */
    private static final int[] ROWS_1_4 = {0, 2, 3, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18};
    /** The resource that Glide last loaded into each view. */
    private final Map<View, Object> loaded = new HashMap<>();

    @Before
    public void watchGlide() {
        // Glide is initialised before any request, so the global listener sees every load.
        Glide.init(app, new GlideBuilder().addGlobalRequestListener(new RequestListener<Object>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Object> target, boolean first) {
                // Returning false lets Glide carry on with its normal failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource, Object model, Target<Object> target, DataSource source,
                                           boolean first) {
                // The model is the resource id passed to Glide, keyed by the view it went into;
                // the cast expects every load to target a view.
                loaded.put(((ViewTarget<?, ?>) target).getView(), model);
                // Returning false lets Glide still set the resource on the view.
                return false;
            }
        }));
    }

    @Test
    public void unlockedThemeOpensAndEverySecondTapGoesThroughAnInterstitial() throws Exception {
        HomeActivity home = home();
        view(0).performClick();
        assertOpened(home, 0);
        view(2).performClick();
        // The second tap does not open at once, and no interstitial is loaded at this point.
        assertFalse(HomeActivity.interstitial.isLoaded());
        assertNull(started(home));
        idle(1);
        // After a second, theme 2 opens, and by then an interstitial has been loaded for the next
        // time.
        assertOpened(home, 2);
        assertTrue(HomeActivity.interstitial.isLoaded());
    }

    @Test
    public void lockedThemeUnlocksThroughTheRewardedAd() throws Exception {
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        idle(5);
        HomeActivity home = controller.get();
        // With the ad at row 3, row 5 is theme 4, which is locked, so a tap shows the reward
        // dialog instead of opening.
        image(5).performClick();
        assertNull(started(home));
        Dialog reward = ShadowDialog.getLatestDialog();
        assertTrue(reward.isShowing());
        // closeVideoAd only dismisses the dialog and starts nothing.
        reward.findViewById(R.id.closeVideoAd).performClick();
        assertFalse(reward.isShowing());

        holder(5).itemView.findViewById(R.id.downloadAd).performClick();
        reward = ShadowDialog.getLatestDialog();
        // watchnowBtn dismisses the dialog, and after a second theme 4 opens.
        reward.findViewById(R.id.watchnowBtn).performClick();
        assertFalse(reward.isShowing());
        idle(1);
        Intent preview = assertOpened(home, 4);
        // Building that preview downloads bps4.gif, the file whose existence unlocks theme 4.
        PreviewAnimationTest.shown(Robolectric.buildActivity(PreviewAnimation.class, preview).setup().get());
        assertTrue(new File(PreviewAnimation.newdir, "bps4.gif").exists());
        // Pause and resume rebind the rows, showing viewfile and hiding downloadAd now that the
        // file exists.
        controller.pause().resume();
        assertEquals(View.VISIBLE, view(5).getVisibility());
        assertEquals(View.GONE, holder(5).itemView.findViewById(R.id.downloadAd).getVisibility());
    }

    @Test
    public void withNoAdLoadedAToastSaysSoOnlineAndOffline() {
        HomeActivity home = home();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        for (RecyclerView.Adapter<?> adapter : adapters(home)) {
            // Fresh, unloaded ads for each adapter, so no ad can be available when watch is
            // clicked.
            HomeActivity.rewardedAd = new RewardedAd(home, "");
            HomeActivity.rewardedAd_backup = new RewardedAd(home, "");
            HomeActivity.interstitial = new InterstitialAd(home);
            HomeActivity.interstitial2 = new InterstitialAd(home);
            HomeActivity.gridView.setAdapter(adapter);
            // An ad row bound last leaves the gif rows' dialog and its handlers in place.
            adRebound(adapter);
            holder(5).itemView.findViewById(R.id.downloadAd).performClick();
            View watch = ShadowDialog.getLatestDialog().findViewById(R.id.watchnowBtn);
            watch.performClick();
            // With a network but no ad, the toast asks the user to retry; without a network it
            // asks them to connect.
            assertEquals("No Ads Available. Please try again", ShadowToast.getTextOfLatestToast());
            shadowOf(connectivity).setActiveNetworkInfo(null);
            watch.performClick();
            assertEquals("Please connect to Mobiledata/WIFI", ShadowToast.getTextOfLatestToast());
            // The network is restored for the next adapter.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    @Test
    public void everySecondTapOpensItsOwnThemeOnceThroughALoadedInterstitialElseAtOnce() throws Exception {
        HomeActivity home = home();
        for (RecyclerView.Adapter<?> adapter : adapters(home)) {
            HomeActivity.interstitial = new InterstitialAd(home);
            HomeActivity.interstitial2 = new InterstitialAd(home);
            HomeActivity.gridView.setAdapter(adapter);
            // Only CustomNativeAdAdapterTwo has themes at rows 0 to 2; the others put an ad at row
            // 1, so themes 0 to 2 sit at rows 0, 2 and 3.
            int[] rows = adapter == HomeActivity.adapter ? new int[]{0, 1, 2} : new int[]{0, 2, 3};
            // Taps 1 and 2 open at once, since no interstitial is loaded; tap 3 (odd) opens at
            // once; tap 4 waits a second; tap 5 opens at once; tap 6 waits. The final null shows
            // that each tap opened only once.
            view(rows[0]).performClick();
            assertOpened(home, 0);
            view(rows[1]).performClick();
            assertOpened(home, 1);
            // After the idle this leaves the interstitial loaded, so the next even tap goes
            // through it.
            HomeActivity.interstitial.loadAd(null);
            idle(1);
            view(rows[2]).performClick();
            assertOpened(home, 2);
            view(rows[0]).performClick();
            assertNull(started(home));
            idle(1);
            assertOpened(home, 0);
            // The image opens its theme just as the viewfile view does.
            image(rows[2]).performClick();
            assertOpened(home, 2);
            image(rows[1]).performClick();
            assertNull(started(home));
            idle(1);
            assertOpened(home, 1);
            assertNull(started(home));
        }
    }

    @Test
    public void rowsMapToThemesSkippingAdRowsAndOnlyUnlockedThemesOpen() throws Exception {
        HomeActivity home = home();
        HomeActivity.interstitial = new InterstitialAd(home);
        List<RecyclerView.Adapter<?>> adapters = adapters(home);
        List<int[]> rows = Arrays.asList(new int[]{0, 1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17},
                ROWS_1_4, ROWS_1_4);
        for (int a = 0; a < 3; a++) {
            HomeActivity.gridView.setAdapter(adapters.get(a));
            // The ad row, at 3 for the first adapter and 1 for the others, is bound to an ad
            // layout.
            assertFalse(holder(a == 0 ? 3 : 1).itemView.findViewById(R.id.ad_view) == null);
            for (int theme = 0; theme < 17; theme++) {
                int row = rows.get(a)[theme];
                ImageView image = image(row);
                // The third adapter loads through Glide, so its shown resource comes from the
                // listener's record; the others set a resource id directly.
                Object shown = a == 2 ? loaded.get(image) : shadowOf(image.getDrawable()).getCreatedFromResId();
                assertEquals(PreviewAnimation.themes[theme], shown);
                // viewfile is visible only for themes 0 to 2, the ones unlocked without a file.
                assertEquals(theme <= 2 ? View.VISIBLE : View.GONE, view(row).getVisibility());
                image.performClick();
                if (theme <= 2) {
                    assertOpened(home, theme);
                } else {
                    assertNull(a + " " + theme, started(home));
                    assertTrue(ShadowDialog.getLatestDialog().isShowing());
                    ShadowDialog.getLatestDialog().dismiss();
                }
            }
            for (int theme = 0; theme < 17; theme++) {
                // Empty files are enough, since only the file's existence is checked.
                new File(PreviewAnimation.newdir, "bps" + theme + ".gif").createNewFile();
            }
            // Setting the adapter again rebinds every row, so each one sees the new files.
            HomeActivity.gridView.setAdapter(adapters.get(a));
            for (int theme = 0; theme < 17; theme++) {
                assertEquals(View.VISIBLE, view(rows.get(a)[theme]).getVisibility());
                image(rows.get(a)[theme]).performClick();
                assertOpened(home, theme);
            }
            // newdir is cleared so that the next adapter starts with only themes 0 to 2 unlocked.
            for (File file : new File(PreviewAnimation.newdir).listFiles()) {
                file.delete();
            }
        }
        // With check_ad off, CustomNativeAdAdapter keeps its 19 rows, but rows 1 and 4 become
        // INVISIBLE.
        CustomNativeAdAdapter.check_ad = false;
        HomeActivity.gridView.setAdapter(adapters.get(2));
        for (int row = 0; row < 6; row++) {
            assertEquals(row == 1 || row == 4 ? View.INVISIBLE : View.VISIBLE,
                    holder(row).itemView.getVisibility());
        }
    }

    @Test
    public void rowCountsAndViewTypesFollowCheckAd() {
        ArrayList<GifDataModel> items = new ArrayList<>(), three = new ArrayList<>(), two = new ArrayList<>(),
                one = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            items.add(new GifDataModel());
        }
        three.addAll(items.subList(0, 3));
        two.addAll(items.subList(0, 2));
        one.add(items.get(0));
        CustomNativeAdAdapterTwo adAt3 = new CustomNativeAdAdapterTwo(app, items, "");
        CustomNativeAdAdapterOne adsAt14 = new CustomNativeAdAdapterOne(app, items, "");
        CustomNativeAdAdapter fixed = new CustomNativeAdAdapter(app, items, "");
        // CustomNativeAdAdapterTwo adds its ad only when position 3 is reachable: 17 items give 18
        // rows, 3 give 4, and 2 give 2.
        assertEquals(18, adAt3.getItemCount());
        assertEquals(4, new CustomNativeAdAdapterTwo(app, three, "").getItemCount());
        assertEquals(2, new CustomNativeAdAdapterTwo(app, two, "").getItemCount());
        // CustomNativeAdAdapterOne gives 1 item 2 rows, 2 items 3, 3 items 4 (only the ad at 1),
        // and 17 items 19 (ads at 1 and 4).
        assertEquals(19, adsAt14.getItemCount());
        assertEquals(2, new CustomNativeAdAdapterOne(app, one, "").getItemCount());
        assertEquals(3, new CustomNativeAdAdapterOne(app, two, "").getItemCount());
        assertEquals(4, new CustomNativeAdAdapterOne(app, three, "").getItemCount());
        // CustomNativeAdAdapter reports 19 rows whatever the list size, here with only 3 items.
        assertEquals(19, new CustomNativeAdAdapter(app, three, "").getItemCount());
        for (int row = 0; row < 19; row++) {
            assertEquals(row == 3 ? 1 : 0, adAt3.getItemViewType(row));
            assertEquals(row == 1 || row == 4 ? 1 : 0, adsAt14.getItemViewType(row));
            assertEquals(row == 1 || row == 4 ? 1 : 0, fixed.getItemViewType(row));
        }
        // With check_ad off, the two variable adapters drop their ads and report only the themes,
        // while CustomNativeAdAdapter stays at 19; every row of all three is type 0.
        CustomNativeAdAdapterTwo.check_ad = CustomNativeAdAdapterOne.check_ad = CustomNativeAdAdapter.check_ad = false;
        assertEquals(17, adAt3.getItemCount());
        assertEquals(17, adsAt14.getItemCount());
        assertEquals(19, fixed.getItemCount());
        for (int row = 0; row < 19; row++) {
            assertEquals(0, adAt3.getItemViewType(row) + adsAt14.getItemViewType(row) + fixed.getItemViewType(row));
        }
    }

    @Test
    public void durationsFormatAsMinutesOrHoursWrappingAtADay() {
        // 125 000 ms is 2 min 5 s, giving 02:05. 3 725 000 ms is 1 h 2 min 5 s, giving 01:02:05.
        // 90 061 000 ms is 25 h 1 min 1 s, and hours wrap at 24, giving 01:01:01.
        long[] ms = {125_000, 3_725_000, 90_061_000};
        String[] expected = {"02:05", "01:02:05", "01:01:01"};
        for (int i = 0; i < ms.length; i++) {
            assertEquals(expected[i], CustomNativeAdAdapter.convertMillieToHMmSs(ms[i]));
            assertEquals(expected[i], CustomNativeAdAdapterOne.convertMillieToHMmSs(ms[i]));
            assertEquals(expected[i], CustomNativeAdAdapterTwo.convertMillieToHMmSs(ms[i]));
        }
    }

    /**
     * The activity's own adapter, plus the other two variants built on the same static items with
     * the string the tests pass.
     */
    private static List<RecyclerView.Adapter<?>> adapters(HomeActivity home) {
        return Arrays.asList(HomeActivity.adapter, new CustomNativeAdAdapterOne(home, HomeActivity.items, "hidecalc"),
                new CustomNativeAdAdapter(home, HomeActivity.items, "hidecalc"));
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static void adRebound(RecyclerView.Adapter adapter) {
        // The ad row's position for each adapter type.
        int row = adapter instanceof CustomNativeAdAdapterTwo ? 3 : 1;
        // Binding the ad row by hand makes it the most recent bind.
        adapter.onBindViewHolder(holder(row), row);
    }

    /** The row's image, once the adapter's image loader has set it. */
    private static ImageView image(int row) throws InterruptedException {
        // Waits through drawn() because an image can be set asynchronously, as with the Glide
        // adapter.
        return drawn(holder(row).itemView.findViewById(R.id.mImageView));
    }


    private static View view(int row) {
        return holder(row).itemView.findViewById(R.id.viewfile);
    }

    /**
     * An opened theme means PreviewAnimation was started with that theme's database URI and with
     * themesel saved as its index.
     */
    private Intent assertOpened(HomeActivity home, int theme) throws Exception {
        Intent preview = started(home);
        assertEquals(PreviewAnimation.class.getName(), preview.getComponent().getClassName());
        assertEquals(gif(theme), preview.getStringExtra("urlpath"));
        assertEquals(theme, themesel());
        return preview;
    }
}
