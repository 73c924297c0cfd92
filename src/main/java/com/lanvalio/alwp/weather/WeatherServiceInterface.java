package com.lanvalio.alwp.weather;

import android.os.RemoteException;

import com.lanvalio.alwp.weather.task.WeatherCallback;

/**
 * What WeatherService's binder offers to a bound activity.
 */
public interface WeatherServiceInterface {
    void requestWeather(int type) throws RemoteException;

    void registerCallback(WeatherCallback callback);
}
