// Stand-in for the Umeng feedback SDK's agent: it only logs what it is asked and shows nothing.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static final String TAG = "UmengFeedback";
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** Syncs the feedback replies in the background. */
    public void c() {
        Log.d(TAG, "sync " + context);
    }

    /** Opens the feedback conversation. */
    public void e() {
        Log.d(TAG, "start conversation " + context);
    }
}
