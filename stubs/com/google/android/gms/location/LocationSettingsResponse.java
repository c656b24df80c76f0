/*
 * Stand-in for the fused location LocationSettingsResponse: a successful settings check.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
