// Stand-in for Tencent location's TencentLocation: a fix's coordinates.
package com.tencent.map.geolocation;

/**
 * Holds only coordinates; the SDK's location also carries accuracy and address.
 */
public class TencentLocation {
    public static final int ERROR_OK = 0;
    private final double latitude;
    private final double longitude;

    TencentLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
