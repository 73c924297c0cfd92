package com.lanvalio.alwp.weather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands MainActivity the bound WeatherService and registers the activity's callback with it.
 */
class WeatherServiceConnection implements ServiceConnection {
    private final MainActivity activity;

    WeatherServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        if (service instanceof WeatherServiceInterface) {
            activity.weatherService = (WeatherServiceInterface) service;
            activity.weatherService.registerCallback(activity.callback);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.weatherService = null;
    }
}
