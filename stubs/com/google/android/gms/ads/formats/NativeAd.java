// Stand-in for the Mobile Ads SDK, which is not served: a plain ad service that hands out native
// ads.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
