// Stand-in for the Mobile Ads SDK, which is not served: a plain ad service that delivers native ads
// with no assets and no video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public class UnifiedNativeAd extends NativeAd {
    private final VideoController videoController = new VideoController();

    public String getHeadline() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public NativeAd.Image getIcon() {
        return null;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
