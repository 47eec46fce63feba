// Stand-in for the AMap 3D map SDK (com.amap.api:3dmap), see LatLng: a marker on the map.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
        this.position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }
}
