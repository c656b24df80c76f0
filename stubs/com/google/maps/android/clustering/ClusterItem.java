/*
 * Stand-in for the map utility library's ClusterItem: an item with a map position.
 */
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
