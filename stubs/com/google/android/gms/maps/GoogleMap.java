/*
 * Stand-in for the map SDK's GoogleMap (play-services-maps stays off the class path): a plain map
 * model with no renderer. It keeps its markers, camera, padding, style, my-location flag and
 * listeners; camera updates are applied at once (Web Mercator maths on the map view's size) and
 * the camera listeners are told as the real map tells them. getMarkers/getPadding/getMapStyle are
 * stand-in accessors that let a host test look at the map.
 */
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real map, each camera move here lands at once, with no animation and no gesture
 * moves, and the padding set on the map plays no part in the camera or projection maths, where the
 * real map centres and fits the camera within the padded area.
 */
public final class GoogleMap {
    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), MIN_ZOOM);
    private final int[] padding = new int[4];
    private MapStyleOptions mapStyle;
    private boolean myLocationEnabled;
    private OnCameraMoveStartedListener cameraMoveStartedListener;
    private OnCameraIdleListener cameraIdleListener;

    GoogleMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public void clear() {
        markers.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
    }

    public int[] getPadding() {
        return padding.clone();
    }

    public boolean setMapStyle(MapStyleOptions style) {
        mapStyle = style;
        // Always true here, since nothing is parsed; the real map returns false when it finds
        // problems in the style.
        return true;
    }

    public MapStyleOptions getMapStyle() {
        return mapStyle;
    }

    /** Like the real map, this needs a location permission when turned on. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) {
        cameraMoveStartedListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    /** Nothing is drawn, so the map counts as loaded as soon as the callback is set. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public Projection getProjection() {
        double[] size = viewSize();
        double worldPx = worldPixels(cameraPosition.zoom);
        double x = mercatorX(cameraPosition.target.longitude);
        double y = mercatorY(cameraPosition.target.latitude);
        double halfX = size[0] / 2 / worldPx;
        double halfY = size[1] / 2 / worldPx;
        LatLng southwest = new LatLng(latitudeOf(Math.min(1, y + halfY)), longitudeOf(x - halfX));
        LatLng northeast = new LatLng(latitudeOf(Math.max(0, y - halfY)), longitudeOf(x + halfX));
        return new Projection(new VisibleRegion(new LatLngBounds(southwest, northeast)));
    }

    public void moveCamera(CameraUpdate update) {
        move(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        move(update, null);
    }

    /**
     * durationMs is ignored, and onCancel is never called, since no move can be cut short.
     */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        move(update, callback);
    }

    private void move(CameraUpdate update, final CancelableCallback callback) {
        if (cameraMoveStartedListener != null) {
            cameraMoveStartedListener.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
        }
        if (update.bounds == null) {
            cameraPosition = new CameraPosition(update.target, clampZoom(update.zoom));
        } else {
            double[] size = viewSize();
            double width = update.width > 0 ? update.width : size[0];
            double height = update.height > 0 ? update.height : size[1];
            LatLngBounds bounds = update.bounds;
            double westX = mercatorX(bounds.southwest.longitude);
            double eastX = mercatorX(bounds.northeast.longitude);
            if (eastX < westX) eastX += 1;
            double northY = mercatorY(bounds.northeast.latitude);
            double southY = mercatorY(bounds.southwest.latitude);
            if (width - 2 * update.padding <= 0 || height - 2 * update.padding <= 0) {
                throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0.");
            }
            double zoomX = log2((width - 2 * update.padding) / (baseTile() * (eastX - westX)));
            double zoomY = log2((height - 2 * update.padding) / (baseTile() * (southY - northY)));
            float zoom = clampZoom((float) Math.min(zoomX, zoomY));
            LatLng target = new LatLng(latitudeOf((northY + southY) / 2), longitudeOf((westX + eastX) / 2));
            cameraPosition = new CameraPosition(target, zoom);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFinish();
                if (cameraIdleListener != null) cameraIdleListener.onCameraIdle();
            }
        });
    }

    private double[] viewSize() {
        // Falls back to the display size when the view has not been laid out, where the real map
        // throws IllegalStateException for newLatLngBounds(bounds, padding) before layout; so the
        // size check in move fires only when the padding uses up the whole width or height.
        if (view.getWidth() > 0 && view.getHeight() > 0) return new double[]{view.getWidth(), view.getHeight()};
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        return new double[]{metrics.widthPixels, metrics.heightPixels};
    }

    private double baseTile() {
        return 256 * view.getResources().getDisplayMetrics().density;
    }

    private double worldPixels(float zoom) {
        return baseTile() * Math.pow(2, zoom);
    }

    private static float clampZoom(float zoom) {
        if (Float.isNaN(zoom) || zoom > MAX_ZOOM) return MAX_ZOOM;
        return Math.max(MIN_ZOOM, zoom);
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private static double longitudeOf(double x) {
        return x * 360 - 180;
    }

    private static double latitudeOf(double y) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
    }
}
