package com.lanvalio.alwp.weather;

import com.lanvalio.alwp.weather.bean.WeatherBean;

/**
 * Told of each result a WeatherWorker gets; null when none could be had.
 */
public interface WeatherListener {
    void onWeatherResult(WeatherBean weather);
}
