// Stand-in for AMap search's (com.amap.api.services) POI, made from an entry of Places.
package com.amap.api.services.core;

public class PoiItem {
    private final String[] place;

    public PoiItem(String[] place) {
        this.place = place;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(Places.lat(place), Places.lng(place));
    }

    public String getTitle() {
        return place[Places.NAME];
    }

    public String getSnippet() {
        return place[Places.ADDRESS];
    }

    public String getProvinceName() {
        return place[Places.PROVINCE];
    }

    public String getCityName() {
        return place[Places.CITY];
    }

    public String getAdName() {
        return place[Places.DISTRICT];
    }
}
