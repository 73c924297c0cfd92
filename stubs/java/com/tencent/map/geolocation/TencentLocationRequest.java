// Stand-in for Tencent location's request: only its level is kept.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    private int requestLevel;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }
}
