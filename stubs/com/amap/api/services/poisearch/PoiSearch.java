// Stand-in for AMap search's (com.amap.api.services) POI search over the entries of Places: by keyword
// (name or address), "|"-separated categories, city (name or city code) and, with a SearchBound, by
// distance from its centre (nearest first); paged, delivered on the main thread with code 1000.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {
        private final String keyword;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** One-based. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        List<String[]> found = new ArrayList<>();
        List<String> categories = TextUtils.isEmpty(query.category) ? null : Arrays.asList(query.category.split("\\|"));
        for (String[] place : Places.LIST) {
            if (!TextUtils.isEmpty(query.keyword) && !place[Places.NAME].contains(query.keyword) && !place[Places.ADDRESS].contains(query.keyword)) continue;
            // Only the exact category name stored for each place can match here, whereas AMap also
            // accepts POI type codes, which match nothing in this stub.
            if (categories != null && !categories.contains(place[Places.TYPE])) continue;
            // The city always acts as a strict filter here, whereas AMap confines results to the
            // city only when the query's city limit is set and may otherwise return places
            // elsewhere.
            if (!TextUtils.isEmpty(query.city) && !query.city.equals(place[Places.CITY_CODE]) && !place[Places.CITY].startsWith(query.city)) continue;
            if (bound != null && Places.distance(place, bound.center.getLatitude(), bound.center.getLongitude()) > bound.radius) continue;
            found.add(place);
        }
        if (bound != null) {
            double lat = bound.center.getLatitude(), lng = bound.center.getLongitude();
            Collections.sort(found, (a, b) -> Double.compare(Places.distance(a, lat, lng), Places.distance(b, lat, lng)));
        }
        // 分页
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (Math.max(1, query.pageNum) - 1) * query.pageSize;
        for (int i = from; i < Math.min(found.size(), from + query.pageSize); i++) page.add(new PoiItem(found.get(i)));
        PoiResult result = new PoiResult(page);
        OnPoiSearchListener l = listener;
        handler.post(() -> {
            if (l != null) l.onPoiSearched(result, 1000);
        });
    }
}
