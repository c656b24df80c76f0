/*
 * Stand-in for the map utility library's ClusterManager: keeps the items; cluster() puts one
 * marker per item on the map it was made with (plain: no grouping, nothing drawn).
 */
package com.google.maps.android.clustering;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    private final GoogleMap map;
    private final List<T> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
    }

    public void addItem(T item) {
        items.add(item);
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    public void clearItems() {
        items.clear();
    }

    public void cluster() {
        for (Marker marker : markers) marker.remove();
        markers.clear();
        for (T item : items) markers.add(map.addMarker(new MarkerOptions().position(item.getPosition())));
    }

    @Override
    public void onCameraIdle() {
        cluster();
    }
}
