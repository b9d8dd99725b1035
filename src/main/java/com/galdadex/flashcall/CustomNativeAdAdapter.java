/*
 * Feeds a fixed 19-row theme grid in which rows 1 and 4 show native ads until one fails to load,
 * and every other row shows a theme preview tied to a theme index. Binding a theme row wires its
 * image, view and download buttons. Rows 0 to 3 and themes already on disk open PreviewAnimation
 * through callNextPage, sometimes after an interstitial; the other themes go through a reward
 * dialog and showingRewardVideo. The row-to-index mapping, the chosen index and the reward dialog
 * live in instance fields that every bind and click overwrites, and the ad close listeners read
 * position_new or bindpos. The code relies on HomeActivity's static ad objects and adapters
 * existing before any row is bound.
 */
package com.galdadex.flashcall;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdadex.flashcall.json.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;

/**
 * Items are GifDataModel entries in cat_list, but only callNextPage reads them; the preview images
 * come from a fixed drawable per row.
 */
public class CustomNativeAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Name of the private SharedPreferences file in which callNextPage stores the chosen theme
     * index under "themesel".
     */
    public static final String MyPREFERENCES = "MyPrefs" ;
    String[] arrar;

    SharedPreferences prefs2;
    Dialog dialogRewardVideo;
    ImageView watch_video_btn;
    boolean ad_check=false;
    ImageView closeVideoAd;
    /**
     * Counts viewfile taps across every row of this adapter; its parity decides whether a tap
     * tries an interstitial first.
     */
    int clickno=0;
    /**
     * Theme index of the last row bound or clicked: row 0 maps to 0, rows 2 and 3 to 1 and 2, rows
     * 5 to 18 to position - 2. The rewarded-ad close callbacks read it when the ad closes, so they
     * get whatever the last bind or click wrote.
     */
    int position_new;
    /**
     * Counts image taps on the path that opens a theme directly, separately from clickno; every
     * even count tries an interstitial first.
     */
    int clickimgno;
    /**
     * Theme index that the interstitial close listeners pass to callNextPage; each click path sets
     * it before an interstitial can be shown.
     */
    int bindpos;
    String cat_name;
    int posi;
    int spval;
    Context context;
    int recyclepos;
    ViewHolder holder3;

    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so every instance of this adapter shares it. Once a native ad fails to load it
     * becomes false, and from then on getItemViewType treats rows 1 and 4 as theme rows in all
     * instances.
     */
    public static boolean check_ad=true;

    /**
     * The list is kept as given. When online, callNextPage indexes it by theme index, which goes
     * up to 16, so every row can open only if the list has at least 17 entries.
     */
    public CustomNativeAdAdapter(Context context,  ArrayList<GifDataModel> feedsArray,String cat_name) {
        this.context = context;
        cat_list = feedsArray;
        this.cat_name=cat_name;
    }
    /**
     * Formats milliseconds as mm:ss, or as hh:mm:ss when the hour count modulo 24 is above zero.
     * For example 125000 ms is 125 s, giving "02:05"; 3725000 ms is 1 h 2 min 5 s, giving
     * "01:02:05"; 25 hours wrap to hour 1.
     */
    public static String convertMillieToHMmSs(long millie){
        long seconds = (millie / 1000);
        long second = seconds % 60;
        long minute = (seconds / 60) % 60;
        long hour = (seconds / (60 * 60)) % 24;
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    /**
     * Sets every asset view and the ad view itself to GONE, so the failed slot takes no space.
     * Each id must exist in the passed view, or findViewById returns null and the call throws.
     */
    private void populateNativeAd_INVISIBLE(View view)
    {
        MediaView mediaView = view.findViewById(R.id.ad_media);
        mediaView.setVisibility(View.GONE);
        view.findViewById(R.id.ad_headline).setVisibility(View.GONE);
        view.findViewById(R.id.ad_body).setVisibility(View.GONE);
        view.findViewById(R.id.ad_call_to_action).setVisibility(View.GONE);
        view.findViewById(R.id.ad_icon).setVisibility(View.GONE);
        view.findViewById(R.id.load_icon_lay).setVisibility(View.GONE);
        view.findViewById(R.id.ad_attribution).setVisibility(View.GONE);
        view.setVisibility(View.GONE);
    }
    /**
     * Fills the asset views registered in UnifiedNativeAdViewHolder; the casts rely on headline
     * and body being TextViews and the call-to-action being a Button.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // The icon isn't guaranteed to be in every UnifiedNativeAd, so check before displaying it.
        NativeAd.Image nimage = nativeAd.getIcon();
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift between
        // ads with and without an icon.
        if (nimage == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nimage.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void seeViewFile(final ViewHolder holder,final int position) {


    }


    /**
     * Returns 1 for a native ad row and 0 for a theme row; onCreateViewHolder and onBindViewHolder
     * branch on these two values.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 4 || position == 1) {
            // Show native ads for positions 1 and 4
            if(check_ad){
                return 1;
            }
            else
            {
                return 0;
            }
        }
        // Every other position shows a gif item
        return 0;
    }
    /**
     * Holds the native ad layout and registers its asset views with the UnifiedNativeAdView once
     * per created holder, so that populateNativeAdView only has to fill them in.
     */
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {

        private UnifiedNativeAdView adView;
        private TextView ad_attribution;

        /**
         * Registration runs here, when the holder is created, so the views are in place before
         * populateNativeAdView calls setNativeAd on every later load.
         */
        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            ad_attribution=view.findViewById(R.id.ad_attribution);
            ad_attribution.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Register the view used for each individual asset.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }
        /**
         * Returns the same view as getAdView, typed as a plain View.
         */
        public View getAdView_banner() {
            return adView;
        }
    }

    /**
     * Opens PreviewAnimation for a theme index and stores that index under "themesel". prefs2 is
     * only assigned in onBindViewHolder, so at least one bind must have run before any call.
     * commit() returns only after the write finishes.
     */
    public void callNextPage(int position)
    {
        // Online, the preview receives the theme's gif URL from cat_list and HomeActivity.adapter
        // is refreshed. Offline, it receives a fixed string instead of a URL and
        // HomeActivity.gridAdaptertwo is refreshed.
        if (Utils.isConnectingToInternet(context)) {
            Intent myIntent = new Intent(context,
                    PreviewAnimation.class);
            myIntent.putExtra("urlpath", cat_list.get(position).getGif());
            prefs2.edit().putInt("themesel",position).commit();
            // NEW_TASK is required when an activity is started from a Context that is not an
            // Activity, and this context is not checked to be one.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
            HomeActivity.adapter.notifyDataSetChanged();
        } else {
            Intent myIntent = new Intent(context,
                    PreviewAnimation.class);
            myIntent.putExtra("urlpath", "sssssss");
            prefs2.edit().putInt("themesel",position).commit();
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(myIntent);
            HomeActivity.gridAdaptertwo.notifyDataSetChanged();
        }
    }
    /**
     * Runs on every bind. For gif rows it rebuilds the reward dialog, and for ad rows it starts a
     * fresh native ad request each time the row is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Reassigned on every bind; callNextPage and the click handlers depend on this assignment
        // having happened.
        prefs2 = context.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        spval = prefs2.getInt("themesel",position);
        int gifViewType = this.getItemViewType(position);
        // The dialog and its two buttons live in fields, so each gif bind replaces them. All click
        // handlers read these fields, so they use the dialog from the most recent gif bind. Ad
        // rows keep it, since only loadGifAd gives its buttons their handlers.
        if (gifViewType != 1) {
            // Each theme bind builds a new dialog. The dialog fields then point to the latest
            // bound theme row's dialog, which is the one the image and download handlers show.
            dialogRewardVideo = new Dialog(context);
            // TYPE_APPLICATION_PANEL is used from KitKat on, TYPE_SYSTEM_ALERT only on older
            // releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialogRewardVideo.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            } else {
                dialogRewardVideo.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
            // Not cancelable, so back presses and outside taps do nothing; only the close button
            // or the watch button dismisses it.
            dialogRewardVideo.setCancelable(false);
            // Android requires requestFeature before setContentView and throws in the other order.
            dialogRewardVideo.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialogRewardVideo.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialogRewardVideo.setContentView(R.layout.ad_video_download);

            // loadGifAd must run after this block in the same bind, since it attaches listeners to
            // these two fields.
            watch_video_btn=dialogRewardVideo.findViewById(R.id.watchnowBtn);
            closeVideoAd=dialogRewardVideo.findViewById(R.id.closeVideoAd);
        }

        // The default branch handles view type 0; only type 1 sends a native ad request.
        switch (gifViewType) {
            default:
                loadGifAd(holder, position);
                break;
            case 1:
                // A new AdLoader and a new request are made on every bind of an ad row, so an ad
                // row that scrolls back into view loads a fresh ad.
                AdLoader.Builder builder = new AdLoader.Builder(context,
                        context.getResources().getString(R.string.admob_native));
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Uses the holder this bind received, which is a UnifiedNativeAdViewHolder
                        // because view type 1 created it.
                        populateNativeAdView(unifiedNativeAd, ((UnifiedNativeAdViewHolder) holder)
                                .getAdView());
                    }
                });
                AdLoader adLoader = builder.withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Hide the ad slot and stop showing native ads.
                        populateNativeAd_INVISIBLE(((UnifiedNativeAdViewHolder) holder).getAdView());
                        // After this flag drops, any rebind of rows 1 and 4 gets view type 0. The
                        // notify below causes such a rebind if HomeActivity.adapter is this
                        // adapter.
                        check_ad=false;
                        HomeActivity.adapter.notifyDataSetChanged();
                    }
                }).build();
                // Load the native ad.
                adLoader.loadAd(new AdRequest.Builder().build());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        holder3 = (ViewHolder) HomeActivity.gridView.findViewHolderForAdapterPosition(15);
        // View type 1 inflates the native ad layout; any other value inflates a theme row.
        if (viewType == 1) {
            View adLayout = inflater.inflate(R.layout.custom_ad_unified, parent, false);
            return new UnifiedNativeAdViewHolder(adLayout);
        }
        View gifLayout = inflater.inflate(R.layout.gif_display, parent, false);
        return new ViewHolder(gifLayout);
    }

    /**
     * Dismisses the reward dialog, then shows the first ad that is ready, in this order: primary
     * rewarded ad, backup rewarded ad, first interstitial, second interstitial. With none ready it
     * shows a toast, naming the missing connection when offline. A rewarded ad opens position_new
     * on close only if the reward was earned; an interstitial opens bindpos through the listener
     * set in loadGifAd.
     */
    public void showingRewardVideo(){
        dialogRewardVideo.dismiss();
        if(HomeActivity.rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {

                // rewardvideoclosed is reset when the ad opens and set only in onUserEarnedReward,
                // so on close it tells whether the reward was earned.
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    HomeActivity.rewardvideoclosed=false;
                }

                //Video Ad Reward.
                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    //Reward the User.
                    HomeActivity.rewardvideoclosed=true;

                }

                // Both branches replace HomeActivity.rewardedAd with a new instance and start
                // loading it, because a RewardedAd object shows only once. Only the earned branch
                // opens the theme.
                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    //Reload Reward Video Ad
                    if(HomeActivity.rewardvideoclosed){
                        HomeActivity.rewardedAd = new RewardedAd(context,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        HomeActivity.adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // Ad successfully loaded.
                            }

                            // On failure the callback starts another load of the same ad, so
                            // loading repeats until one succeeds.
                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                // Ad failed to load.
                                HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                            }
                        };
                        HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                        // Opens the index held in position_new at close time, not at the time the
                        // ad was shown.
                        callNextPage(position_new);

                    }
                    else{
                        HomeActivity.rewardedAd = new RewardedAd(context,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                        HomeActivity.adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // Ad successfully loaded.
                            }

                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                // Ad failed to load.
                                HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                            }
                        };
                        HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                        Toast.makeText(context, "Failed to download the theme", Toast.LENGTH_LONG).show();
                    }
                }

                // If the primary ad cannot be shown, an interstitial is tried instead, and its
                // close listener opens bindpos.
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display.
                    //Giving Interstitial Ads
                    if(HomeActivity.interstitial.isLoaded()){
                        displayInterstitial1();
                    }
                    else if(HomeActivity.interstitial2.isLoaded()){
                        displayInterstitial2();
                    }
                    else {
                        Toast.makeText(context, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
                    }
                }
            };

            //Giving Reward Video Ads
            HomeActivity.rewardedAd.show((Activity) context, adCallback);

        }
        else if(HomeActivity.rewardedAd_backup.isLoaded()){
            // Tracks the reward the same way as the primary ad, through rewardvideoclosed_backup,
            // and opens the theme on close only if the reward was earned.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    HomeActivity.rewardvideoclosed_backup=false;
                }

                //Video Ad Reward.
                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    //Reward the User.
                    HomeActivity.rewardvideoclosed_backup=true;

                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    if (HomeActivity.rewardvideoclosed_backup) {

                        callNextPage(position_new);
                    }
                    else{
                        Toast.makeText(context, "Failed to download the theme", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {

                }
            };

            //Giving Reward Video Ads
            HomeActivity.rewardedAd_backup.show((Activity) context, adCallback);

        }
        else {
            // No rewarded ad is ready, so interstitials are tried. The toasts tell an offline
            // device apart from one where no ad is loaded.
            if(HomeActivity.interstitial.isLoaded()){
                displayInterstitial1();
            }
            else if(HomeActivity.interstitial2.isLoaded()){
                displayInterstitial2();
            }
            else if (!Utils.isConnectingToInternet(context)) {
                Toast.makeText(context, "Please connect to Mobiledata/WIFI", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Shows only when loaded, so a call with nothing loaded does nothing; callers check isLoaded
     * themselves to choose between the two interstitials.
     */
    public void displayInterstitial1() {
        if (HomeActivity.interstitial.isLoaded()) {
            HomeActivity.interstitial.show();
        }
    }

    public void displayInterstitial2() {
        if (HomeActivity.interstitial2.isLoaded()) {
            HomeActivity.interstitial2.show();
        }
    }

    /**
     * The row count must cover positions 0 to 18, the range that loadGifAd's drawables and index
     * mapping handle.
     */
    @Override

    public int getItemCount() {


        // No size is both at least 4 and at most 1, so the else branch runs and 19 is returned for
        // every list.
        if (cat_list.size()>=4 && cat_list.size()<=1)
        {
            if (check_ad) {
                return 19;
            }
            else
            {
                return cat_list.size();
            }
        } else {
            return 19;
        }
    }
    /**
     * Theme data from the constructor; only callNextPage reads it, by theme index.
     */
    public ArrayList<GifDataModel> cat_list;

    /**
     * Theme row holder with a preview image, a view button and a download button; loadGifAd makes
     * only one of the two buttons visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public Button downloadAd;
        public Button viewfile;
        Context c;
        ProgressBar progress;
        public ViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.mImageView);
            downloadAd = itemView.findViewById(R.id.downloadAd);
            viewfile= itemView.findViewById(R.id.viewfile);
        }

    }
    /**
     * Binds a theme row. It sets the buttons from whether the theme's gif is on disk, loads the
     * row's fixed drawable, and installs click listeners on the image, both row buttons, the
     * reward dialog's buttons and the shared first interstitial. Each listener captures the
     * bind-time position and derives the theme index from it.
     */
    private void loadGifAd(RecyclerView.ViewHolder holder, final int position)
    {
        final ViewHolder gifAd = (ViewHolder) holder;
        // Slots 1 and 4 hold no theme, so once they stop being ad rows they stay blank.
        gifAd.itemView.setVisibility(position == 1 || position == 4 ? View.INVISIBLE : View.VISIBLE);
        // Rows 0 to 3 never show the download button, so their themes open without the reward
        // dialog.
        if(position <= 3)
        {
            gifAd.downloadAd.setVisibility(View.GONE);
            gifAd.viewfile.setVisibility(View.VISIBLE);
            gifAd.viewfile.setBackgroundResource(R.drawable.viewfile);
        }
        else
        {
            gifAd.viewfile.setVisibility(View.GONE);
            // Every row from 5 to 18 maps to theme index position - 2; for example, row 9 maps to
            // index 7.
            if(position==5 || position==6){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==7){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==8){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==9){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==10){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==11){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==12){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==13){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==14){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==15){
                recyclepos= position;
                position_new = position-2;
            }
            if(position==16 || position==17 || position==18){
                recyclepos= position;
                position_new = position-2;
            }
            // A theme counts as downloaded when bps<index>.gif exists in PreviewAnimation.newdir;
            // row 9 checks bps7.gif.
            File downloadd = new File(PreviewAnimation.newdir + "/" + "bps" + position_new + ".gif");
            // Downloaded themes show the view button, the others the download button
            if(downloadd.exists())
            {
                gifAd.downloadAd.setVisibility(View.GONE);
                gifAd.viewfile.setVisibility(View.VISIBLE);
                gifAd.viewfile.setBackgroundResource(R.drawable.viewfile);
            }
            else
            {
                gifAd.downloadAd.setVisibility(View.VISIBLE);
                gifAd.downloadAd.setBackgroundResource(R.drawable.downloadadvideo);
                gifAd.viewfile.setVisibility(View.GONE);
            }

        }


        // Each row loads drawable t(k), where k is the theme index plus one: row 0 gets t1, row 2
        // gets t2, row 5 gets t4, row 18 gets t17. Rows 1 and 4 load nothing.
        if(position == 0)
        {
            Glide.with(context).load(R.drawable.t1).into(gifAd.imageView);
        }
        else if(position == 2)
        {
            Glide.with(context).load(R.drawable.t2).into(gifAd.imageView);
        }
        else if(position == 3)
        {
            Glide.with(context).load(R.drawable.t3).into(gifAd.imageView);
        }
        else if(position == 5)
        {
            Glide.with(context).load(R.drawable.t4).into(gifAd.imageView);
        }
        else if(position == 6)
        {
            Glide.with(context).load(R.drawable.t5).into(gifAd.imageView);
        }
        else if(position == 7)
        {
            Glide.with(context).load(R.drawable.t6).into(gifAd.imageView);
        }
        else if(position == 8)
        {
            Glide.with(context).load(R.drawable.t7).into(gifAd.imageView);
        }
        else if(position == 9)
        {
            Glide.with(context).load(R.drawable.t8).into(gifAd.imageView);
        }
        else if(position == 10)
        {
            Glide.with(context).load(R.drawable.t9).into(gifAd.imageView);
        }
        else if(position == 11)
        {
            Glide.with(context).load(R.drawable.t10).into(gifAd.imageView);
        }
        else if(position == 12)
        {
            Glide.with(context).load(R.drawable.t11).into(gifAd.imageView);
        }
        else if(position == 13)
        {
            Glide.with(context).load(R.drawable.t12).into(gifAd.imageView);
        }
        else if(position == 14)
        {
            Glide.with(context).load(R.drawable.t13).into(gifAd.imageView);
        }
        else if(position == 15)
        {
            Glide.with(context).load(R.drawable.t14).into(gifAd.imageView);
        }
        else if(position == 16)
        {
            Glide.with(context).load(R.drawable.t15).into(gifAd.imageView);
        }
        else if(position == 17)
        {
            Glide.with(context).load(R.drawable.t16).into(gifAd.imageView);
        }
        else if(position == 18) {
            Glide.with(context).load(R.drawable.t17).into(gifAd.imageView);
        }

        // A theme past row 3 that is not on disk opens the reward dialog. Any other tap opens the
        // theme, and every second such tap tries an interstitial first.
        gifAd.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mapping as in the bind: 0 to 0, rows 2 and 3 to 1 and 2, rows 5 to 18 to
                // position - 2.
                if (position == 0) {
                    position_new = position;
                } else if (position == 2 || position == 3) {
                    position_new = position - 1;
                } else if (position == 5 || position == 6) {
                    position_new = position - 2;
                }
                if (position == 7) {
                    position_new = position - 2;
                }
                if (position == 8) {
                    position_new = position - 2;
                }
                if (position == 9) {
                    position_new = position - 2;
                }
                if (position == 10) {
                    position_new = position - 2;
                }
                if (position == 11) {
                    position_new = position - 2;
                }
                if (position == 12) {
                    position_new = position - 2;
                }
                if (position == 13) {
                    position_new = position - 2;
                }
                if (position == 14) {
                    position_new = position - 2;
                }
                if (position == 15) {
                    position_new = position - 2;
                }
                if (position == 16 || position==17 || position==18) {
                    position_new = position - 2;
                }
                // Set before any ad can be shown, so the interstitial close listener opens this
                // row's theme.
                bindpos = position_new;

                File downloadd = new File(PreviewAnimation.newdir + "/" + "bps" + position_new + ".gif");
                if(!(downloadd.exists())) {
                    // Rows past 3 unlock only through the reward dialog, whose watch button leads
                    // to showingRewardVideo.
                    if(position > 3){
                        if (position == 0) {
                            position_new = position;
                        } else if (position == 2 || position == 3) {
                            position_new = position - 1;
                        } else if (position == 5 || position == 6) {
                            position_new = position - 2;
                        }
                        if (position == 7) {
                            position_new = position - 2;
                        }
                        if (position == 8) {
                            position_new = position - 2;
                        }
                        if (position == 9) {
                            position_new = position - 2;
                        }
                        if (position == 10) {
                            position_new = position - 2;
                        }
                        if (position == 11) {
                            position_new = position - 2;
                        }
                        if (position == 12) {
                            position_new = position - 2;
                        }
                        if (position == 13) {
                            position_new = position - 2;
                        }
                        if (position == 14) {
                            position_new = position - 2;
                        }
                        if (position == 15) {
                            position_new = position - 2;
                        }
                        if (position == 16 || position==17 || position==18) {
                            position_new = position - 2;
                        }
                        // Shows the dialog that dialogRewardVideo holds, which the latest theme
                        // bind created.
                        dialogRewardVideo.show();
                    }
                    else {
                        // Example: the first such tap makes clickimgno 1 and opens the theme. The
                        // second makes it 2 and shows an interstitial if one is loaded, returning
                        // early so that the theme opens when the ad closes.
                        ++clickimgno;
                        if(clickimgno%2==0){
                            // A shown interstitial opens bindpos itself once it closes.
                            if (HomeActivity.interstitial.isLoaded()) {
                                displayInterstitial1();
                                return;
                            } else if (HomeActivity.interstitial2.isLoaded()) {
                                displayInterstitial2();
                                return;
                            }
                        }
                        gifAd.downloadAd.setVisibility(View.GONE);
                        gifAd.viewfile.setVisibility(View.VISIBLE);
                        gifAd.viewfile.setBackgroundResource(R.drawable.viewfile);
                        callNextPage(position_new);
                    }



                }
                else {
                    // Same counting as the branch above, for themes already on disk or rows 0 to
                    // 3.
                    ++clickimgno;
                    if(clickimgno%2==0){
                        if (HomeActivity.interstitial.isLoaded()) {
                            displayInterstitial1();
                            return;
                        } else if (HomeActivity.interstitial2.isLoaded()) {
                            displayInterstitial2();
                            return;
                        }
                    }
                    gifAd.downloadAd.setVisibility(View.GONE);
                    gifAd.viewfile.setVisibility(View.VISIBLE);
                    gifAd.viewfile.setBackgroundResource(R.drawable.viewfile);
                    callNextPage(position_new);
                }
            }

        });

        // Odd taps (1st, 3rd, …) open the theme directly. Even taps set bindpos to this row's
        // theme and try an interstitial, whose onAdClosed then opens it; with none loaded, they
        // open it directly too.
        gifAd.viewfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickno++;
                if(clickno%2==0){
                    // Theme index from the row: row 7 gives 5, row 3 gives 2, row 0 gives 0.
                    bindpos = position > 4 ? position - 2 : position > 1 ? position - 1 : position;
                    if (HomeActivity.interstitial.isLoaded()) {
                        displayInterstitial1();
                    } else if (HomeActivity.interstitial2.isLoaded()) {
                        displayInterstitial2();
                    } else {
                        callNextPage(bindpos);
                    }
                }
                else {
                    // Odd taps compute position_new with the usual mapping and open it, also
                    // storing it in bindpos.
                    if (position == 0) {
                        position_new = position;
                        recyclepos = position;
                    } else if (position == 2 || position == 3) {
                        position_new = position - 1;
                        recyclepos = position;
                    } else if (position == 5 || position == 6) {
                        position_new = position - 2;
                        recyclepos = position;
                    }

                    if (position == 7) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 8) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 9) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 10) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 11) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 12) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 13) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 14) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 15) {
                        position_new = position - 2;
                        recyclepos = position;
                    }
                    if (position == 16 || position==17 || position==18) {
                        position_new = position - 2;
                        recyclepos = position;
                    }

                    callNextPage(bindpos = position_new);
                }
            }
        });

        // These listeners belong to the dialog created in this same bind, so whichever dialog
        // shows has its own handlers. The reward result arrives later in the ad callbacks of
        // showingRewardVideo, not in this handler.
        watch_video_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showingRewardVideo();
                if (HomeActivity.rewardvideoclosed) {


                }

            }

        });
        // Closing the dialog leaves the theme locked and opens nothing.
        closeVideoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogRewardVideo.dismiss();
            }
        });

        // A download tap stores the theme index in position_new for a rewarded close and in
        // bindpos for an interstitial close, then opens the reward dialog.
        gifAd.downloadAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 0) {
                    position_new = position;
                    recyclepos = position;
                } else if (position == 2 || position == 3) {
                    position_new = position - 1;
                    recyclepos = position;
                } else if (position == 5 || position == 6) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 7) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 8) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 9) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 10) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 11) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 12) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 13) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 14) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 15) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                if (position == 16 || position==17 || position==18) {
                    position_new = position - 2;
                    recyclepos = position;
                }
                recyclepos = position;
                bindpos = position_new;
                dialogRewardVideo.show();
            }
        });

        // After an interstitial closes, reload it and open the selected theme;
        // if it fails to load, fall back to the second interstitial.
        HomeActivity.interstitial.setAdListener(new AdListener() {
            // The static interstitial is shared with HomeActivity, and every theme bind replaces
            // this listener, so the adapter from the latest bind handles the close.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest interstitialRequest = new AdRequest.Builder().build();

                // The closed interstitial is reloaded at once so that a later even tap can show
                // it; then the selected theme opens.
                HomeActivity.interstitial.loadAd(interstitialRequest);
                callNextPage(bindpos);
            }

            // When the first interstitial fails to load, the second one is loaded and given its
            // listener; this is the only place the adapter sets interstitial2's listener.
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                try{
                    AdRequest interstitialRequest = new AdRequest.Builder().build();

                    HomeActivity.interstitial2.loadAd(interstitialRequest);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }


                HomeActivity.interstitial2.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest interstitialRequest2 = new AdRequest.Builder().build();

                        HomeActivity.interstitial2.loadAd(interstitialRequest2);
                        callNextPage(bindpos);
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        AdRequest interstitialRequest = new AdRequest.Builder().build();

                        // Each failure starts another load straight away, so loading repeats until
                        // one succeeds.
                        HomeActivity.interstitial2.loadAd(interstitialRequest);
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
            }

            @Override
            public void onAdLoaded() {
            }
        });

    }
}
