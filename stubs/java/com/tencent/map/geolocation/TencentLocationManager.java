// Stand-in for Tencent location's manager: answers a request on the main looper with the device's last known network fix.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class TencentLocationManager {
    /** Any error that is not ERROR_OK: no fix could be had. */
    private static final int ERROR_NO_LOCATION = 404;
    private final Context context;
    private final Set<TencentLocationListener> listeners = new HashSet<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    /**
     * Each call makes a new manager, unlike the SDK's shared instance, so removeUpdates only
     * cancels listeners added on the same object.
     */
    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context.getApplicationContext());
    }

    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        listeners.add(listener);
        // One answer is posted per request, where the SDK keeps sending updates until
        // removeUpdates.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                Location fix = lastNetworkFix();
                if (fix == null) {
                    listener.onLocationChanged(null, ERROR_NO_LOCATION, "no network location");
                } else {
                    listener.onLocationChanged(new TencentLocation(fix.getLatitude(), fix.getLongitude()),
                            TencentLocation.ERROR_OK, "OK");
                }
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }

    private Location lastNetworkFix() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
