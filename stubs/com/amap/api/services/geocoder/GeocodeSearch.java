// Stand-in for AMap search's (com.amap.api.services) geocoder: reverse geocoding answers from the
// nearest entry of Places, delivered to the listener on the main thread with code 1000, as the SDK does.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint point = query.getPoint();
        String[] place = Places.nearest(point.getLatitude(), point.getLongitude());
        boolean within = Places.distance(place, point.getLatitude(), point.getLongitude()) <= query.getRadius();
        RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(place, within));
        OnGeocodeSearchListener l = listener;
        handler.post(() -> {
            if (l != null) l.onRegeocodeSearched(result, 1000);
        });
    }
}
