/*
 * Handles each request on the IntentService worker thread. It reads the receiver and Location
 * extras, asks Geocoder for one address, and replies with SUCCESS_RESULT and the locality, or
 * FAILURE_RESULT and a reason, under the same key. Callers must send both extras.
 */
package com.lanvalio.alwp.weather;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Looks up the city (locality) of the location WeatherWorker.fetchAddress sends and hands it, or
 * the reason it failed, back through the receiver it sends along.
 */
public class FetchAddressIntentService extends IntentService {
    public static final String RECEIVER = "com.lanvalio.alwp.weather.RECEIVER";
    public static final String LOCATION_DATA_EXTRA = "com.lanvalio.alwp.weather.LOCATION_DATA_EXTRA";
    /** The result Bundle's key: the city, or the failure's reason. */
    public static final String RESULT_DATA_KEY = "com.lanvalio.alwp.weather.RESULT_DATA_KEY";
    public static final int SUCCESS_RESULT = 0;
    public static final int FAILURE_RESULT = 1;

    public FetchAddressIntentService() {
        super("FetchAddressIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(RECEIVER);
        Location location = intent.getParcelableExtra(LOCATION_DATA_EXTRA);
        String city = null;
        String reason;
        try {
            List<Address> addresses = new Geocoder(this, Locale.getDefault())
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            city = addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
            // This is set before success is known and is used only when city stays null, that is,
            // for an empty list or a null locality.
            reason = "no locality found";
        } catch (IOException | IllegalArgumentException e) {
            reason = e.toString();
        }
        Bundle result = new Bundle();
        if (city != null) {
            result.putString(RESULT_DATA_KEY, city);
            // The reply goes through the ResultReceiver, so it is handled on the receiver's
            // handler, not on this thread.
            receiver.send(SUCCESS_RESULT, result);
        } else {
            Log.i("FetchAddress", "No address: " + reason);
            result.putString(RESULT_DATA_KEY, reason);
            receiver.send(FAILURE_RESULT, result);
        }
    }
}
