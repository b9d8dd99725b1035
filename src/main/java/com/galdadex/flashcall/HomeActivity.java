/*
 * Shows a two-column grid of call-screen themes. When online, it fills a shared static list from
 * the "Colorcall" node of Firebase Realtime Database and shows it through an ad-carrying adapter;
 * offline, it shows seventeen bundled drawables through an offline adapter. onCreate starts the
 * rewarded and interstitial ad loads, builds the permission dialog on API 23+ through
 * showAppsDialog, and then shows a progress dialog. A Handler runnable picks the grid adapter four
 * seconds later. onResume ticks and disables the dialog entries for overlay and
 * notification-listener access once they are granted, and reattaches the adapter that matches
 * current connectivity. Most steps sit in catch blocks that swallow every exception, so a failure
 * silently skips the rest of its own block and nothing more.
 */
package com.galdadex.flashcall;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdadex.flashcall.json.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Much of the state is static, so it is shared by every instance of this activity and outlives any
 * one of them; a new onCreate overwrites the ads, the list, the adapters and gridView in place.
 */
public class HomeActivity extends Activity {

    private static final int PERMISSION_REQUEST_CONTACT = 1;
    private static final int PERMISSION_REQUEST_CONTACT2 = 2;
    /**
     * Request code passed with every overlay-permission settings launch made from the
     * showAppsDialog entries.
     */
    public static final int REQUEST_CODE = 12;
    public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 11;
    /**
     * Name of the private SharedPreferences file; onCreate writes "isfirstinstalled" to it and
     * callNextPage writes "themesel".
     */
    public static final String MyPREFERENCES = "MyPrefs";

    String xiaomi = "Xiaomi";
    /**
     * Assigned anew by loadAdmobFullAD on each onCreate, so a later instance replaces the ad
     * objects the earlier one created.
     */
    public static InterstitialAd interstitial;
    public static InterstitialAd interstitial2;
    ImageView wintvBtn, notiftvBtn, autostarttvBtn;
    ImageView wintvBtnaj, notiftvBtnaj;
    Button led, notif, ac;
    ImageView close, cancel;
    Dialog dialog_offline;
    View view;

    ImageView giftid;
    ImageView giftidsplash;
    FrameLayout frameLayout1;
    /**
     * This package and the activity class below together form the explicit component opened by the
     * xiaomi-only autostart entries in showAppsDialog.
     */
    final String AUTOSTART_PACKAGE_NAME = "com.miui.securitycenter";
    final String AUTOSTART_ACTIVITY = "com.miui.permcenter.autostart.AutoStartManagementActivity";
    RelativeLayout smalladid;
    RelativeLayout relad;
    boolean ad_1, ad_2, ad_3;
    boolean hasFlash;
    boolean giftid_var = false;
    int frame_pos;
    ImageView adsmallid;
    RelativeLayout permissionsbg;
    RelativeLayout permissionsbgaj;
    int i = 0;
    String manufacturer;
    /**
     * Filled only by the delayed offline branch of the runnable in onCreate; the immediate offline
     * branch builds a local list with the same name and contents instead.
     */
    ArrayList<Integer> array_image;

    /**
     * onRestart notifies it only when it is non-null; callNextPage uses it with no check, so while
     * it is null the online path throws and the catch there ends the call before anything is saved
     * or started.
     */
    public static GridAdapter gridAdapter;

    public static boolean themetwo,themethree,themefour;
    public static boolean rewardvideoclosed,rewardvideoclosed_backup;
    public static boolean isAdLoadedback;
    /**
     * Set by callNextPage to the position tapped while online; the offline path leaves it
     * unchanged.
     */
    public static int selected;
    public static int listPos;
    /**
     * Offline adapter over the bundled drawables; onCreate sets it immediately when offline, and
     * the four-second runnable may replace it.
     */
    public static OfflineAdapter gridAdaptertwo;
    Dialog dialog;
    Dialog dialog1;
    Dialog dialogRewardVideo;
    /**
     * Connectivity snapshot taken once in onCreate; later code calls Utils.isConnectingToInternet
     * again rather than reading this.
     */
    public static Boolean isInternetPresent = false;
    /**
     * The backup callback is created only inside the primary callback's failure handler, so it
     * stays null until a primary load has failed.
     */
    public static RewardedAdLoadCallback adLoadCallback,adLoadCallback_backup;
    public static RewardedAd rewardedAd,rewardedAd_backup;
    TextView notiftvaj, notiftv2aj;
    List<String> permissionsNeeded;
    FirebaseAnalytics mFirebaseAnalytics;

