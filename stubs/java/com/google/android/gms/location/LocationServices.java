// Stand-in for Google Play services' LocationServices: the fused last location is the device's last known GPS fix.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;

public class LocationServices {
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    public static class FusedLocationProviderApi {
        /** Null when there is no fix or the app may not read it. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
            try {
                return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException | IllegalArgumentException e) {
                return null;
            }
        }
    }
}
