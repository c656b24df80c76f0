/*
 * Stand-in for the places compatibility library's place buffer; the Geocoder gives no attributions.
 */
package com.google.android.libraries.places.compat;

import java.util.List;

public class PlaceBufferResponse extends ListBuffer<Place> {
    PlaceBufferResponse(List<Place> places) {
        super(places);
    }

    public CharSequence getAttributions() {
        return null;
    }
}
