package com.fenvemex.patient.utils.location;

import com.fenvemex.patient.module.address.model.Address;

/**
 * 定位监听
 */
public abstract class OnLocationListener {

    /**
     * 已获得权限，开始定位
     */
    public void onLocationStart() {
    }

    /**
     * 定位成功，address含省市区、地点名称及经纬度
     */
    public void onLocationSuccess(Address address) {
    }

    /**
     * 无定位权限或定位失败
     */
    public void onLocationFail() {
    }
}
