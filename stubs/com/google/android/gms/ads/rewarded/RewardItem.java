// Stand-in for the Mobile Ads SDK, which is not served: a plain ad service that grants a reward for
// a watched ad.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
