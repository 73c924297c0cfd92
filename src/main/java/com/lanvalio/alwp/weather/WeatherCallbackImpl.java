package com.lanvalio.alwp.weather;

import com.lanvalio.alwp.weather.bean.WeatherBean;
import com.lanvalio.alwp.weather.task.WeatherCallback;

/**
 * Shows each weather result on MainActivity and stops its refresh spinner, on the UI thread.
 */
class WeatherCallbackImpl implements WeatherCallback {
    private final MainActivity activity;

    WeatherCallbackImpl(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeatherUpdated(final WeatherBean weather) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.updateWeather(weather);
                activity.ptrLayout.setRefreshing(false);
            }
        });
    }
}
