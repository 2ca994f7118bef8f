// Stand-in for AMap location's (com.amap.api.location) client. The device is plain: its position comes
// from the system properties amap.location.lat / amap.location.lng (default Tian'anmen, Beijing) and
// reaches the listener on the main thread after startLocation, once or every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            if (option.isOnceLocation()) started = false;
            else handler.postDelayed(this, option.getInterval());
            if (listener != null) listener.onLocationChanged(locate(option.isNeedAddress()));
        }
    };

    /**
     * The context is ignored; no system location source is read.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locate);
        started = true;
        handler.post(locate);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locate);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation locate(boolean needAddress) {
        double[] position = Places.devicePosition();
        AMapLocation location = new AMapLocation("lbs");
        location.setLatitude(position[0]);
        location.setLongitude(position[1]);
        // A fixed 30 m accuracy, unlike AMap's measured value.
        location.setAccuracy(30);
        location.setTime(System.currentTimeMillis());
        if (needAddress) {
            // 地址取最近的地点
            String[] place = Places.nearest(position[0], position[1]);
            location.province = place[Places.PROVINCE];
            location.city = place[Places.CITY];
            location.cityCode = place[Places.CITY_CODE];
            location.district = place[Places.DISTRICT];
            location.adCode = place[Places.AD_CODE];
            location.street = place[Places.ADDRESS];
            location.poiName = place[Places.NAME];
            // The POI and AOI names both come from the same nearest place.
            location.aoiName = place[Places.NAME];
            String city = location.city.equals(location.province) ? "" : location.city;
            location.address = location.province + city + location.district + location.street + location.poiName;
        }
        return location;
    }
}
