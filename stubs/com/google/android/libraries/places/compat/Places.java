/*
 * Stand-in for the places compatibility library's entry point (not served by any registry):
 * its GeoDataClient answers from Android's Geocoder.
 */
package com.google.android.libraries.places.compat;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static GeoDataClient getGeoDataClient(Context context) {
        return new GeoDataClient(context);
    }
}
