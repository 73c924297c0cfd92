// Stand-in for the Umeng feedback SDK's resource setup: it only logs what it is asked.
package com.umeng.fb.util;

import android.util.Log;

public class Res {
    /** Names the package whose resources the feedback screens use. */
    public static void setPackageName(String packageName) {
        Log.d("UmengFeedback", "resource package " + packageName);
    }
}