    Camera camera;
    AnimationDrawable animation;
    private boolean flashLightStatus = false;
    File file11, file12, file13, file14, file15, file10, file8, fileframe_pos;
    String path_downloaded, path_downloaded2;
    ImageView sendTo_Store;
    TextView wintv, wintv2, wintvaj, wintv2aj, autostarttv, autostarttv2, autostarttvaj, autostarttv2aj;
    File f;
    /**
     * Static so that callers without a reference to this instance can reach the grid; each
     * onCreate rebinds it to the new layout's RecyclerView.
     */
    public static RecyclerView gridView;
    /**
     * A single list object is shared by the database listener and the online adapter, so entries
     * added by the listener become visible to the adapter through a notify, without any
     * re-binding.
     */
    public static ArrayList<GifDataModel> items;
    private static final int PERMISSION_REQUEST_CODE = 1;
    Button theme2,theme3,theme4;


    private OutgoingCallReceiver rec;
    RelativeLayout rel_ad_lay;
    ImageView trigericon;
    private HomeActivity admobAppct;
    int spval;
    SharedPreferences spflash;
    ProgressDialog progressDialog;
    /**
     * Holds the delayed grid-setup runnable so onDestroy can remove it.
     */
    Handler pdCanceller;
    private static final int CAMERA_REQUEST = 50;
    Bitmap download_bitmap, download_bitmap2;
    TextView notiftv, notiftv2;
    ImageView close1;
    DatabaseReference root, database;
    SharedPreferences prefs2, prefs3, pref4;
    ImageView keep_going_rewardad, closeVideoAd;

    /**
     * Online adapter, built by the four-second runnable over items; it stays null until then,
     * unless an earlier instance left one set.
     */
    public static CustomNativeAdAdapterTwo adapter;
    /**
     * The cast holds for the grids set up here because GridLayoutManager extends
     * LinearLayoutManager; the result is the first visible adapter position, or
     * RecyclerView.NO_POSITION (-1) when no row is laid out.
     */
    private int getCurrentItem(){
        return ((LinearLayoutManager) gridView.getLayoutManager())
                .findFirstVisibleItemPosition();
    }

    @Override
    public void onBackPressed() {
        // Starts NewHomeActivity first; super.onBackPressed then finishes this screen, so back
        // moves the user there rather than to whatever lay beneath.
        Intent intent2 = new Intent(getApplicationContext(), NewHomeActivity.class);
        startActivity(intent2);
        super.onBackPressed();
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_color);

