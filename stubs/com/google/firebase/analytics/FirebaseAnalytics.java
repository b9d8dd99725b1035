// Stand-in for Firebase Analytics, which is not served: a plain analytics service that logs each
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
    public void a(String event, Bundle params) {
        Log.i("FirebaseAnalytics", event + " " + params);
    }
}
