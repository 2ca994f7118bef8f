/*
 * Holds a place picked on a map: province, city and district strings, a name, detail text, a
 * selection flag and optional coordinates. Equality and hashing use only the name and the
 * coordinates, so detail, the area strings and selected never affect them. Two addresses with
 * equal names and no location on either side are equal.
 */
package com.base.model;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * 地图选点地址
 */
public class Address {
    private String province;
    private String city;
    private String district;
    private String name;
    private String detail;
    private boolean selected;
    private Location location;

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * The same place: same name at the same coordinates (the map picker's lists judge rows by it).
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Address)) {
            return false;
        }
        Address other = (Address) o;
        // latLng boxes the two doubles into a list, so Objects.equals compares them by value
        // through Double.equals. For example, 0.0 and -0.0 differ, while NaN equals NaN.
        return Objects.equals(name, other.name) && Objects.equals(latLng(), other.latLng());
    }

    @Override
    public int hashCode() {
        // Hashes the same two parts that equals compares, so equal addresses always hash alike in
        // HashSet or HashMap.
        return Objects.hash(name, latLng());
    }

    private List<Double> latLng() {
        // A null location yields null, which both Objects.equals and Objects.hash accept.
        return location == null ? null : Arrays.asList(location.lat, location.lng);
    }

    /**
     * 经纬度
     */
    public static class Location {
        /**
         * The coordinates are final; moving an address means setting a new Location on it.
         */
        private final double lat;
        private final double lng;

        public Location(double lat, double lng) {
            this.lat = lat;
            this.lng = lng;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
