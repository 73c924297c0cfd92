// Stand-in for the Umeng analytics SDK's session and event calls: it only logs what it is asked.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "UmengAnalytics";

    /** Analytics setup for the given context. */
    public static void updateOnlineConfig(Context context) {
        Log.d(TAG, "init " + context);
    }

    /** Turns the SDK's own page tracking on or off. */
    public static void openActivityDurationTrack(boolean enabled) {
        Log.d(TAG, "page tracking " + enabled);
    }

    /** A screen comes to the front. */
    public static void onResume(Context context) {
        Log.d(TAG, "resume " + context);
    }

    /** A screen leaves the front. */
    public static void onPause(Context context) {
        Log.d(TAG, "pause " + context);
    }

    /** The app is leaving: the session is flushed. */
    public static void onKillProcess(Context context) {
        Log.d(TAG, "kill " + context);
    }

    /** A named event. */
    public static void onEvent(Context context, String event) {
        Log.d(TAG, "event " + event);
    }
}