        // If this block throws, manufacturer stays null; "xiaomi".equalsIgnoreCase(null) is false,
        // so onResume then takes its non-matching branches.
        try {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            manufacturer = Build.MANUFACTURER;
        } catch (Exception exp) {

        }
        permissionsNeeded = new ArrayList<>();
        try {
            // Two rewarded ads share one ad unit id: the primary uses the application context and
            // the backup uses this activity.
            rewardedAd = new RewardedAd(this.getApplicationContext(),
                    getResources().getString(R.string.reward_video_admob));
            rewardedAd_backup = new RewardedAd(this,
                    getResources().getString(R.string.reward_video_admob));

            // The primary load reports back here; success needs no action, and a failure triggers
            // a single backup load.
            adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    // Ad successfully loaded.
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    // Fall back to the backup rewarded ad
                    adLoadCallback_backup = new RewardedAdLoadCallback() {
                        @Override
                        public void onRewardedAdLoaded() {
                            // Ad successfully loaded.
                        }
                        @Override
                        public void onRewardedAdFailedToLoad(int errorCode) {

                        }
                    };
                    // The backup loads only after the primary fails, and a failure of the backup
                    // is ignored, so there are at most two attempts per onCreate.
                    rewardedAd_backup.loadAd(new AdRequest.Builder().build(), adLoadCallback_backup);
                }


            };
            // Starts the primary load; the callback fires later, after onCreate has returned.
            rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);

        } catch (Exception e) {
        }
        try {
            // The interstitial loads even when this snapshot is false, because the value is only
            // stored and never checked here.
            isInternetPresent = Utils.isConnectingToInternet(getApplicationContext());
            loadAdmobFullAD();
        } catch (Exception exp) {

        }
        try {
            // showAppsDialog must run before the block below, because that block shows or
            // dismisses the dialog field it assigns; both sit behind the same API 23 check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showAppsDialog();
            }
        } catch (Exception exp) {
        }

        // Builds a second non-cancelable dialog: both close icons only dismiss it, and the
        // keep-going button logs an "allow_permissions" analytics event before dismissing.
        try {
            dialog1 = new Dialog(HomeActivity.this);
            dialog1.setCancelable(false);
            // Window features must be requested before content is set, so this call has to come
            // before setContentView below.
            dialog1.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setContentView(R.layout.permissions_dialog2);
            Button keepgoing = (Button) dialog1.findViewById(R.id.keep_going);
            ImageView close_dialog = (ImageView) dialog1.findViewById(R.id.close_dialog);
            ImageView i2 = (ImageView) dialog1.findViewById(R.id.i2);
            close_dialog.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            i2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            keepgoing.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Bundle params = new Bundle();
                    params.putString("Home_Activity", "Home_Activity");
                    mFirebaseAnalytics.logEvent("allow_permissions", params);
                    dialog1.dismiss();

                }
            });

            // Hides the showAppsDialog dialog once overlay and notification-listener access are
            // both granted, and shows it otherwise; a null listener setting makes contains throw,
            // and the catch then skips the rest of this block.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                boolean overlay = Settings.canDrawOverlays(getApplicationContext());
                // The secure setting holds enabled listener component names joined by colons, so a
                // substring match on the package name counts any listener from this package as
                // enabled.
                if (overlay && Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName())) {
                    dialog.dismiss();
                } else
                    dialog.show();
            }
        } catch (Exception exp) {
        }
        try {
            // Runs on every launch, so "isfirstinstalled" is false after the first onCreate,
            // whatever it held before.
            prefs3 = this.getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            prefs3.edit().putBoolean("isfirstinstalled", false).apply();
            // This is the same MyPREFERENCES file as prefs3. callNextPage writes the
            // chosen position into it under "themesel".
            prefs2 = this.getApplicationContext().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            // items starts empty and is shared through a static field. The database callback
            // refills this same list object, both before and after it is handed to the online
            // adapter.
            items = new ArrayList<>();
            gridView = (RecyclerView) this.findViewById(R.id.simpleGridView);

            // Stored in a field as well as in the final local, so that onDestroy can dismiss it
            // while the runnable still reaches it through the local.
            final ProgressDialog progress = progressDialog = new ProgressDialog(this);
            progress.setTitle("Loading");
            progress.setMessage("Please wait..");
            progress.show();
            // Runs on the main thread after four seconds and picks the adapter based on
            // connectivity at that moment rather than at onCreate, so a change in the gap is
            // respected.
            Runnable progressRunnable = new Runnable() {

                @Override
                public void run() {

                    boolean isnetwork_connected = Utils.isConnectingToInternet(getApplicationContext());
                    try {
                        if (isnetwork_connected) {
                            // The adapter wraps the shared items list, which the database listener
                            // may have filled already or may fill later; either way the listener's
                            // notify shows the entries.
                            adapter = new CustomNativeAdAdapterTwo(HomeActivity.this, items, "hidecalc");
                            // Two columns, vertical scrolling and no reversal, which is the same
                            // layout used by every branch here.
                            gridView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
                            gridView.setAdapter(adapter);
                        } else {
                            // Seventeen drawables, t1 to t17, in order; the grid shows them in
                            // this order.
                            array_image = new ArrayList<>();
                            array_image.add(R.drawable.t1);
                            array_image.add(R.drawable.t2);
                            array_image.add(R.drawable.t3);
                            array_image.add(R.drawable.t4);
                            array_image.add(R.drawable.t5);
                            array_image.add(R.drawable.t6);
                            array_image.add(R.drawable.t7);
                            array_image.add(R.drawable.t8);
                            array_image.add(R.drawable.t9);
                            array_image.add(R.drawable.t10);
                            array_image.add(R.drawable.t11);
                            array_image.add(R.drawable.t12);
                            array_image.add(R.drawable.t13);
                            array_image.add(R.drawable.t14);
                            array_image.add(R.drawable.t15);
                            array_image.add(R.drawable.t16);
                            array_image.add(R.drawable.t17);
                            gridAdaptertwo = new OfflineAdapter(getApplicationContext(), array_image, "hidecalc");
                            gridView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
                            gridView.setAdapter(gridAdaptertwo);
                        }
                    } catch (Exception exp) {
                    }
                    // It sits outside the inner try, so the progress dialog closes even when
                    // adapter setup throws.
                    progress.dismiss();
                }
            };
            // Created on the main thread during onCreate, so it posts to the main looper and the
            // runnable may touch views.
            pdCanceller = new Handler();
            // Tapping outside closes the dialog early, but the runnable still runs at the
            // four-second mark.
            progress.setCanceledOnTouchOutside(true);
            pdCanceller.postDelayed(progressRunnable, 4000);

            // A separate check decides whether to attach the database listener now; it can differ
            // from the one the runnable makes four seconds later.
            boolean isConnected = Utils.isConnectingToInternet(getApplicationContext());
            if (isConnected) {
                root = FirebaseDatabase.getInstance().getReference();
                database = root.child("Colorcall");
                // Every onDataChange replaces the items with the entries received, and refreshes
                // the grid in case it was built before they arrived.
                database.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clearing first makes each delivery a full replacement; for example, a
                        // node with five children always leaves exactly five entries, even after
                        // earlier deliveries.
                        items.clear();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            // Each child is mapped onto GifDataModel by the database client, so
                            // the child fields must match that class's properties.
                            GifDataModel controller = postSnapshot.getValue(GifDataModel.class);
                            items.add(controller);
                        }
                        // Before the four-second runnable runs, adapter may be null; the list is
                        // still filled, and the adapter built later reads it.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                        // downloadFile builds its target folder from this value, so it expects at
                        // least one data delivery first.
                        path_downloaded = "/Android/data/" + getApplicationContext().getPackageName() + "/Download";
                    }

                    @Override
                    public void onCancelled(DatabaseError error) {


                    }
                });
            } else {
                // This local list shadows the array_image field; the immediate offline grid uses
                // it, and the delayed runnable builds its own copy.
                ArrayList<Integer> array_image = new ArrayList<>();

                array_image.add(R.drawable.t1);
                array_image.add(R.drawable.t2);
                array_image.add(R.drawable.t3);
                array_image.add(R.drawable.t4);
                array_image.add(R.drawable.t5);
                array_image.add(R.drawable.t6);
                array_image.add(R.drawable.t7);
                array_image.add(R.drawable.t8);
                array_image.add(R.drawable.t9);
                array_image.add(R.drawable.t10);
                array_image.add(R.drawable.t11);
                array_image.add(R.drawable.t12);
                array_image.add(R.drawable.t13);
                array_image.add(R.drawable.t14);
                array_image.add(R.drawable.t15);
                array_image.add(R.drawable.t16);
                array_image.add(R.drawable.t17);


                gridAdaptertwo = new OfflineAdapter(getApplicationContext(), array_image, "hidecalc");
                gridAdaptertwo.notifyDataSetChanged();


                gridView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false));
                // Shows the offline grid at once; if the device is still offline four seconds
                // later, the runnable swaps in a fresh OfflineAdapter over the same seventeen
                // drawables.
                gridView.setAdapter(gridAdaptertwo);

            }
        } catch (Exception e) {
        }
    }

    /**
     * Only interstitial gets an ad unit id and a load request here; interstitial2 is only
     * constructed.
     */
    private void loadAdmobFullAD() {
        try {
            interstitial = new InterstitialAd(this);
            interstitial2 = new InterstitialAd(this);
            interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_full));
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        } catch (Exception exp) {
        }
    }

    /**
     * Registers the native ad's asset views and fills them; the headline is set without a null
     * check, while body and call-to-action become INVISIBLE when missing, which keeps their space,
     * and the icon becomes GONE, which removes it.
     */
    private void populateAppInstallAdViewMedia1(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        // trigericon and adsmallid are fields of this activity, not views inside adView, so they
        // must be set before this runs.
        trigericon.setVisibility(View.VISIBLE);
        try {
            if (nativeAd.getIcon() == null) {
                // Falls back to the bell drawable when the ad has no icon; any failure while
                // setting the image is swallowed, and population continues.
                trigericon.setImageResource(R.drawable.bell);
            } else {
                trigericon.setImageDrawable(nativeAd.getIcon().getDrawable());
            }
        } catch (Exception e) {
        }
        adsmallid.setImageDrawable(getResources().getDrawable(R.drawable.ads));
        adsmallid.setVisibility(View.VISIBLE);
        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        // Comes after every asset view is registered and filled, so the ad is attached to a
        // complete view.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.getVideoController();
        // The video callback only calls its super method, so videos end with no extra handling.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Online, it marks pos as the only selection, records it, and opens the preview with that
     * item's gif URL; offline, it passes a fixed literal as "urlpath". For example, pos 3 online
     * saves themesel=3 and sends items.get(3).getGif().
     */
    public void callNextPage(int pos) {
        try {
            // Connectivity is checked again at tap time, so the branch can differ from the adapter
            // the grid currently shows.
            boolean isnetwork_connected = Utils.isConnectingToInternet(getApplicationContext());
            if (isnetwork_connected) {
                gridAdapter.makeAllUnselect(pos);
                gridAdapter.notifyDataSetChanged();
                selected = pos;
                Intent intent_one = new Intent(getApplicationContext(), PreviewAnimation.class);
                // An index past the end of items throws, and the catch then ends the call before
                // the preference write and the launch.
                intent_one.putExtra("urlpath", items.get(pos).getGif());
                // commit writes synchronously, unlike the apply used in onCreate, so themesel is
                // on disk before the preview starts.
                prefs2.edit().putInt("themesel", pos).commit();
                startActivity(intent_one);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridAdaptertwo.notifyDataSetChanged();
                Intent intent_one = new Intent(getApplicationContext(), PreviewAnimation.class);
                intent_one.putExtra("urlpath", "sssssss");
                prefs2.edit().putInt("themesel", pos).commit();
                startActivity(intent_one);
                gridAdaptertwo.notifyDataSetChanged();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Copies the resource at uRl into bps<i>.png under path_downloaded on external storage; for
     * example, i = 4 gives <storage>/Android/data/<package>/Download/bps4.png. The stream is
     * opened on the calling thread, so callers must stay off the main thread, where Android
     * rejects network access.
     */
    public void downloadFile(String uRl, int i) {
        File direct;
        URL url = null;
        try {
            // A malformed URL or a failure to open the stream returns at once and creates no
            // folder or file.
            url = new URL(uRl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = url.openStream();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        try {

            direct = new File(Environment.getExternalStorageDirectory() + path_downloaded);
            // mkdirs also creates missing parents; mkdir in the next step returns false for a
            // folder that already exists.
            if (!direct.exists())
                direct.mkdirs();


            try {

                boolean success = direct.mkdir();
                if (success) {
                    System.out.println("Directory created");
                } else {
                    System.out.println("Directory is not created");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            File sdCard = Environment.getExternalStorageDirectory();
            f = new File(sdCard + path_downloaded + "/bps" + i + ".png");
            // An existing file is left as it is; the stream opened above is then closed unread in
            // the outer finally.
            if (!f.exists())    //file exists ?
            {
                OutputStream output = null;
                try {
                    output = new FileOutputStream(sdCard + path_downloaded + "/bps" + i + ".png");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                }
                try {


                    // Copies in 1 KB chunks; read returns -1 at end of stream, which ends the
                    // loop, and a failed write is printed while the loop carries on with the next
                    // chunk.
                    byte[] buffer = new byte[1024];
                    int size = 0;
                    try {
                        while ((size = inputStream.read(buffer, 0, buffer.length)) >= 0) {
                            try {
                                output.write(buffer, 0, size);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    if (output != null)
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                }
            }
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * True when the FLAG_SYSTEM bit is set in the package's application flags, whatever the other
     * bits hold.
     */
    private boolean isSystemPackage(PackageInfo pkgInfo) {

        return ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            // Redraws the online grid when returning from another screen, such as the preview
            // opened by callNextPage, so selection changes show.
            if (gridAdapter != null)
                gridAdapter.notifyDataSetChanged();
        } catch (Exception exp) {
        }
    }

    @Override
    protected void onDestroy() {
        // A grid setup still waiting must not run on this finished screen.
        pdCanceller.removeCallbacksAndMessages(null);
        // Closes the progress dialog so that its window is not left attached after the activity is
        // gone.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The panel views exist only after showAppsDialog has run (API 23+); before that, these
        // calls throw and the catch skips the block.
        try {
            // On xiaomi the first panel keeps the permissionbg background only on API 23+; oppo,
            // vivo, Letv and Honor get it on any API; every other maker switches to the aj panel.
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsbg.setBackgroundResource(R.drawable.permissionbg);
                }
            } else if ("oppo".equalsIgnoreCase(manufacturer)) {
                permissionsbg.setBackgroundResource(R.drawable.permissionbg);
            } else if ("vivo".equalsIgnoreCase(manufacturer)) {
                permissionsbg.setBackgroundResource(R.drawable.permissionbg);
            } else if ("Letv".equalsIgnoreCase(manufacturer)) {
                permissionsbg.setBackgroundResource(R.drawable.permissionbg);
            } else if ("Honor".equalsIgnoreCase(manufacturer)) {
                permissionsbg.setBackgroundResource(R.drawable.permissionbg);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsbg.setBackgroundResource(R.drawable.permissionbg1);
                    permissionsbg.setVisibility(View.GONE);
                    permissionsbgaj.setVisibility(View.VISIBLE);
                }
            }

        } catch (Exception exp) {
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // With the overlay already granted, the overlay entries of the panel in use (the first
            // on a matching device, the aj one elsewhere) are ticked and stop responding to taps.
            if (Settings.canDrawOverlays(getApplicationContext())) {
                AppOpenManager.appopen_AD = false;
                if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                    wintvBtn.setClickable(false);
                    wintv.setClickable(false);
                    wintv2.setClickable(false);
                    wintvBtn.setImageResource(R.drawable.tick1);
                } else {
                    wintvBtnaj.setClickable(false);
                    wintvaj.setClickable(false);
                    wintv2aj.setClickable(false);
                    wintvBtnaj.setImageResource(R.drawable.tick1);
                }
            }
        }
        try {

            // A null listener setting makes contains throw here, and the catch skips only this
            // block, so the adapter reattach below still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                AppOpenManager.appopen_AD = false;

                boolean notiflisten = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
                // Ticks the notification entry and stops it responding, on the same xiaomi versus
                // aj split as the overlay block above.
                if (notiflisten) {
                    if ("xiaomi".equalsIgnoreCase(manufacturer)) {
                        notiftvBtn.setClickable(false);
                        notiftvBtn.setImageResource(R.drawable.tick1);
                        notiftv.setClickable(false);
                        notiftv2.setClickable(false);
                    } else {

                        notiftvaj.setClickable(false);
                        notiftv2aj.setClickable(false);
                        notiftvBtnaj.setImageResource(R.drawable.tick1);
                        notiftvBtnaj.setClickable(false);
                    }
                }
            }

        } catch (Exception exp) {
        }

        // Reattaches the adapter that matches current connectivity; if that adapter is still null,
        // setAdapter(null) leaves the grid empty until the four-second runnable attaches one.
        boolean isnetwork_connected = Utils.isConnectingToInternet(getApplicationContext());
        if (isnetwork_connected) {

            gridView.setAdapter(adapter);
        } else {
            gridView.setAdapter(gridAdaptertwo);
        }


    }

    /**
     * Builds and shows the non-cancelable permission dialog, then stores its views in fields that
     * onResume reads later. It wires six overlay entries (an icon and two texts for each panel),
     * six notification-listener entries, a close icon, and, on xiaomi only, the autostart entries.
     */
    @TargetApi(23)
    public void showAppsDialog() {
        try {
            dialog = new Dialog(HomeActivity.this);
            // Called before setContentView, because window features must be requested before
            // content is added.
            dialog.requestWindowFeature(1);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.moreapps_color);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Shown before the lookups below; findViewById already works once setContentView has
            // run, whether or not the dialog is visible.
            dialog.show();

            wintvBtn = dialog.findViewById(R.id.wintvBtn);

            wintvBtnaj = dialog.findViewById(R.id.wintvBtnaj);
            notiftvBtn = dialog.findViewById(R.id.notiftvBtn);
            notiftvBtnaj = dialog.findViewById(R.id.notiftvBtnaj);
            autostarttvBtn = dialog.findViewById(R.id.autostarttvBtn);
            close1 = dialog.findViewById(R.id.close1);
            permissionsbg = dialog.findViewById(R.id.permissionsbg);
            permissionsbgaj = dialog.findViewById(R.id.permissionsbgaj);
            wintv = dialog.findViewById(R.id.wintv);
            wintv2 = dialog.findViewById(R.id.wintv2);
            wintvaj = dialog.findViewById(R.id.wintvaj);
            wintv2aj = dialog.findViewById(R.id.wintv2aj);
            notiftv = dialog.findViewById(R.id.notiftv);
            notiftv2 = dialog.findViewById(R.id.notiftv2);
            notiftvaj = dialog.findViewById(R.id.notiftvaj);
            notiftv2aj = dialog.findViewById(R.id.notiftv2aj);
            autostarttv = dialog.findViewById(R.id.autostarttv);
            autostarttv2 = dialog.findViewById(R.id.autostarttv2);
            autostarttvaj = dialog.findViewById(R.id.autostarttvaj);
            autostarttv2aj = dialog.findViewById(R.id.autostarttv2aj);
            LayoutInflater inflater = getLayoutInflater();
            // inflate with a non-null root adds the views to that root and returns the root; if
            // the activity layout has no relativeLayout1, the view is inflated detached.
            View layout = inflater.inflate(R.layout.activity_main_toast, (ViewGroup) findViewById(R.id.relativeLayout1));
            ImageView imageView = (ImageView) layout.findViewById(R.id.gifImg);

            wintvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            // Opens the settings page only while access is missing, so once it is
                            // granted the tap does nothing; the "package:" URI scopes the page to
                            // this app.
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            wintvBtnaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            wintv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            wintvaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            wintv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            wintv2aj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            if (!Settings.canDrawOverlays(getApplicationContext())) {
                                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getApplicationContext().getPackageName()));
                                startActivityForResult(intent, REQUEST_CODE);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            notiftvBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            // A null listener setting throws here and the catch swallows it, so no
                            // settings page opens in that case.
                            boolean notiflisten = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
                            if (!notiflisten) {
                                // Opens the system-wide notification-listener list, which, unlike
                                // the overlay page, is not scoped to this package.
                                Intent intent1 = new Intent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                intent1.addFlags(268435456);
                                // Launched from the application context rather than the activity,
                                // which is why the extra flag is added to the intent just before.
                                getApplicationContext().startActivity(intent1);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            notiftvBtnaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            boolean notiflisten = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
                            if (!notiflisten) {
                                Intent intent1 = new Intent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                intent1.addFlags(268435456);
                                getApplicationContext().startActivity(intent1);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            notiftv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            boolean notiflisten = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
                            if (!notiflisten) {
                                Intent intent1 = new Intent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                intent1.addFlags(268435456);
                                getApplicationContext().startActivity(intent1);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            notiftvaj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            boolean notiflisten = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
                            if (!notiflisten) {
                                Intent intent1 = new Intent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                intent1.addFlags(268435456);
                                getApplicationContext().startActivity(intent1);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });
            notiftv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        try {
                            boolean notiflisten = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
                            if (!notiflisten) {
                                Intent intent1 = new Intent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                intent1.addFlags(268435456);
                                getApplicationContext().startActivity(intent1);
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            });

            notiftv2aj.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Here the try wraps the version check as well, which has the same effect as
                    // the other listeners.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean notiflisten = Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
                            if (!notiflisten) {
                                Intent intent1 = new Intent(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                intent1.addFlags(268435456);
                                getApplicationContext().startActivity(intent1);
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            close1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            });
            try {
                Intent autostartintent = new Intent();
                // Chooses which panel is shown: xiaomi keeps the first, and every other maker gets
                // the aj panel; onResume makes a wider choice by maker later.
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {

                    permissionsbg.setBackgroundResource(R.drawable.permissionbg);
                } else {
                    permissionsbg.setBackgroundResource(R.drawable.permissionbg1);
                    permissionsbg.setVisibility(View.GONE);
                    permissionsbgaj.setVisibility(View.VISIBLE);

                }

            } catch (Exception exp) {
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {

                    Intent autostartintent = new Intent();

                    // The autostart entries stay hidden unless the maker is xiaomi, in which case
                    // they become visible and open the explicit autostart component.
                    if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                        autostarttv.setVisibility(View.VISIBLE);
                        autostarttv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent autostartintent1 = new Intent();
                                    autostartintent1.setComponent(new ComponentName(AUTOSTART_PACKAGE_NAME, AUTOSTART_ACTIVITY));
                                    // If the device has no such component, startActivity throws
                                    // and the catch ignores it, so the tap does nothing.
                                    startActivity(autostartintent1);

                                } catch (Exception e) {
                                }
                            }
                        });
                    }

                } catch (Exception exp) {
                }

                try {
                    Intent autostartintent = new Intent();
                    if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                        autostarttvaj.setVisibility(View.VISIBLE);

                        autostarttvaj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    Intent autostartintent1 = new Intent();
                                    autostartintent1.setComponent(new ComponentName(AUTOSTART_PACKAGE_NAME, AUTOSTART_ACTIVITY));
                                    startActivity(autostartintent1);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception exp) {
                }

                try {
                    Intent autostartintent = new Intent();
                    if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                        autostarttv2.setVisibility(View.VISIBLE);

                        autostarttv2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Before opening autostart, it re-checks both permissions: the
                                // dialog is dismissed when both are granted and stays shown
                                // otherwise. Objects.toString makes a missing listener setting
                                // count as not granted instead of throwing.
                                boolean overlay = Settings.canDrawOverlays(getApplicationContext());
                                if (overlay && Objects.toString(Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners"), "").contains(getApplicationContext().getPackageName())) {
                                    dialog.dismiss();
                                } else
                                    dialog.show();
                                try {
                                    Intent autostartintent1 = new Intent();
                                    autostartintent1.setComponent(new ComponentName(AUTOSTART_PACKAGE_NAME, AUTOSTART_ACTIVITY));
                                    startActivity(autostartintent1);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception exp) {
                }

                try {
                    Intent autostartintent = new Intent();
                    if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                        autostarttv2aj.setVisibility(View.VISIBLE);
                        autostarttv2aj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                boolean overlay = Settings.canDrawOverlays(getApplicationContext());
                                if (overlay && Objects.toString(Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners"), "").contains(getApplicationContext().getPackageName())) {
                                    dialog.dismiss();
                                } else
                                    dialog.show();
                                try {
                                    Intent autostartintent1 = new Intent();
                                    autostartintent1.setComponent(new ComponentName(AUTOSTART_PACKAGE_NAME, AUTOSTART_ACTIVITY));
                                    startActivity(autostartintent1);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                } catch (Exception exp) {
                }

                // Unlike the blocks above, this one has no try of its own, so a failure here falls
                // to the outer catch, which ends showAppsDialog.
                Intent autostartintent = new Intent();
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    autostarttvBtn.setVisibility(View.VISIBLE);

                    autostarttvBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Same permission re-check as the text entries, so the icon and both
                            // texts behave alike when tapped.
                            boolean overlay = Settings.canDrawOverlays(getApplicationContext());
                            if (overlay && Objects.toString(Settings.Secure.getString(getApplicationContext().getContentResolver(), "enabled_notification_listeners"), "").contains(getApplicationContext().getPackageName())) {
                                dialog.dismiss();
                            } else
                                dialog.show();
                            try {
                                Intent autostartintent1 = new Intent();
                                autostartintent1.setComponent(new ComponentName(AUTOSTART_PACKAGE_NAME, AUTOSTART_ACTIVITY));
                                startActivity(autostartintent1);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
        } catch (Exception exp) {
        }
    }
}
