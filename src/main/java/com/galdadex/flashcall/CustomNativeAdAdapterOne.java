/*
 * Adapter for a grid of gif theme thumbnails that puts AdMob native ad rows at adapter positions 1
 * and 4 while check_ad is set. onBindViewHolder maps each adapter position to a data index in
 * position_new, picks a thumbnail, and shows a view button or a download button depending on
 * whether the index is 2 or lower or the file bps<index>.gif exists under PreviewAnimation.newdir.
 * Clicks open PreviewAnimation through callNextPage, sometimes after an interstitial whose close
 * handler reads the bindpos field. Locked items open a dialog that leads to showingRewardVideo,
 * which opens the preview once a reward is earned. State is shared through instance fields and
 * HomeActivity statics, so each bind or click overwrites what the last one left.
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

public class CustomNativeAdAdapterOne extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Name of the SharedPreferences file that holds the "themesel" key, which callNextPage writes.
     */
    public static final String MyPREFERENCES = "MyPrefs";

    /**
     * Cast to Activity in showingRewardVideo, so it must be an Activity for rewarded ads to show.
     */
    Context context;
    /**
     * Assigned only in onBindViewHolder and dereferenced in callNextPage, so a bind must run
     * before any preview is opened.
     */
    SharedPreferences prefs2;


    FirebaseAnalytics mFirebaseAnalytics;
    String[] arrar;

    /**
     * Data items; the online branch of callNextPage takes the gif URL from the entry at
     * position_new.
     */
    public  ArrayList<GifDataModel> cat_list;
    /**
     * Static, so it is shared by every instance. It is cleared when a native ad fails to load,
     * which drops the ad rows from getItemViewType, the position mapping and getItemCount
     * together.
     */
    public static boolean check_ad = true;
    /**
     * position_new is the data index set by the latest bind or click. bindpos is the index a click
     * saves for the interstitial close handlers. clickimgno counts image clicks on unlocked items.
     */
    int position_new,clickimgno,bindpos,spval;
    boolean ad_check = false;
    /**
     * Counts viewfile clicks; every even count tries an interstitial before the preview.
     */
    int clickno =0;
    String cat_name;

    /**
     * Seventeen thumbnails indexed by position_new in onBindViewHolder, so usable indexes run from
     * 0 to 16.
     */
    int[] myImageList = new int[]{R.drawable.t1, R.drawable.t2, R.drawable.t3, R.drawable.t4, R.drawable.t5, R.drawable.t6,
            R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10, R.drawable.t11, R.drawable.t12, R.drawable.t13,
            R.drawable.t14, R.drawable.t15, R.drawable.t16, R.drawable.t17};

    /**
     * Views of the reward dialog, looked up again each time a gif row is bound.
     */
    ImageView watch_video_btn,closeVideoAd;
    Dialog dialogRewardVideo;

    /**
     * Shared by the bind code and the image click handler, each of which reassigns it before
     * reading it.
     */
    File file;


/**
 * Keeps the given list reference rather than a copy, so later changes to that list show after a
 * notify call.
 */
