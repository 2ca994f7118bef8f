// Stand-in for AMap search's (com.amap.api.services) reverse geocoded address, built from the nearest
// entry of Places; the building is that place's name only when it lies within the query radius.
// Township, neighbourhood, street number and town code are not in the list and stay empty.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;

public class RegeocodeAddress {
    private final String[] place;
    private final String building;

    public RegeocodeAddress(String[] place, boolean withinRadius) {
        this.place = place;
        this.building = withinRadius ? place[Places.NAME] : "";
    }

    public String getFormatAddress() {
        String city = place[Places.CITY].equals(place[Places.PROVINCE]) ? "" : place[Places.CITY];
        return place[Places.PROVINCE] + city + place[Places.DISTRICT] + place[Places.ADDRESS] + building;
    }

    public String getProvince() {
        return place[Places.PROVINCE];
    }

    public String getCity() {
        return place[Places.CITY];
    }

    public String getCityCode() {
        return place[Places.CITY_CODE];
    }

    public String getDistrict() {
        return place[Places.DISTRICT];
    }

    public String getAdCode() {
        return place[Places.AD_CODE];
    }

    public String getBuilding() {
        return building;
    }

    public String getTownship() {
        return "";
    }

    public String getTowncode() {
        return "";
    }

    public String getNeighborhood() {
        return "";
    }

    public String getStreetNumber() {
        return "";
    }
}
