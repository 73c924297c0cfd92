package com.lanvalio.alwp.weather;

import com.lanvalio.alwp.weather.bean.WeatherBean;

import org.cocos2dx.lib.Cocos2dxScene;

/**
 * Runs on the GL thread: hands a weather to the preview's scene, with the wallpaper's label style.
 */
class WeatherSceneRunnable implements Runnable {
    private final PreviewActivity activity;
    private final String city;
    private final int weatherCode;
    private final String temperature;

    WeatherSceneRunnable(PreviewActivity activity, WeatherBean weather, String city, int weatherCode, String temperature) {
        this.activity = activity;
        this.city = city;
        this.weatherCode = weatherCode;
        this.temperature = temperature;
    }

    @Override
    public void run() {
        Cocos2dxScene scene = activity.getScene();
        WeatherWallpaperService.applyLabelStyle(activity, scene);
        scene.setWeather(weatherCode, city, temperature);
    }
}