public CustomNativeAdAdapterOne(Context context, ArrayList<GifDataModel> cat_list, String cat_name){
 this.context = context;
 this.cat_list = cat_list;
 this.cat_name = cat_name;
}

    /**
     * Holds the thumbnail and the two buttons of a gif row; onBindViewHolder shows exactly one of
     * the two buttons.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public Button downloadAd,viewfile;
        ProgressBar progress;



        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.mImageView);
            downloadAd = itemView.findViewById(R.id.downloadAd);
            viewfile = itemView.findViewById(R.id.viewfile);

        }

    }

    /**
     * Registers the media, headline, body, call-to-action and icon views on the ad view once, when
     * the holder is created, so populateNativeAdView only has to fill them and attach the ad.
     * getAdView_banner returns the same view, typed as a plain View.
     */
    public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
        private UnifiedNativeAdView adView;
        private TextView ad_attribution;
        UnifiedNativeAdViewHolder(View view) {
            super(view);
            adView = view.findViewById(R.id.ad_view);
            ad_attribution = view.findViewById(R.id.ad_attribution);
            ad_attribution.setVisibility(View.VISIBLE);
            adView.setVisibility(View.VISIBLE);
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_icon));
        }

        public UnifiedNativeAdView getAdView() {
            return adView;
        }

        public View getAdView_banner() {
            return adView;
        }
    }

    /**
     * Returns 1 (native ad row) only for positions 1 and 4 while check_ad is set, and 0 (gif row)
     * otherwise. For example, position 4 gives 1 until a native ad load fails, and 0 after that.
     */
    @Override
    public int getItemViewType(int position) {

       if (position == 4||position==1){
        if(check_ad){
            return 1;
        }else{
            return 0;
        }
       }else{
           return 0;
       }
    }

    /**
     * Hides every ad asset and then the layout itself, so a row whose native ad failed to load
     * shows nothing.
     */
    private void populateNativeAd_INVISIBLE(View layout) {
        ((MediaView) layout.findViewById(R.id.ad_media)).setVisibility(View.GONE);
        layout.findViewById(R.id.ad_headline).setVisibility(View.GONE);
        layout.findViewById(R.id.ad_body).setVisibility(View.GONE);
        layout.findViewById(R.id.ad_call_to_action).setVisibility(View.GONE);
        layout.findViewById(R.id.ad_icon).setVisibility(View.GONE);
        layout.findViewById(R.id.load_icon_lay).setVisibility(View.GONE);
        layout.findViewById(R.id.ad_attribution).setVisibility(View.GONE);

        layout.setVisibility(View.GONE);

    }

    /**
     * The type must agree with getItemViewType, because onBindViewHolder casts the holder to the
     * class chosen here.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder ;
        if (viewType == 1) {

            View v1 = inflater.inflate(R.layout.custom_ad_unified, parent, false);
            holder = new UnifiedNativeAdViewHolder(v1);

        } else {
            View v2 = inflater.inflate(R.layout.gif_display, parent, false);
            holder = new ViewHolder(v2);
        }

        return holder;

    }


    /**
     * Hours wrap at 24, so whole days are dropped. For example, 3725000 ms is 3725 s, which gives
     * "01:02:05", 65000 ms gives "01:05", and 90000000 ms (25 h) gives "01:00:00".
     */
    public static String convertMillieToHMmSs(long millie) {
        long seconds = (millie / 1000);
        long sec = seconds % 60;
        long min = (seconds / 60) % 60;
        long hrs = (seconds / 3600) % 24;

        String time;
        if (hrs > 0) {
            time = String.format("%02d:%02d:%02d", hrs, min, sec);
        } else {
            time = String.format("%02d:%02d", min, sec);
        }
        return time;
    }

    /**
     * Writes the index under "themesel" with commit, which saves at once, and starts
     * PreviewAnimation with the "urlpath" extra. That extra holds the item's gif URL when
     * connected and a fixed string when offline. FLAG_ACTIVITY_NEW_TASK lets the start work from a
     * context that is not an Activity. Each branch notifies a different HomeActivity adapter.
     */
    public void callNextPage(int position_new) {
        if (Utils.isConnectingToInternet(context)) {
            Intent GifDisplay = new Intent(context, PreviewAnimation.class);
            GifDisplay.putExtra("urlpath", cat_list.get(position_new).getGif());
            prefs2.edit().putInt("themesel", position_new).commit();
            GifDisplay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(GifDisplay);
            HomeActivity.adapter.notifyDataSetChanged();
        }else{
            Intent GifDisplay = new Intent(context, PreviewAnimation.class);
            GifDisplay.putExtra("urlpath", "sssssss");
            prefs2.edit().putInt("themesel", position_new).commit();
            GifDisplay.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(GifDisplay);
            HomeActivity.gridAdaptertwo.notifyDataSetChanged();
        }
    }

    /**
     * Shows the interstitial only if loaded and does nothing otherwise. Its close handler, set in
     * onBindViewHolder, then opens the preview for bindpos.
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
     * Binds one row. Ad rows start an asynchronous native ad load. Gif rows get a fresh reward
     * dialog, a thumbnail, the right button and four click handlers. Every gif bind also replaces
     * the interstitial listener, so the handlers of the last bound row are the ones in effect.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        prefs2 = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        spval = prefs2.getInt("themesel", position);

        int viewType = getItemViewType(position);

        // A new dialog is built on every gif bind. The click handlers of the most recently bound
        // gif row share it through the dialogRewardVideo field; ad rows keep it, since they give
        // its buttons no handlers.
        if (viewType != 1) {
            dialogRewardVideo = new Dialog(context);
            // KitKat and newer use an application panel window. Older versions use
            // TYPE_SYSTEM_ALERT, which needs the system alert window permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                dialogRewardVideo.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
            }
            else {
                dialogRewardVideo.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            dialogRewardVideo.setCancelable(false);
            // requestFeature must come before setContentView, or the window throws.
            dialogRewardVideo.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            dialogRewardVideo.getWindow().setBackgroundDrawable(colorDrawable);
            dialogRewardVideo.setContentView(R.layout.ad_video_download);

            watch_video_btn = dialogRewardVideo.findViewById(R.id.watchnowBtn);
            closeVideoAd = dialogRewardVideo.findViewById(R.id.closeVideoAd);
        }

        // Map the adapter position to a data index, skipping the ad slots at 1 and 4
        if(check_ad)
        {
            // The three checks run in order, so the later one wins. With check_ad set, position 0
            // gives 0, 2 gives 1, 3 gives 2, 5 gives 3 and 6 gives 4, while positions 1 and 4 are
            // ad rows.
            if(position<=0)
            {
                position_new = position;
            }
            if(position>0)
            {
                position_new = position-1;
            }
            if(position>3)
            {
                position_new = position-2;
            }
        }else{
            position_new = position;
        }

        if (viewType == 1) {
            // Each bind of an ad row sends a new native ad request. The listeners run later and
            // fill or hide the holder captured here.
            AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.admob_native));
            builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            populateNativeAdView(unifiedNativeAd, ((UnifiedNativeAdViewHolder) holder).getAdView());
                        }
                    });
            AdLoader adLoader = builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            populateNativeAd_INVISIBLE(((UnifiedNativeAdViewHolder) holder).getAdView());
                            // Clearing the static flag and notifying HomeActivity.adapter makes
                            // every row be laid out again without ad slots.
                            check_ad = false;
                            HomeActivity.adapter.notifyDataSetChanged();
                        }
                    }).build();
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        else
        {
            final ViewHolder myImgHolder = (ViewHolder) holder;
            // Context.getDrawable exists only from API 21, hence the split. The loop does not use
            // i: it runs 12 times (i from 6 to 17) and each pass sets myImageList[position_new],
            // which replaces any drawable set by the three checks above. For example, index 5
            // first gets t4 and then t6.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.KITKAT) {
                if(position_new==2)
                {
                    myImgHolder.imageView.setImageDrawable(context.getDrawable(myImageList[1]));
                }
                if(position_new==3)
                {
                    myImgHolder.imageView.setImageDrawable(context.getDrawable(myImageList[2]));
                }
                if(position_new==5)
                {
                    myImgHolder.imageView.setImageDrawable(context.getDrawable(myImageList[3]));
                }
                for (int i = 6; i <= myImageList.length; i++) {

                    myImgHolder.imageView.setImageDrawable(context.getDrawable(myImageList[position_new]));

                }
            }else{
                // Same selection as above, using Resources.getDrawable for older versions.
                if(position_new==2)
                {
                    myImgHolder.imageView.setImageDrawable(context.getResources().getDrawable(myImageList[1]));
                }
                if(position_new==3)
                {
                    myImgHolder.imageView.setImageDrawable(context.getResources().getDrawable(myImageList[2]));
                }
                if(position_new==5)
                {
                    myImgHolder.imageView.setImageDrawable(context.getResources().getDrawable(myImageList[3]));
                }
                for (int i = 6; i <= myImageList.length; i++) {

                    myImgHolder.imageView.setImageDrawable(context.getResources().getDrawable(myImageList[position_new]));
                }
            }

            // First choice made by index alone; the check below decides again with the saved file
            // taken into account and overrides this one.
            if(position_new<=2)
            {
                myImgHolder.downloadAd.setVisibility(View.GONE);

                myImgHolder.viewfile.setVisibility(View.VISIBLE);
                myImgHolder.viewfile.setBackgroundResource(R.drawable.viewfile);
            }else{
                myImgHolder.downloadAd.setVisibility(View.VISIBLE);
                myImgHolder.downloadAd.setBackgroundResource(R.drawable.downloadadvideo);
                myImgHolder.viewfile.setVisibility(View.GONE);
            }

            // The path is built from the data index, so index 7 checks PreviewAnimation.newdir +
            // "/bps7.gif".
            file = new File(PreviewAnimation.newdir+"/bps"+position_new+".gif");


            // Indexes 0 to 2 are always open. Higher ones are open only once their gif file
            // exists, so index 7 with bps7.gif present shows the view button.
            if(file.exists() || position_new<=2 )
            {
                myImgHolder.downloadAd.setVisibility(View.GONE);

                myImgHolder.viewfile.setVisibility(View.VISIBLE);
                myImgHolder.viewfile.setBackgroundResource(R.drawable.viewfile);
            }
            else
            {
                myImgHolder.downloadAd.setVisibility(View.VISIBLE);
                myImgHolder.downloadAd.setBackgroundResource(R.drawable.downloadadvideo);
                myImgHolder.viewfile.setVisibility(View.GONE);
            }

            // The mapping is recomputed from the captured adapter position because check_ad may
            // have been cleared since this row was bound.
            myImgHolder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(check_ad)
                    {
                        if(position<=0)
                        {
                            position_new = position;
                        }
                        if(position>0)
                        {
                            position_new = position-1;
                        }
                        if(position>3)
                        {
                            position_new = position-2;
                        }
                    }else{
                        position_new = position;
                    }

                    // Saved for the interstitial close handlers, which open the preview with this
                    // value.
                    bindpos = position_new;

                        file = new File(PreviewAnimation.newdir+"/bps"+position_new+".gif");

                        // A locked item past index 2 with no saved file opens the reward dialog
                        // instead of the preview.
                        if(!file.exists()&&position_new>2)
                        {
                            dialogRewardVideo.show();
                        }else{
                            // On every second click, if an interstitial is loaded, the method
                            // returns here. If neither interstitial is loaded, it falls through
                            // and opens the preview at once.
                            clickimgno++;
                            if(clickimgno % 2 == 0) {
                                // A shown interstitial opens bindpos itself once it closes.
                                if(HomeActivity.interstitial.isLoaded())
                                {
                                    displayInterstitial1();
                                    return;
                                }else if(HomeActivity.interstitial2.isLoaded())
                                {
                                    displayInterstitial2();
                                    return;
                                }
                            }
                            // Marks the row as open before leaving the grid.
                            myImgHolder.downloadAd.setVisibility(View.GONE);

                            myImgHolder.viewfile.setVisibility(View.VISIBLE);
                            myImgHolder.viewfile.setBackgroundResource(R.drawable.viewfile);
                            callNextPage(position_new);
                        }
                    }

            });

            // Same mapping and bindpos steps as the image click, counted separately with clickno.
            myImgHolder.viewfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    clickno = clickno + 1;

                    if(check_ad)
                    {
                        if(position<=0)
                        {
                            position_new = position;
                        }
                        if(position>0)
                        {
                            position_new = position-1;
                        }
                        if(position>3)
                        {
                            position_new = position-2;
                        }
                    }else{
                        position_new = position;
                    }

                    bindpos = position_new;

                    // On even clicks with an interstitial loaded, the preview is not opened here.
                    // It opens from the interstitial's onAdClosed through bindpos. Other clicks
                    // open it at once.
                    if (clickno % 2 == 0) {

                        if(HomeActivity.interstitial.isLoaded())
                        {
                            displayInterstitial1();
                        }else if(HomeActivity.interstitial2.isLoaded())
                        {
                            displayInterstitial2();
                        }else{
                            callNextPage(bindpos);
                        }

                    }else{
                        callNextPage(bindpos);
                    }

                }
            });

            // showingRewardVideo dismisses the dialog itself before trying any ad.
            watch_video_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    showingRewardVideo();
                    if(HomeActivity.rewardvideoclosed)
                    {

                    }else{

                    }


                }
            });

            // The dialog is not cancelable, so this button is its only way to close without an ad.
            closeVideoAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogRewardVideo.dismiss();

                }
            });


            // Only shown for locked items, so it records the index and opens the reward dialog
            // with no file check.
            myImgHolder.downloadAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(check_ad)
                    {
                        if(position<=0)
                        {
                            position_new = position;
                        }
                        if(position>0)
                        {
                            position_new = position-1;
                        }
                        if(position>3)
                        {
                            position_new = position-2;
                        }
                    }else{
                        position_new = position;
                    }

                    bindpos = position_new;



                    dialogRewardVideo.show();

                }
            });

        // Replaced on every gif bind. On close it reloads the interstitial and opens the preview
        // for bindpos.
        HomeActivity.interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdRequest adRequest1 = new AdRequest.Builder().build();
               HomeActivity.interstitial.loadAd(adRequest1);

                callNextPage(bindpos);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
                // A failed load of the first interstitial starts loading the second one and
                // attaches the second one's listener here, inside this failure handler.
                try {
                    AdRequest adRequest1 = new AdRequest.Builder().build();
                    HomeActivity.interstitial2.loadAd(adRequest1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                HomeActivity.interstitial2.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Code to be executed when an ad finishes loading.
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        HomeActivity.interstitial2.loadAd(adRequest2);
                        // Like the first interstitial, closing the second one reloads it and opens
                        // the preview for bindpos.
                        callNextPage(bindpos);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        super.onAdFailedToLoad(errorCode);
                        // A failed load of the second interstitial retries straight away with a
                        // new request.
                        AdRequest adRequest2 = new AdRequest.Builder().build();
                        HomeActivity.interstitial2.loadAd(adRequest2);
                    }


                });
            }

        });

        }

    }

    @Override
    public int getItemCount() {
        // The row count must match the ad slots in getItemViewType. With check_ad set, up to three
        // items give one extra row, and four or more items give two extra rows, so 10 items make
        // 12 rows.
        if (cat_list.size() <= 3) {
            if (check_ad) {
                return cat_list.size() + 1;
            } else {
                return cat_list.size();
            }
        } else {
            if (check_ad) {
                return cat_list.size() + 2;
            } else {
                return cat_list.size();
            }
        }
    }

   /**
    * Fills the headline, body and call-to-action text. A missing icon is made INVISIBLE, so it
    * keeps its space. setNativeAd is called after the asset views are filled.
    */
   private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        NativeAd.Image icon = nativeAd.getIcon();

        if (icon == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
        adView.setVisibility(View.VISIBLE);

        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Tries the primary rewarded ad first, then the backup rewarded ad, then either interstitial,
     * and finally shows a toast whose text depends on connectivity.
     */
    public void showingRewardVideo() {
        dialogRewardVideo.dismiss();
        if (HomeActivity.rewardedAd.isLoaded()) {
            // The opened flag is reset to false, and earning a reward sets it to true. On close,
            // that flag decides between opening the preview and showing a failure toast.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    HomeActivity.rewardvideoclosed = false;
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    if (HomeActivity.rewardvideoclosed) {


                        // In both close branches a new RewardedAd is built and loaded for the next
                        // show.
                        HomeActivity.rewardedAd = new RewardedAd(context,
                                "ca-app-pub-0000000000000000/0000000000");
                        HomeActivity.adLoadCallback = new RewardedAdLoadCallback() {
                            @Override
                            public void onRewardedAdLoaded() {
                                // Ad successfully loaded.

                            }

                            // A failed load retries at once with the same callback, so loading
                            // repeats until it succeeds.
                            @Override
                            public void onRewardedAdFailedToLoad(int errorCode) {
                                // Ad failed to load.
                                HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);
                            }
                        };
                        HomeActivity.rewardedAd.loadAd(new AdRequest.Builder().build(), HomeActivity.adLoadCallback);

                        // Opens position_new, the index left by the latest bind or click.
                        callNextPage(position_new);

                    } else {
                        HomeActivity.rewardedAd = new RewardedAd(context,
                                "ca-app-pub-0000000000000000/0000000000");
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

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    HomeActivity.rewardvideoclosed = true;
                }

                // If the rewarded ad cannot show, an interstitial is tried. Its close handler
                // opens bindpos without any reward check.
                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    if (HomeActivity.interstitial.isLoaded()) {
                        displayInterstitial1();
                    } else if (HomeActivity.interstitial2.isLoaded()) {
                        displayInterstitial2();
                    } else {
                        Toast.makeText(context, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();

                    }
                }
            };
            // The cast requires the adapter to have been built with an Activity context.
            HomeActivity.rewardedAd.show((Activity) context, adCallback);
        } else if (HomeActivity.rewardedAd_backup.isLoaded()) {
            // Same flag pattern as the primary ad, using the backup flag in HomeActivity.
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    HomeActivity.rewardvideoclosed_backup = false;
                    // Ad opened.
                }

                @Override
                public void onRewardedAdClosed() {
                    if (HomeActivity.rewardvideoclosed_backup) {

                        // Opens the preview only when a reward was earned before the ad closed.
                        callNextPage(position_new);

                    } else {
                        Toast.makeText(context, "Failed to download the theme", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    HomeActivity.rewardvideoclosed_backup = true;
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {

                }
            };
            HomeActivity.rewardedAd_backup.show((Activity) context, adCallback);
        } else {
            // Neither rewarded ad is loaded, so a loaded interstitial is shown instead. Its close
            // handler opens bindpos.
            if (HomeActivity.interstitial.isLoaded()) {
                displayInterstitial1();
            } else if (HomeActivity.interstitial2.isLoaded()) {
                displayInterstitial2();
            } else {
                // With no ads available, the toast tells an offline user to connect, or otherwise
                // asks them to try again.
                if (!Utils.isConnectingToInternet(context)) {
                    Toast.makeText(context, "Please connect to Mobiledata/WIFI", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, "No Ads Available. Please try again", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

}
