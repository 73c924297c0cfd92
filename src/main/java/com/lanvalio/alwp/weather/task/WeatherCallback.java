package com.lanvalio.alwp.weather.task;

import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Receives the result of a weather request; null when it failed.
 */
public interface WeatherCallback {
    void onWeatherUpdated(WeatherBean weather);
}
