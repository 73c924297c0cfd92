/*
 * Takes the reverse-geocoding reply on the handler's thread. The saved coordinates are read from
 * the worker's lastLocation at reply time, not from the reply itself.
 */
package com.lanvalio.alwp.weather;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.lanvalio.alwp.weather.bean.LocationBean;
import com.lanvalio.alwp.weather.task.WeatherTask;

/**
 * Receives FetchAddressIntentService's answer for a WeatherWorker: the found city becomes the
 * worker's cached and saved location; a failure is reported as no weather.
 */
class AddressResultReceiver extends ResultReceiver {
    private final WeatherWorker worker;

    AddressResultReceiver(WeatherWorker worker, Handler handler) {
        super(handler);
        this.worker = worker;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // Any code other than success ends the request with null and leaves the cached location as
        // it was.
        if (resultCode != FetchAddressIntentService.SUCCESS_RESULT) {
            worker.onWeatherUpdated(null);
            return;
        }
        LocationBean location = new LocationBean();
        location.city = resultData.getString(FetchAddressIntentService.RESULT_DATA_KEY);
        location.latitude = worker.lastLocation.getLatitude();
        location.longitude = worker.lastLocation.getLongitude();
        worker.cachedLocation = location;
        LocationStore.save(location);
        // The fetch starts only if a request was waiting for the address. The flag is cleared
        // first so one lookup starts one task, and the worker itself is the task's callback.
        if (worker.connectPending) {
            worker.connectPending = false;
            new WeatherTask(worker.getContext(), location, worker).start();
        }
    }
}
