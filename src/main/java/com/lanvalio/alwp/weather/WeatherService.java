package com.lanvalio.alwp.weather;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.lanvalio.alwp.weather.bean.WeatherBean;
import com.lanvalio.alwp.weather.task.WeatherCallback;

/**
 * Runs the WeatherWorker: a bound activity asks for weather through the binder and gets each result
 * through its registered callback; a start (the background updates' alarm) refreshes too.
 */
public class WeatherService extends Service implements WeatherListener {
    private WeatherWorker worker;
    private WeatherCallback callback;

    @Override
    public void onCreate() {
        super.onCreate();
        worker = new WeatherWorker(this, this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new WeatherBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        worker.refreshWeather();
        return START_NOT_STICKY;
    }

    @Override
    public void onWeatherResult(WeatherBean weather) {
        if (callback != null) {
            callback.onWeatherUpdated(weather);
        }
    }

    private class WeatherBinder extends Binder implements WeatherServiceInterface {
        @Override
        public void requestWeather(int type) {
            worker.refreshWeather();
        }

        @Override
        public void registerCallback(WeatherCallback weatherCallback) {
            callback = weatherCallback;
        }
    }
}
