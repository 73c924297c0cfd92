// Stand-in for the Umeng analytics SDK's configuration: it only logs what it is asked.
package com.umeng.a;

import android.util.Log;

public class a_2 {
    /** Turns the SDK's encrypted logging on or off. */
    public static void a(boolean enabled) {
        Log.d("UmengAnalytics", "config " + enabled);
    }
}
