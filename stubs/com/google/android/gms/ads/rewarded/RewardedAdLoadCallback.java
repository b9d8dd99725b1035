// Stand-in for the Mobile Ads SDK, which is not served: a plain ad service that reports rewarded-ad
// loads here.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
