// Stand-in for the Mobile Ads SDK, which is not served: a plain ad service that loads on request
// and reports on the main looper; a shown rewarded ad reports opened, reward earned and closed, and
// is then no longer loaded.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                callback.onRewardedAdLoaded();
            }
        });
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdOpened();
                callback.onUserEarnedReward(new RewardItem() {
                });
                callback.onRewardedAdClosed();
            }
        });
    }
}
