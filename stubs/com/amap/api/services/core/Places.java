// Stand-in data for AMap's (com.amap.api) search and location servers: a small fixed list of places that
// reverse geocoding, POI search and AMapLocation answer from, and the device position, taken from the
// system properties amap.location.lat / amap.location.lng (default: Tian'anmen, Beijing).
package com.amap.api.services.core;

public final class Places {

    public static final int NAME = 0, TYPE = 1, PROVINCE = 2, CITY = 3, CITY_CODE = 4, DISTRICT = 5, AD_CODE = 6, ADDRESS = 7, LAT = 8, LNG = 9;

    /** name, type, province, city, city code, district, ad code, street address, lat, lng (GCJ-02). */
    public static final String[][] LIST = {
            {"天安门", "风景名胜", "北京市", "北京市", "010", "东城区", "110101", "东长安街", "39.908722", "116.397499"},
            {"故宫博物院", "风景名胜", "北京市", "北京市", "010", "东城区", "110101", "景山前街4号", "39.916345", "116.397155"},
            {"中山公园", "风景名胜", "北京市", "北京市", "010", "东城区", "110101", "中华路4号", "39.911050", "116.392600"},
            {"国家大剧院", "科教文化服务", "北京市", "北京市", "010", "西城区", "110102", "西长安街2号", "39.903590", "116.389420"},
            {"前门大街", "购物服务", "北京市", "北京市", "010", "东城区", "110101", "前门大街", "39.895800", "116.398100"},
            {"北京协和医院", "医疗保健服务", "北京市", "北京市", "010", "东城区", "110101", "帅府园1号", "39.912950", "116.416600"},
            {"王府井百货大楼", "购物服务", "北京市", "北京市", "010", "东城区", "110101", "王府井大街255号", "39.914300", "116.411600"},
            {"北京同仁医院", "医疗保健服务", "北京市", "北京市", "010", "东城区", "110101", "东交民巷1号", "39.901500", "116.416600"},
            {"北京站", "交通设施服务", "北京市", "北京市", "010", "东城区", "110101", "毛家湾胡同甲13号", "39.902800", "116.427000"},
            {"西单大悦城", "购物服务", "北京市", "北京市", "010", "西城区", "110102", "西单北大街131号", "39.910900", "116.373600"},
            {"北海公园", "风景名胜", "北京市", "北京市", "010", "西城区", "110102", "文津街1号", "39.925500", "116.389700"},
            {"天坛公园", "风景名胜", "北京市", "北京市", "010", "东城区", "110101", "天坛东里甲1号", "39.881900", "116.410600"},
            {"国贸商城", "购物服务", "北京市", "北京市", "010", "朝阳区", "110105", "建国门外大街1号", "39.909500", "116.459600"},
            {"首都国际机场", "交通设施服务", "北京市", "北京市", "010", "顺义区", "110113", "首都机场路", "40.079900", "116.603100"},
            {"东方明珠", "风景名胜", "上海市", "上海市", "021", "浦东新区", "310115", "世纪大道1号", "31.239700", "121.499800"},
            {"瑞金医院", "医疗保健服务", "上海市", "上海市", "021", "黄浦区", "310101", "瑞金二路197号", "31.211900", "121.468300"},
    };

    private Places() {
    }

    /** {lat, lng} of the device. */
    public static double[] devicePosition() {
        return new double[]{Double.parseDouble(System.getProperty("amap.location.lat", "39.908722")),
                Double.parseDouble(System.getProperty("amap.location.lng", "116.397499"))};
    }

    public static double lat(String[] place) {
        return Double.parseDouble(place[LAT]);
    }

    public static double lng(String[] place) {
        return Double.parseDouble(place[LNG]);
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double distance(String[] place, double lat, double lng) {
        return distance(lat(place), lng(place), lat, lng);
    }

    public static String[] nearest(double lat, double lng) {
        String[] best = LIST[0];
        for (String[] place : LIST) {
            if (distance(place, lat, lng) < distance(best, lat, lng)) best = place;
        }
        return best;
    }
}
