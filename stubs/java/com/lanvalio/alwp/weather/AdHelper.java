// Stand-in for the ad service behind the app's banners: it only logs what it is asked and shows nothing.
package com.lanvalio.alwp.weather;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

public class AdHelper {
    private static final String TAG = "AdHelper";
    private final Activity activity;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    public void load() {
        Log.d(TAG, "load for " + activity);
    }

    public void attach(ViewGroup container) {
        Log.d(TAG, "attach to " + container);
    }

    public void showBanner(ViewGroup container) {
        Log.d(TAG, "banner in " + container);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void destroy() {
        Log.d(TAG, "destroy");
    }
}
