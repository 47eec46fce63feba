// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap): its map renders through bundled native
// libraries that cannot load on this host. A geographic point, as the SDK's LatLng.
package com.amap.api.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
