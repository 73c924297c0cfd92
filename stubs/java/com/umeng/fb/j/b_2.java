// Stand-in for the Umeng feedback SDK's resource setup: it only logs what it is asked.
package com.umeng.fb.j;

import android.util.Log;

public class b_2 {
    /** Names the package whose resources the feedback screens use. */
    public static void a(String packageName) {
        Log.d("UmengFeedback", "resource package " + packageName);
    }
}
