// Stand-in for the Mobile Ads SDK, which is not served: a plain ad service that shows a native ad's
// media in a plain view.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
