/*
 * Calls MainActivity.refresh for every broadcast it receives, whatever its action, so the filter
 * it is registered with alone decides which broadcasts refresh the screen.
 */
package com.lanvalio.alwp.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes MainActivity's weather on the get-weather broadcast.
 */
class WeatherReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    WeatherReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.refresh();
    }
}
