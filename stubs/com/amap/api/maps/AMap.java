// Stand-in for AMap's (com.amap.api.maps) map object. No tiles are rendered: it keeps the camera, the
// markers and the listeners, moves the camera for CameraUpdates and the stand-in MapView's gestures
// (Web Mercator maths), and with my-location enabled takes the device position (Places.devicePosition)
// and reports it on the main thread. Camera change callbacks are posted to the main thread.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    private final MapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private OnCameraChangeListener cameraChangeListener;
    private OnMyLocationChangeListener myLocationChangeListener;
    private AMapGestureListener gestureListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean myLocationEnabled;
    Location myLocation;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /** There are no tiles, so every type looks the same. */
    public void setMapType(int mapType) {
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(camera), true);
    }

    /** Moves at once (no animation); the callbacks follow on the main thread. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void setCamera(CameraPosition position, boolean finished) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
        camera = new CameraPosition(position.target, zoom, position.tilt, position.bearing);
        mapView.invalidate();
        CameraPosition now = camera;
        handler.post(() -> {
            if (cameraChangeListener == null) return;
            cameraChangeListener.onCameraChange(now);
            if (finished) cameraChangeListener.onCameraChangeFinish(now);
        });
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(markers, mapView, options);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
    }

    public void setAMapGestureListener(AMapGestureListener listener) {
        gestureListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    /** Enabling takes one fix of the device position, delivered on the main thread. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) {
            myLocation = null;
            mapView.invalidate();
            return;
        }
        // No later fixes follow, whereas AMap keeps reporting the location for as long as it is
        // enabled.
        handler.post(() -> {
            if (!myLocationEnabled) return;
            double[] position = Places.devicePosition();
            Location location = new Location("lbs");
            location.setLatitude(position[0]);
            location.setLongitude(position[1]);
            location.setAccuracy(30);
            location.setTime(System.currentTimeMillis());
            myLocation = location;
            // Every type but SHOW centres the camera once on this fix; in AMap the follow types
            // keep the camera on each new fix.
            if (myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
                moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(position[0], position[1])));
            } else {
                mapView.invalidate();
            }
            if (myLocationChangeListener != null) myLocationChangeListener.onMyLocationChange(location);
        });
    }

    void destroy() {
        myLocationEnabled = false;
        handler.removeCallbacksAndMessages(null);
    }

    // ---- 墨卡托投影 (像素与经纬度换算), used by MapView ----

    private double worldSize() {
        return 256 * mapView.getResources().getDisplayMetrics().density * Math.pow(2, camera.zoom);
    }

    private double[] toWorld(double lat, double lng) {
        double size = worldSize();
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return new double[]{(lng + 180) / 360 * size, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    float[] toScreen(LatLng latLng) {
        double[] point = toWorld(latLng.latitude, latLng.longitude);
        double[] center = toWorld(camera.target.latitude, camera.target.longitude);
        // Tilt and bearing play no part here, so the picture is always flat and north-up, while
        // AMap draws rotated and tilted maps.
        return new float[]{(float) (point[0] - center[0] + mapView.getWidth() / 2.0), (float) (point[1] - center[1] + mapView.getHeight() / 2.0)};
    }

    float metersToPixels(float meters) {
        double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom)
                / mapView.getResources().getDisplayMetrics().density;
        return (float) (meters / metersPerPixel);
    }

    // ---- gestures from MapView ----

    void onDown(float x, float y) {
        if (gestureListener != null) gestureListener.onDown(x, y);
    }

    void onScroll(float dx, float dy) {
        double size = worldSize();
        double[] center = toWorld(camera.target.latitude, camera.target.longitude);
        double x = center[0] + dx, y = center[1] + dy;
        double lng = x / size * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        setCamera(new CameraPosition(new LatLng(lat, lng), camera.zoom, camera.tilt, camera.bearing), false);
        if (gestureListener != null) gestureListener.onScroll(dx, dy);
    }

    void onFling(float velocityX, float velocityY) {
        if (gestureListener != null) gestureListener.onFling(velocityX, velocityY);
    }

    void onSingleTap(float x, float y) {
        if (gestureListener != null) gestureListener.onSingleTap(x, y);
    }

    void onDoubleTap(float x, float y) {
        if (gestureListener != null) gestureListener.onDoubleTap(x, y);
        setCamera(new CameraPosition(camera.target, camera.zoom + 1, camera.tilt, camera.bearing), false);
    }

    void onLongPress(float x, float y) {
        if (gestureListener != null) gestureListener.onLongPress(x, y);
    }

    /** The end of a touch ends the camera change. */
    void onUp(float x, float y, boolean moved) {
        if (gestureListener != null) gestureListener.onUp(x, y);
        if (moved) setCamera(camera, true);
        if (gestureListener != null) handler.post(gestureListener::onMapStable);
    }
}
