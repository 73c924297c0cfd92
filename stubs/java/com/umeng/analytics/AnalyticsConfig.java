// Stand-in for the Umeng analytics SDK's configuration: it only logs what it is asked.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {
    /** Turns the SDK's encrypted logging on or off. */
    public static void enableEncrypt(boolean enabled) {
        Log.d("UmengAnalytics", "config " + enabled);
    }
}
