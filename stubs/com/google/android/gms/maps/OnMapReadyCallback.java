/*
 * Stand-in for the map SDK's ready callback (play-services-maps stays off the class path).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
