// Stand-in for Tencent location's listener interface.
package com.tencent.map.geolocation;

public interface TencentLocationListener {
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String provider, int status, String desc);
}
