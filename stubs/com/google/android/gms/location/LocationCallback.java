/*
 * Stand-in for the fused location LocationCallback (play-services-location stays off the class
 * path).
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
