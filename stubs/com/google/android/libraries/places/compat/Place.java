/*
 * Stand-in for the places compatibility library's Place: an address and its position.
 */
package com.google.android.libraries.places.compat;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.maps.model.LatLng;

public interface Place extends Freezable<Place> {
    String getId();

    CharSequence getAddress();

    LatLng getLatLng();
}
