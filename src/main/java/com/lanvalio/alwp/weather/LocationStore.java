/*
 * Saves and loads one LocationBean in the shared settings file as three keys written together, and
 * the city key marks whether anything is saved. It needs App.context to be set.
 */
package com.lanvalio.alwp.weather;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvalio.alwp.weather.bean.LocationBean;

/**
 * The last location an address was found for, kept in the app's settings file.
 */
public class LocationStore {
    private static final String KEY_CITY = "key_location_city";
    private static final String KEY_LATITUDE = "key_location_latitude";
    private static final String KEY_LONGITUDE = "key_location_longitude";

    /** Null when nothing has been saved. */
    public static LocationBean getSavedLocation() {
        SharedPreferences prefs = getPreferences();
        // The city key alone decides whether a location is present. A save with a null city
        // removes that key, because putString with null acts as remove, so such a location reads
        // back as null.
        if (!prefs.contains(KEY_CITY)) {
            return null;
        }
        LocationBean location = new LocationBean();
        location.city = prefs.getString(KEY_CITY, null);
        // Coordinates are stored as the long bit patterns of the doubles, since SharedPreferences
        // has no double type. This round-trips exactly: 51.5 comes back as 51.5, not as a rounded
        // float.
        location.latitude = Double.longBitsToDouble(prefs.getLong(KEY_LATITUDE, 0));
        location.longitude = Double.longBitsToDouble(prefs.getLong(KEY_LONGITUDE, 0));
        return location;
    }

    public static void save(LocationBean location) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        getPreferences().edit()
                .putString(KEY_CITY, location.city)
                .putLong(KEY_LATITUDE, Double.doubleToRawLongBits(location.latitude))
                .putLong(KEY_LONGITUDE, Double.doubleToRawLongBits(location.longitude))
                .apply();
    }

    private static SharedPreferences getPreferences() {
        return App.context.getSharedPreferences(App.context.getPackageName() + "_preferences",
                Context.MODE_MULTI_PROCESS);
    }
}
