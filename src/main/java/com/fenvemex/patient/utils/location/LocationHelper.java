/*
 * Gets a single position fix: start asks for location permission, then doLocation runs one AMap
 * request and converts the result into an Address. The listener gets onLocationFail on denial, on
 * a client creation failure or on an unsuccessful fix, and onLocationSuccess otherwise.
 * onLocationStart is only called after permission is granted.
 */
package com.fenvemex.patient.utils.location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.PermissionHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.module.address.model.Address;

/**
 * 单次定位：先申请定位权限，再用高德定位取当前位置
 */
public class LocationHelper implements BaseData {

    public static LocationHelper getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final LocationHelper instance = new LocationHelper();
    }

    private LocationHelper() {
    }

    public void start(final BaseActivity activity, final OnLocationListener listener) {
        PermissionHelper.getInstance().requestLocation(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                doLocation(activity, listener);
            }

            @Override
            public void onPermissionsDenied() {
                listener.onLocationFail();
            }
        });
    }

    private void doLocation(BaseActivity activity, final OnLocationListener listener) {
        // Called before the client is built, so a construction failure reports start followed by
        // fail.
        listener.onLocationStart();
        final AMapLocationClient client;
        try {
            client = new AMapLocationClient(activity.getApplicationContext());
        } catch (Exception e) {
            LogUtil.e("location：" + e.getMessage());
            listener.onLocationFail();
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once mode makes the client deliver a single result, and the listener below relies on
        // that to destroy the client.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            // 单次定位，结果到达即释放
            client.onDestroy();
            // The client was already destroyed above, so both this failure path and the success
            // path leave it released; a null location counts as a failure.
            if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
                LogUtil.e("location：" + (location == null ? null : location.getErrorCode()));
                listener.onLocationFail();
                return;
            }
            listener.onLocationSuccess(getAddress(location));
        });
        client.startLocation();
    }

    private Address getAddress(AMapLocation location) {
        Address address = new Address();
        address.setProvince(location.getProvince());
        address.setCity(location.getCity());
        address.setDistrict(location.getDistrict());
        // Prefers the POI name; for example, a fix with an empty POI name falls back to the full
        // address.
        address.setName(BaseUtils.isEmpty(location.getPoiName()) ? location.getAddress() : location.getPoiName());
        address.setLatitude(location.getLatitude());
        address.setLongitude(location.getLongitude());
        return address;
    }
}
