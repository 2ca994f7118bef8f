// Stand-in for AMap map's (com.amap.api.maps) marker: at a map position, or pinned to view pixels
// after setPositionByPixels; the stand-in MapView draws it with its bottom centre on that point.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

import java.util.List;

public class Marker {
    private final List<Marker> markers;
    private final View mapView;
    private final LatLng position;
    private BitmapDescriptor icon;
    private Point pixels;

    public Marker(List<Marker> markers, View mapView, MarkerOptions options) {
        this.markers = markers;
        this.mapView = mapView;
        this.position = options.position;
        this.icon = options.icon;
    }

    public void remove() {
        markers.remove(this);
        mapView.invalidate();
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        mapView.invalidate();
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        mapView.invalidate();
    }

    public LatLng getPosition() {
        return position;
    }

    /** Null unless pinned to pixels. */
    public Point getPixels() {
        return pixels;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
