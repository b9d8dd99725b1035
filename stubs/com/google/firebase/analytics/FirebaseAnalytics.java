// Stand-in for Firebase Analytics, an analytics service that is not rebuilt here: it logs each
// event to the device log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /** Logs the event with its parameters. */
    public void logEvent(String event, Bundle params) {
        Log.i("FirebaseAnalytics", event + " " + params);
    }
}
