package com.lanvalio.alwp.weather;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands MainActivity the bound WeatherService, registers the activity's callback with it and asks for the weather.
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
            // The screen asks for the weather at once, as its refresh button does.
            activity.refresh();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.weatherService = null;
    }
}
