// Stand-in for the Umeng feedback SDK's agent: it only logs what it is asked and shows nothing.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent {
    private static final String TAG = "UmengFeedback";
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    /** Syncs the feedback replies in the background. */
    public void sync() {
        Log.d(TAG, "sync " + context);
    }

    /** Opens the feedback conversation. */
    public void startFeedbackActivity() {
        Log.d(TAG, "start conversation " + context);
    }
}
