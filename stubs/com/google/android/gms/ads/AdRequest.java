// Stand-in for the Mobile Ads SDK, which is not served: a plain ad service that loads at once.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
