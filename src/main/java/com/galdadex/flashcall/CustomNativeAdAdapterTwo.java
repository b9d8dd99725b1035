/*
 * Fills a grid of theme previews from cat_list and a fixed drawable table, and puts a native ad at
 * slot 3 while the static check_ad flag is set. Each preview row maps its adapter position to a
 * list index. It shows a view button for the first three themes or a theme whose gif file already
 * exists, and a download button otherwise that opens a reward dialog. Opening a theme goes through
 * callNextPage, sometimes after an interstitial or rewarded ad whose close callback opens the
 * index saved in bindpos or position_new. Those fields, dialogRewardVideo and prefs2 are shared by
 * all rows and overwritten by the latest bind or click, and the ad objects live as statics on
 * HomeActivity.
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

public class CustomNativeAdAdapterTwo extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Name of the private SharedPreferences file that holds the "themesel" index written by
     * callNextPage.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    /**
     * Theme data; callNextPage reads cat_list.get(index).getGif(), so any index reached through
     * position_new or bindpos must lie inside this list.
     */
    public ArrayList<GifDataModel> cat_list;
    Context context;
    boolean ad_check = false;
    /**
     * Counts viewfile taps across all rows of this adapter; its parity decides whether an
     * interstitial is tried first.
     */
    int clickno = 0;
    /**
     * Static, so one flag governs every adapter instance; while true and the list has at least 3
     * items, slot 3 holds the native ad. The native ad's onAdFailedToLoad clears it.
     */
    public static boolean check_ad = true;
    /**
     * Preview drawables picked by position_new, so a row's mapped index must stay below this
     * table's 17 entries.
     */
    int[] myImageList = new int[]{R.drawable.t1, R.drawable.t2, R.drawable.t3,
            R.drawable.t4,R.drawable.t5,R.drawable.t6,
            R.drawable.t7,R.drawable.t8,R.drawable.t9,
            R.drawable.t10,R.drawable.t11,R.drawable.t12,
            R.drawable.t13,R.drawable.t14,R.drawable.t15,
            R.drawable.t16,R.drawable.t17};

    /**
     * Reward dialog built by the latest non-ad bind; handlers attached by older rows show or
     * dismiss this same field.
     */
    Dialog dialogRewardVideo;
    SharedPreferences prefs2;
    /**
     * Read from "themesel" on each bind and tap, defaulting to the position.
     */
    int spval;
    String cat_name;
    /**
     * Holder for a theme row: preview image plus two buttons, of which onBindViewHolder leaves
     * exactly one visible.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public Button downloadAd;
        public Button viewfile;
        ProgressBar progress;
        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.mImageView);
            downloadAd = (Button) itemView.findViewById(R.id.downloadAd);
            viewfile = (Button) itemView.findViewById(R.id.viewfile);

        }
    }

    /**
     * Gif file checked for the current row; reassigned on each bind and image tap.
     */
    File file;
    /**
     * List index derived from an adapter position by removing the ad slot; shared by all rows and
     * read later by the reward callbacks, so it holds whichever row was bound or tapped last.
     */
    int position_new;
    /**
     * Formats milliseconds as MM:SS, or HH:MM:SS when the hour count is above zero. Example:
     * 3,725,000 ms is 3725 s, which splits into 1 h 2 m 5 s and gives "01:02:05"; 125,000 ms gives
     * "02:05".
     */
    public static String convertMillieToHMmSs(long millie) {
        long totalSeconds = (millie / 1000);

        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        minutes = minutes % 60;
        long hours = totalSeconds / 3600;
        // Hours wrap at 24: 90,000,000 ms (25 h) prints "01:00:00", and exactly one day prints
        // "00:00".
        hours = hours % 24;
        String time;
        if (hours > 0) {
            // String.format without a Locale uses the default locale for the digits.
            time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            time = String.format("%02d:%02d", minutes, seconds);
        }
        return time;
    }

    // For the native ad view holder.
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Native ad container; the constructor registers its asset views so populateNativeAdView
         * can fill them and the SDK can track them.
         */
        private UnifiedNativeAdView adView;
        private TextView ad_attribution;
        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            ad_attribution = view.findViewById(R.id.ad_attribution);
            // Both start visible; populateNativeAd_INVISIBLE hides them after a failed load.
            ad_attribution.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);

            // The MediaView will display a video asset if one is present in the ad, and the
            // first image asset otherwise.
            MediaView mediaView = adView.findViewById(R.id.ad_media);
            adView.setMediaView(mediaView);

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
         * Returns the same container, typed as a plain View.
         */
        public View getAdView_banner() {  return adView;    }
    }


    String[] arrar;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stores the context, list and name only; no ad or file work happens until binding.
     * showingRewardVideo casts this context to Activity.
     */
    public CustomNativeAdAdapterTwo(Context context,
                                    ArrayList<GifDataModel> cat_list,String cat_name) {
        this.context = context;
        this.cat_list = cat_list;
        this.cat_name = cat_name;

    }

    /**
     * Writes headline, body and call-to-action text, then the icon when present, and only then
     * calls setNativeAd, so the SDK binds the ad to views that already show its content.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon is made INVISIBLE rather than GONE, so it still keeps its space in the
        // layout.
        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        adView.setVisibility(View.VISIBLE);
        // The listener is empty, so a tap on the container itself runs no code of this adapter.
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
    /**
     * After a failed load, collapses every asset view and the container to GONE, so the ad slot
     * takes no space.
     */
    private void populateNativeAd_INVISIBLE(View adView) {
        ((MediaView) adView.findViewById(R.id.ad_media)).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_headline).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_body).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_call_to_action).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_icon).setVisibility(View.GONE);
        adView.findViewById(R.id.load_icon_lay).setVisibility(View.GONE);
        adView.findViewById(R.id.ad_attribution).setVisibility(View.GONE);
        adView.setVisibility(View.GONE);
    }




    @Override
    public int getItemCount () {
        // One extra row for the ad, only with at least 3 themes. Example: 10 themes with check_ad
        // gives 11 rows; 2 themes gives 2 rows and no ad.
        if (cat_list.size() >= 3) {
            return check_ad ? cat_list.size() + 1 : cat_list.size();
        } else {
            return cat_list.size();

        }
    }

    @Override
    public int getItemViewType ( int position){

        // Slot 3 is the only ad row, so the ad follows the first three themes.
        if (position == 3 && check_ad) {
            return 1;
        } else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Type 1 gets the native-ad layout; every other type gets the gif preview layout.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.custom_ad_unified, viewGroup, false);
                return new UnifiedNativeAdViewHolder(view);

            default:
                view = inflater.inflate(R.layout.gif_display, viewGroup,
                        false);
                return new ViewHolder(view);
        }
    }

    ImageView watch_video_btn;
    ImageView closeVideoAd;


    int bindpos;
    int clickimgno;
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The instance is fetched again a few lines below; both assignments target the same field.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);


        ViewHolder viewHolder;
        int viewType = getItemViewType(position);
        int position1 = position;

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
            prefs2 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            spval = prefs2.getInt("themesel", position1);

            // A fresh dialog is built on each gif bind and stored in a field. The click handlers
            // and showingRewardVideo act on whichever dialog was built most recently; the ad row
            // keeps it, since it gives the dialog's buttons no handlers.
            if (viewType != 1) {
                dialogRewardVideo = new Dialog(context);
                // KitKat and later use the panel window type; earlier releases use the system
                // alert type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    dialogRewardVideo.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
                } else {
                    dialogRewardVideo.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
                // Not cancelable, so the dialog closes only through closeVideoAd or through
                // showingRewardVideo, which watch_video_btn calls.
                dialogRewardVideo.setCancelable(false);
                // requestFeature has to run before setContentView, or Android throws when the
                // feature is requested after content is added.
                dialogRewardVideo.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialogRewardVideo.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogRewardVideo.setContentView(R.layout.ad_video_download);
                watch_video_btn = dialogRewardVideo.findViewById(R.id.watchnowBtn);
                closeVideoAd = dialogRewardVideo.findViewById(R.id.closeVideoAd);
            }

            // The ad occupies slot 3, so later items shift back by one.
            if (check_ad) {

                // Example with the ad: positions 0 to 2 keep their index, position 4 becomes 3 and
                // position 10 becomes 9; position 3 is the ad row itself. Without the ad, the
                // index equals the position.
                if (position1 <= 2) {
                    position_new = position;
                }
                if (position1 >= 3) {
                    position_new = position - 1;

                }
            } else {
                position_new = position;

            }
            // Each bind of the ad row starts a new load, and the loaded ad fills this holder's
            // view when it arrives.
            if (viewType == 1) {
                {
                    // The ad unit id comes from the admob_native string resource.
                    AdLoader.Builder adLoaderX = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native));

                    adLoaderX.forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    // Show the ad.

                                    populateNativeAdView(unifiedNativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                                }
                            });

                    AdLoader adLoader = adLoaderX.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            // On failure the slot collapses, check_ad is cleared and
                            // HomeActivity.adapter is refreshed. After that, getItemCount and
                            // getItemViewType stop adding the ad row, and positions map straight
                            // to indexes.
                            populateNativeAd_INVISIBLE(((UnifiedNativeAdViewHolder) holder).getAdView());
                            check_ad = false;
                            HomeActivity.adapter.notifyDataSetChanged();
                        }
                    }).build();
                    adLoader.loadAd(new AdRequest.Builder().build());
                }
            } else {
                viewHolder = (ViewHolder) holder;
                // Newer releases use Context.getDrawable and older ones the Resources call; both
                // pick myImageList[position_new].
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                    for (int i = 0; i <= myImageList.length; i++)
                        viewHolder.imageView.setImageDrawable(context.getDrawable(myImageList[position_new]));
                else
                    for (int i = 0; i <= myImageList.length; i++)
                        viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(myImageList[position_new]));

                // The first three themes never need a download, so they always get the view
                // button.
                if (position_new <= 2) {
                    viewHolder.downloadAd.setVisibility(View.GONE);
                    viewHolder.viewfile.setVisibility(View.VISIBLE);
                    viewHolder.viewfile.setBackgroundResource(R.drawable.viewfile);
                } else {
                    viewHolder.downloadAd.setVisibility(View.VISIBLE);
                    viewHolder.downloadAd.setBackgroundResource(R.drawable.downloadadvideo);
                    viewHolder.viewfile.setVisibility(View.GONE);
                }

                // Repeats the choice using the disk. A theme whose bps<index>.gif exists under
                // PreviewAnimation.newdir also gets the view button. Example: index 5 with
                // bps5.gif present shows view, and without it shows download.
                file = new File(PreviewAnimation.newdir + "/bps" + position_new + ".gif");
                if (file.exists() || position_new <= 2) {
                    viewHolder.downloadAd.setVisibility(View.GONE);
                    viewHolder.viewfile.setVisibility(View.VISIBLE);
                    viewHolder.viewfile.setBackgroundResource(R.drawable.viewfile);
                } else {
                    viewHolder.downloadAd.setVisibility(View.VISIBLE);
                    viewHolder.downloadAd.setBackgroundResource(R.drawable.downloadadvideo);
                    viewHolder.viewfile.setVisibility(View.GONE);

                }

                // Recomputes the index from this row's captured position, because another row's
                // bind may have overwritten position_new since.
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (check_ad) {

                            if (position <= 2) {
                                position_new = position;
                            }
                            if (position >= 3) {
                                position_new = position - 1;
                            }
                        } else {
                            position_new  = position;
                        }
                        // bindpos keeps the index for the interstitial onAdClosed handlers, which
                        // open it through callNextPage.
                        bindpos = position_new ;
                        prefs2 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        spval = prefs2.getInt("themesel", position);
                        file = new File(PreviewAnimation.newdir + "/bps" + position_new + ".gif");
                        // A theme not yet on disk, past the first three, shows the reward dialog
                        // instead of opening.
                        if (file.exists() || position_new <= 2) {

                        } else {
                            dialogRewardVideo.show();
                            return;
                        }
                            // Every second allowed tap tries interstitial, then interstitial2; if
                            // neither is loaded, the tap falls through and opens the theme
                            // directly.
                            clickimgno = clickimgno + 1;
                            if (clickimgno % 2 == 0) {
                                // A shown interstitial opens bindpos itself once it closes.
                                if (HomeActivity.interstitial.isLoaded()) {
                                    displayInterstitial1();
                                    return;
                                } else if (HomeActivity.interstitial2.isLoaded()) {
                                    displayInterstitial2();
                                    return;
                                }
                            }
                            // Switches this row to the view button, then opens the theme.
                            viewHolder.downloadAd.setVisibility(View.GONE);
                            viewHolder.viewfile.setVisibility(View.VISIBLE);
                            viewHolder.viewfile.setBackgroundResource(R.drawable.viewfile);
                            callNextPage(position_new);

                    }
                });

                viewHolder.viewfile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: the first tap (clickno 1) opens the theme at once; the second
                        // (clickno 2) tries an interstitial first.
                        clickno++;

                        if (check_ad) {
                            if (position <= 2) {
                                position_new = position;
                            }
                            if (position >= 3) {
                                position_new = position - 1;

                            }
                        } else {
                            position_new = position;
                        }

                        bindpos = position_new;
                        prefs2 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        spval = prefs2.getInt("themesel", position);

                        // Even-numbered clicks try an interstitial, and the theme is then opened
                        // from that ad's onAdClosed. Other clicks open the theme directly.
                        if (clickno % 2 == 0) {
                            if (HomeActivity.interstitial.isLoaded()) {
                                displayInterstitial1();
                            } else if (HomeActivity.interstitial2.isLoaded()) {
                                displayInterstitial2();
                            } else {
                                callNextPage(position_new);
                            }
                        } else
                            callNextPage(position_new);

                    }
                });

                // These handlers attach to the dialog built earlier in this bind, which is the
                // shared field at this moment.
                watch_video_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showingRewardVideo dismisses the dialog and later opens whatever
                        // position_new holds when the ad closes.
                        showingRewardVideo();
                        boolean check = HomeActivity.rewardvideoclosed;
                    }
                });
                closeVideoAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogRewardVideo.dismiss();

                    }
                });

                // Sets position_new and bindpos for this row before showing the dialog, so the
                // reward and interstitial callbacks open this theme.
                viewHolder.downloadAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (check_ad) {

                            if (position <= 2) {
                                position_new = position ;
                            }
                            if (position >= 3) {
                                position_new = position - 1;
                            }
                        } else {
                            position_new = position;
                        }
                        bindpos = position_new;

                        prefs2 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        spval = prefs2.getInt("themesel", position);
                        dialogRewardVideo.show();

                    }
                });


                // Each theme bind replaces the listener on the shared static interstitial; the
                // listeners all act alike, reading bindpos only when an ad closes.
                HomeActivity.interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {

                    }

                    // Reloads the interstitial for its next use, then opens the saved theme.
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        AdRequest adRequest = new AdRequest.Builder().build();
                        HomeActivity.interstitial.loadAd(adRequest);
                        callNextPage(bindpos);

                    }

                    @Override
                    public void onAdFailedToLoad(int errorcode) {
                        super.onAdFailedToLoad(errorcode);

                        try {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            HomeActivity.interstitial2.loadAd(adRequest);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        HomeActivity.interstitial2.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                            }

                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                AdRequest adRequest = new AdRequest.Builder().build();
                                HomeActivity.interstitial2.loadAd(adRequest);
                                callNextPage(bindpos);
                            }

                            @Override
                            public void onAdFailedToLoad(int errorcode) {
                                super.onAdFailedToLoad(errorcode);

                                // A failed interstitial2 load requests again at once, and each new
                                // failure repeats the request.
                                AdRequest adRequest = new AdRequest.Builder().build();
                                HomeActivity.interstitial2.loadAd(adRequest);
                            }
                        });
                    }
                });
            }

        }

    /**
     * Starts PreviewAnimation with the gif URL of cat_list[positions] and saves positions as
     * "themesel". Offline, a fixed string goes in place of the URL, and
     * HomeActivity.gridAdaptertwo is refreshed instead of HomeActivity.adapter.
     */
    public void callNextPage(int positions){
        RecyclerView.Adapter adapter;
        if (Utils.isConnectingToInternet(context)) {
            Intent intent = new Intent(context, PreviewAnimation.class);
            intent.putExtra("urlpath",cat_list.get(positions).getGif());
            // commit writes synchronously, so the index is stored before the activity starts.
            prefs2.edit().putInt("themesel",positions).commit();
            // NEW_TASK allows the start even when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
             adapter = HomeActivity.adapter;
        }else{
            Intent intent = new Intent(context, PreviewAnimation.class);
            intent.putExtra("urlpath","sssssss");
            prefs2.edit().putInt("themesel",positions).commit();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            adapter = HomeActivity.gridAdaptertwo;

        }

        // Refreshing rebinds the rows, which re-runs the per-theme file check and button choice.
        adapter.notifyDataSetChanged();
    }

    /**
     * Dismisses the dialog, then tries the main rewarded ad, the backup rewarded ad, interstitial
     * and interstitial2 in that order. When none is loaded, it shows a toast chosen by
     * connectivity.
     */
    public void showingRewardVideo(){
        dialogRewardVideo.dismiss();
        RewardedAdCallback adCallback;
        RewardedAd activeAd;
        if (HomeActivity.rewardedAd.isLoaded()){
            adCallback = new RewardedAdCallback() {

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // If the rewarded ad cannot show, an interstitial is tried; its close handler
                    // opens bindpos.
                    if (HomeActivity.interstitial.isLoaded()) {
                        displayInterstitial1();
                    } else if (HomeActivity.interstitial2.isLoaded()) {
                        displayInterstitial2();
                    } else {
                        Toast.makeText(context, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onRewardedAdOpened() {
                    // Cleared when the ad opens and set in onUserEarnedReward, so at close it
                    // tells whether the reward was earned.
                    HomeActivity.rewardvideoclosed = false;

                }
                @Override
                public void onRewardedAdClosed() {
                    // A RewardedAd object is single use, so both branches build and load a fresh
                    // one, with a callback that reloads on failure. The earned branch then opens
                    // position_new; the other shows a failure toast.
                    if(HomeActivity.rewardvideoclosed){

                        HomeActivity.rewardedAd = new RewardedAd(context,  "YOUR_REWARDED_AD_UNIT_ID");
                        HomeActivity.adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // Ad successfully loaded.
                            }
                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                            }
                        };
                        HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);

                        callNextPage(position_new);

                    }else{

                        HomeActivity.rewardedAd = new RewardedAd(context, "YOUR_REWARDED_AD_UNIT_ID");
                        HomeActivity.adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // Ad successfully loaded.
                            }

                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                            }
                        };
                        HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                        Toast.makeText(context, "Failed to download the theme", Toast.LENGTH_LONG).show();
                    }
                }
                @Override
                public void onUserEarnedReward(RewardItem reward) {

                    HomeActivity.rewardvideoclosed = true;

                }
            };
            activeAd = HomeActivity.rewardedAd;
            // The cast needs the adapter's context to be an Activity.
            activeAd.show((Activity) context, adCallback);
        }

        else if (HomeActivity.rewardedAd_backup.isLoaded()){
            // The backup ad opens position_new only when the reward was earned. Unlike the main
            // ad, its show-failure callback is empty and the backup object is not rebuilt after
            // closing.
            adCallback = new RewardedAdCallback() {

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                }

                @Override
                public void onRewardedAdOpened() {
                    HomeActivity.rewardvideoclosed_backup = false;

                }

                @Override
                public void onRewardedAdClosed() {
                    if(HomeActivity.rewardvideoclosed_backup){

                        callNextPage(position_new);

                    }else{
                        Toast.makeText(context, "Failed to download the theme", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {

                    HomeActivity.rewardvideoclosed_backup = true;

                }
            };
            activeAd = HomeActivity.rewardedAd_backup;
            activeAd.show((Activity) context, adCallback);
        }
        else{
            // With no rewarded ad ready, either interstitial stands in, and its close handler
            // opens bindpos.
            if(HomeActivity.interstitial.isLoaded()){
                displayInterstitial1();
            }else if(HomeActivity.interstitial2.isLoaded()){
                displayInterstitial2();
            }else{
                // The toast text depends on connectivity: no ads while online, a connect prompt
                // while offline.
                if(Utils.isConnectingToInternet(context))
                    Toast.makeText(context, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(context, "Please connect to Mobiledata/WIFI", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows the first interstitial only if loaded; the listener set in onBindViewHolder then opens
     * bindpos when it closes.
     */
    public void displayInterstitial1() {
        if (HomeActivity.interstitial.isLoaded()){
            HomeActivity.interstitial.show();
        }
    }
    /**
     * Same for the second interstitial, whose listener is installed only after the first
     * interstitial fails to load.
     */
    public void displayInterstitial2() {
        if (HomeActivity.interstitial2.isLoaded()){
            HomeActivity.interstitial2.show();
        }

    }

}
