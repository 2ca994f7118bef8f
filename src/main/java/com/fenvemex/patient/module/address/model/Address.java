/*
 * Patient with phone, region, place, detail and coordinates. Several setters are aliases that
 * write the same field as another setter, so data arriving under either set of field names fills
 * one object. getAddressFull joins the non-empty address parts into one display line, and equality
 * rests on id alone.
 */
package com.fenvemex.patient.module.address.model;

import com.base.utils.BaseUtils;
import com.fenvemex.patient.utils.BooleanUtils;

import java.util.Objects;

/**
 * 就诊人及其地址
 */
public class Address {
    private String id;
    // 就诊人姓名
    private String userName;
    // 就诊人证件号
    private String userNum;
    private String phone;
    private String province;
    private String city;
    private String district;
    // 地点名称
    private String name;
    // 详细地址（门牌号）
    private String detail;
    private double latitude;
    private double longitude;
    // 是否默认就诊人
    private boolean isDefault;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // 以下别名与提交就诊人时的字段名一致
    public void setPatientId(String patientId) {
        // Writes the same field as setId, so whichever of the two runs last wins.
        this.id = patientId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdName(String idName) {
        this.userName = idName;
    }

    public String getUserNum() {
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    public void setIdNo(String idNo) {
        this.userNum = idNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.name = address;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setBuilding(String building) {
        this.detail = building;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    // 提交时为"Y"/"N"
    public void setIsDefault(String isDefault) {
        // The string flag is converted through BooleanUtils.parse into the same field as
        // setDefault.
        this.isDefault = BooleanUtils.parse(isDefault);
    }

    /**
     * 完整地址：省、市（与省相同时略去）、区、地点、详细地址，以空格连接
     */
    public String getAddressFull() {
        StringBuilder builder = new StringBuilder();
        // The city is dropped when BaseUtils.equals matches it with the province. For example,
        // province Beijing, city Beijing, district Chaoyang and place Park give "Beijing Chaoyang
        // Park".
        String[] parts = {province, BaseUtils.equals(city, province) ? null : city, district, name, detail};
        for (String part : parts) {
            // Empty parts are skipped, so there are no doubled spaces; with every part empty the
            // result is an empty string.
            if (BaseUtils.isEmpty(part)) {
                continue;
            }
            // The space is written before every part except the first, so there is none at either
            // end.
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * 以id区分：列表用indexOf找到编辑页返回的就诊人
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two addresses with null ids are equal, and all other fields are ignored.
        return Objects.equals(id, ((Address) o).id);
    }

    @Override
    public int hashCode() {
        // Uses id only, so it agrees with equals.
        return Objects.hash(id);
    }
}
