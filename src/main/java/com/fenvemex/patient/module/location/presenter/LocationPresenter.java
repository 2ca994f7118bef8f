/*
 * Drives a map-based location picker: a marker pinned to the centre of an AMap view marks the
 * picked point, which is reverse-geocoded into an Address and listed with nearby places in pages
 * of 16, while a second list shows keyword search results. A location fix, or a finished camera
 * move flagged by isNeedAutoSearch, calls doGeocodeSearch; onRegeocodeSearched sets markerAddress
 * and cityCode, and getData then loads page 1 around that point; refreshData puts markerAddress
 * first in addressList. Tapping a search result moves the camera and reloads the nearby list.
 * doSubmit returns markerAddress to the caller and finishes the activity. initAdapter has to run
 * first, since it creates the lists, adapters and geocoder that the other methods use.
 */
package com.fenvemex.patient.module.location.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.animation.DecelerateInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.base.BaseData;
import com.base.model.Address;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.location.adapter.LocationRecyclerAdapter;
import com.fenvemex.patient.module.location.view.ILocationView;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

import java.util.ArrayList;
import java.util.List;

public class LocationPresenter implements ILocationPresenter,  BaseData {

    private final ILocationView locationView;
    /**
     * Empty-result icon and texts are read from resources once here, so the search callback does
     * not have to look them up again.
     */
    private final int resNullData;
    private final String tipsNullData;
    private final String tipsNullDataSearch;
    private GeocodeSearch geocodeSearch;
    private LocationRecyclerAdapter addressAdapter;
    private LRecyclerViewAdapter rvAdapter;
    /**
     * Page number of the nearby list, counted from 1. getData resets it to 1 and loadData advances
     * it; refreshData treats a value of 1 or less as a fresh first page and clears the list.
     */
    private int currentPage;
    /**
     * Centre of the current nearby list, set by getData and reused by loadData for later pages.
     */
    private LatLonPoint pageCenter;
    /**
     * Address under the centred marker, filled by reverse geocoding or by tapping a row. It
     * becomes the first row of the nearby list and is what doSubmit returns.
     */
    private Address markerAddress;
    /**
     * City code from the last reverse geocode, used to limit keyword searches to that city; it is
     * null until the first geocode result arrives.
     */
    private String cityCode;
    private List<Address> addressList;
    private Marker marker;
    /**
     * Set by a map scroll, by doLocation or by a null location fix, so that the next
     * onCameraChangeFinish geocodes the new centre. Moves started by moveToAddress leave it unset
     * and do not trigger a geocode.
     */
    private boolean isNeedAutoSearch = false;
    /**
     * Marker icon, kept so the bounce animation's end listener can set it again.
     */
    private BitmapDescriptor markerBitmapDescriptor;
    /**
     * Bounce animation for the marker, built on first use and restarted after that.
     */
    private ValueAnimator animMarker;
    /**
     * Position from the last non-null location fix; doLocation recentres the map on it.
     */
    private Address locationAddress;
    private LocationRecyclerAdapter searchAdapter;
    private List<Address> searchList;

    public LocationPresenter(ILocationView locationView) {
        this.locationView = locationView;
        BaseActivity activity = locationView.getBaseActivity();
        resNullData = R.drawable.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);
        tipsNullDataSearch = activity.getString(R.string.tips_null_data_search);
    }

    @Override
    public void onBackPressed() {
        // Back first clears a non-empty search box; the screen closes only when the box is empty.
        if (locationView.getSearchInputView().length() > 0) {
            doCancelSearch();
        } else {
            locationView.getBaseActivity().finish();
        }
    }

    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts a new search without a progress indicator; an empty box
                // hides the search list instead of searching for an empty keyword.
                if (s.length() <= 0) {
                    locationView.refreshSearchVisible(false);
                } else {
                    doSearch(false);
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * The cancel button is shown and enabled only while the search box holds text.
     */
    private void refreshCancelState() {
        boolean isInputEmpty = locationView.getSearchInputView().length() <= 0;
        locationView.refreshCancelSearchVisible(!isInputEmpty);
        locationView.refreshCancelSearchEnable(!isInputEmpty);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = locationView.getBaseActivity();
        addressList = new ArrayList<>();
        addressAdapter = new LocationRecyclerAdapter(activity, addressList);
        // A row in the nearby list selects that place without reloading the list. The adapter
        // position is mapped through RefreshLoadMoreHelper against rvAdapter, the wrapper that
        // holds this list.
        RecyclerViewHelper.getInstance().setItemClickListener(addressAdapter, holder -> {
            int position = RefreshLoadMoreHelper.getInstance()
                    .getRealPosition(holder.getAdapterPosition(), rvAdapter);
            Address address = addressAdapter.getItem(position);
            doSelectedAddress(address, false);
        });
        // Wraps addressAdapter for the LRecyclerView, and the inner adapter is also given a
        // reference to this wrapper.
        rvAdapter = new LRecyclerViewAdapter(addressAdapter);
        addressAdapter.setRvAdapter(rvAdapter);
        searchList = new ArrayList<>();
        searchAdapter = new LocationRecyclerAdapter(activity, searchList);
        // A search result becomes the marker address and reloads the nearby list around it, then
        // the search box is cleared. The search list has no wrapper, so null is passed for the
        // position mapping.
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, holder -> {
           int position = RefreshLoadMoreHelper.getInstance()
                    .getRealPosition(holder.getAdapterPosition(), null);
            Address address = searchAdapter.getItem(position);
            doSelectedAddress(address, true);
            doCancelSearch();
        });
        locationView.setAdapter(rvAdapter, searchAdapter);
        // The map and geocoder are set up after the adapters, because the location and geocode
        // callbacks fill addressList.
        initMap();
        refreshCancelState();
    }

    private void doSelectedAddress(Address address, boolean needLoadData) {
        // Tapping the object that is already selected is ignored. The check is by reference, so an
        // equal but distinct Address still goes through.
        if (markerAddress == address) {
            return;
        }
        // The selection flag of each row follows BaseUtils.equals against the chosen address, so
        // that only matching rows stay highlighted.
        for (Address item : addressList) {
            item.setSelected(BaseUtils.equals(item, address, false));
        }
        addressAdapter.notifyDataSetChanged();
        markerAddress = address;
        // The camera moves, but isNeedAutoSearch is not set, so the finished move does not
        // reverse-geocode and replace the chosen address.
        moveToAddress(markerAddress);
        if (needLoadData)  {
            getData();
        }
    }

    private void moveToAddress(Address address) {
        Address.Location location = address.getLocation();
        // changeLatLng only recentres the map and keeps the current zoom.
        CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(location.getLat(), location.getLng()));
        locationView.getMapView().getMap().animateCamera(update);
    }

    private void initMap() {
        BaseActivity activity = locationView.getBaseActivity();
        AMap map = locationView.getMapView().getMap();
        UiSettings uiSettings = map.getUiSettings();
        // Zoom 16 matches the fixed zoom in the thumbnail URL built by getMapUrl.
        map.animateCamera(CameraUpdateFactory.zoomTo(16f));
        map.setMyLocationEnabled(true);
        map.setMapType(AMap.MAP_TYPE_NORMAL); // 矢量地图模式
        uiSettings.setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示，非必需设置。
        uiSettings.setZoomControlsEnabled(false); // 去掉放大缩小按钮
        uiSettings.setRotateGesturesEnabled(false); // 屏蔽手势：旋转-双指
        uiSettings.setTiltGesturesEnabled(false); // 屏蔽手势：倾斜-双指上下移动
        uiSettings.setGestureScaleByMapCenter(true); // 缩放中心点为地图中心点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.radiusFillColor(activity.getResColor(R.color.transparent));//设置定位蓝点精度圆圈的填充颜色
        map.setMyLocationStyle(myLocationStyle);
        // A non-null fix geocodes that point, stores it for doLocation and drops the marker there.
        // A null fix falls back to the current camera centre, flags the next camera stop for
        // geocoding and shows the location error.
        map.setOnMyLocationChangeListener((location) -> {
            LogUtil.i("onMyLocationChange：" + location);
            if (location != null) {
                double lat = location.getLatitude();
                double lng = location.getLongitude();
                doGeocodeSearch(lat, lng);
                setLocationAddress(location);
                addLocatedMarker(new LatLng(lat, lng));
            } else {
                LatLng latLng = map.getCameraPosition().target;
                doGeocodeSearch(latLng.latitude, latLng.longitude);
                addLocatedMarker(latLng);
                isNeedAutoSearch = true;
                ToastHelper.getInstance().showShort(R.string.tips_location_error);
            }
        });
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                LogUtil.i("onCameraChangeFinish：" + isNeedAutoSearch);
                // Only flagged camera moves reach the geocoder. The flag is cleared first, so each
                // flagged move geocodes once.
                if (!isNeedAutoSearch) {
                    return;
                }
                isNeedAutoSearch = false;
                LatLng latLng = cameraPosition.target;
                doGeocodeSearch(latLng.latitude, latLng.longitude);
                if (marker != null) {
                    // Bounces the marker to show that the new centre was picked up; this is
                    // skipped until a marker has been added.
                    animMarker();
                }
            }
        });
        map.setAMapGestureListener(new AMapGestureListener() {
            @Override
            public void onDoubleTap(float v, float v1) {
                LogUtil.i("onDoubleTap：" + v + " - " + v1);
            }

            @Override
            public void onSingleTap(float v, float v1) {
                LogUtil.i("onSingleTap：" + v + " - " + v1);
            }

            @Override
            public void onFling(float v, float v1) {
                LogUtil.i("onFling：" + v + " - " + v1);
            }

            @Override
            public void onScroll(float v, float v1) {
                LogUtil.i("onScroll：" + v + " - " + v1);
                // Dragging is the only gesture that requests a geocode of the new centre once the
                // camera settles.
                isNeedAutoSearch = true;
            }

            @Override
            public void onLongPress(float v, float v1) {
                LogUtil.i("onLongPress：" + v + " - " + v1);
            }

            @Override
            public void onDown(float v, float v1) {
                LogUtil.i("onDown：" + v + " - " + v1);
            }

            @Override
            public void onUp(float v, float v1) {
                LogUtil.i("onUp：" + v + " - " + v1);
            }

            @Override
            public void onMapStable() {
                LogUtil.i("onMapStable");
            }
        });
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                // Only a null result counts as a failure here; the result code is not read. On
                // success the marker address and city code are set and the nearby list reloads
                // from page 1.
                if (regeocodeResult != null) {
                    setMarkerAddress(regeocodeResult);
                    getData();
                } else {
                    ToastHelper.getInstance().showShort(R.string.tips_location_error);
                }
            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                LogUtil.i("onGeocodeSearched：" + geocodeResult);
            }
        });
        ToastHelper.getInstance().showShort(R.string.tips_location_loading);
    }

    private void doGeocodeSearch(double lat, double lng) {
        LatLonPoint point = new LatLonPoint(lat, lng);
        // Reverse geocode with a radius of 50 in AMap coordinates; the answer arrives
        // asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(point, 50.0f, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    private void setLocationAddress(Location location) {
        Address address = new Address();
        // Only the coordinates are kept, because doLocation reads nothing else.
        address.setLocation(new Address.Location(location.getLatitude(), location.getLongitude()));
        locationAddress = address;
    }

    private void addLocatedMarker(LatLng latLng) {
        MapView mapView = locationView.getMapView();
        AMap map = mapView.getMap();
        // The descriptor is rebuilt on each call and stored for the animation's end listener.
        markerBitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_marker);
        MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .icon(markerBitmapDescriptor);
        // At most one marker exists, because the old one is removed before the new one is added.
        if (marker != null) {
            marker.remove();
        }
        marker = map.addMarker(markerOptions);
        // Pinning the marker to the view's centre pixel keeps it fixed on screen while the map
        // pans, so it marks the camera target.
        marker.setPositionByPixels(mapView.getWidth() / 2, mapView.getHeight() / 2);
    }

    private void animMarker() {
        if (animMarker != null) {
            animMarker.start();
            return;
        }
        MapView mapView = locationView.getMapView();
        // Moves the marker's y pixel from the centre up by 30 and back. With repeat count 1 and
        // REVERSE it plays up and then down, 150 ms each way. Example: in a 601-px-high view,
        // integer division gives 300, so y goes 300 to 270 and back to 300.
        animMarker = ValueAnimator.ofFloat(mapView.getHeight() / 2, mapView.getHeight() / 2 - 30);
        animMarker.setInterpolator(new DecelerateInterpolator());
        animMarker.setDuration(150);
        animMarker.setRepeatCount(1);
        animMarker.setRepeatMode(ValueAnimator.REVERSE);
        animMarker.addUpdateListener(animation -> {
            Float value = (Float)animation.getAnimatedValue();
            // x stays at the centre pixel, and the animated float is rounded to a whole pixel.
            marker.setPositionByPixels(mapView.getWidth() / 2, Math.round(value));
        });
        animMarker.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                marker.setIcon(markerBitmapDescriptor);
            }
        });
        animMarker.start();
    }

    private void setMarkerAddress(RegeocodeResult regeocodeResult) {
        Address address = new Address();
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String formatAddress = regeocodeAddress.getFormatAddress();
        String province = regeocodeAddress.getProvince();
        String city = regeocodeAddress.getCity();
        String cityDistrict = regeocodeAddress.getDistrict();
        String cityTownship = regeocodeAddress.getTownship();
        String cityNeighborhood = regeocodeAddress.getNeighborhood();
        String cityBuilding = regeocodeAddress.getBuilding();
        // The building name is preferred as the display name. Without one, province, city and
        // district are stripped from the formatted address. Example: formatted
        // "ProvCityDistXRoad5" with an empty building gives name "XRoad5" and detail
        // "ProvCityDist".
        String displayAddress = cityBuilding;
        String streetNumber = regeocodeAddress.getStreetNumber();
        // This local value has the same name as the field and is copied into it at the end of the
        // method.
        String cityCode = regeocodeAddress.getCityCode();
        String cityAdCode = regeocodeAddress.getAdCode();
        String cityTownCode = regeocodeAddress.getTowncode();
        // Coordinates come from the query point and not from the geocoded address, so the marker
        // address sits exactly at the point that was geocoded.
        LatLonPoint latLonPoint = regeocodeResult.getRegeocodeQuery().getPoint();
        address.setProvince(province);
        address.setCity(city);
        address.setDistrict(cityDistrict);
        if (BaseUtils.isEmpty(displayAddress)) {
            displayAddress  = formatAddress.replace(province, "")
                    .replace(city, "")
                    .replace(cityDistrict, "");
        }
        address.setName(displayAddress);
        address.setDetail(formatAddress.replace(displayAddress, ""));
        address.setLocation(new Address.Location(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        markerAddress = address;
        this.cityCode = cityCode;
    }

    @Override
    public void autoRefreshData() {
        // Shows the progress indicator, then reloads the first page the same way a pull-down
        // refresh does.
        locationView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    @Override
    public void loadMoreData() {
        loadData();
    }

    private void getData() {
        // Nothing loads until a marker address with coordinates exists. A zero latitude or
        // longitude is treated as no fix and shows the location error.
        if (markerAddress == null) {
            return;
        }
        Address.Location location = markerAddress.getLocation();
        if (location == null) {
            return;
        }
        BaseActivity activity = locationView.getBaseActivity();
        double lng = location.getLng();
        double lat = location.getLat();
        if ((lat == 0 || lng == 0)) {
            ToastHelper.getInstance().showShort(R.string.tips_location_error);
            return;
        }
        // Category filter: a fixed list of POI type names joined by "|". With an empty keyword and
        // an empty city, this is a search by type around the centre only.
        String kinds = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        PoiSearch.Query query = new PoiSearch.Query("", kinds, "");
        query.setPageSize(16);// 设置每页最多返回多少条poiitem
        currentPage = 1;
        query.setPageNum(currentPage);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(activity, query);
        // The centre is saved so that loadData pages around the same point even if markerAddress
        // is replaced later.
        pageCenter = new LatLonPoint(lat, lng);
        // Search bound is a circle of radius 6000 around the saved centre.
        poiSearch.setBound(new PoiSearch.SearchBound(pageCenter, 6000));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                // The page is reset again when results arrive, so a loadData that advanced
                // currentPage in the meantime cannot stop refreshData from clearing the list.
                currentPage = 1;
                refreshData(poiResult);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rcode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Fetches the next page around pageCenter with the same query as getData. It returns silently
     * when there is no marker address or when a coordinate is zero.
     */
    private void loadData() {
        if (markerAddress == null) {
            return;
        }
        Address.Location location = markerAddress.getLocation();
        if (location == null) {
            return;
        }
        BaseActivity activity = locationView.getBaseActivity();
        double lng = location.getLng();
        double lat = location.getLat();
        if ((lat == 0 || lng == 0)) {
            return;
        }
        String kinds = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施";
        PoiSearch.Query query = new PoiSearch.Query("", kinds, "");
        query.setPageSize(16);// 设置每页最多返回多少条poiitem
        // The page number advances before the request is sent. Example: after page 1, this asks
        // for page 2, the callback sets currentPage to 2, and refreshData appends the results.
        currentPage ++;
        query.setPageNum(currentPage);// 设置查下一页
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setBound(new PoiSearch.SearchBound(pageCenter, 6000));//设置周边搜索的中心点以及区域
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                currentPage = query.getPageNum();
                refreshData(poiResult);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rcode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void refreshData(PoiResult result) {
        // Page 1 replaces the list and puts the marker address on top as the selected row; later
        // pages only append.
        if (currentPage <= 1) {
            locationView.scrollToTop();
            addressList.clear();
            markerAddress.setSelected(true);
            addressList.add(markerAddress);
        }
        if (result != null) {
            for (PoiItem item : result.getPois()) {
                Address address = getAddress(item);
                // Places the list already contains by Address.equals are skipped, so a POI
                // repeated across pages, or equal to the marker address, appears once.
                if (!addressList.contains(address)) {
                    addressList.add(address);
                }
            }
        }
        addressAdapter.notifyDataSetChanged();
        refreshCancelState();
        // loadSuccess is called even when the result is null.
        locationView.loadSuccess();
    }

    /**
     * Maps a POI to an Address: the title becomes the name, the snippet the detail and the ad name
     * the district.
     */
    private Address getAddress(PoiItem poi) {
        Address address = new Address();
        LatLonPoint latLonPoint = poi.getLatLonPoint();
        address.setProvince(poi.getProvinceName());
        address.setCity(poi.getCityName());
        address.setDistrict(poi.getAdName());
        address.setName(poi.getTitle());
        address.setDetail(poi.getSnippet());
        address.setLocation(new Address.Location(latLonPoint.getLatitude(), latLonPoint.getLongitude()));
        return address;
    }

    @Override
    public void doSearch(boolean showProgress) {
        BaseActivity activity = locationView.getBaseActivity();
        if (showProgress) {
            locationView.showProgress();
        }
        // The keyword is captured now so the callback can compare it. The search is limited to
        // cityCode when that is known, and only the first 16 results are requested.
        String keyword = locationView.getSearchInputView().getText().toString();
        searchAdapter.setKeyword(keyword);
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        query.setPageSize(16);// 设置每页最多返回多少条poiitem
        query.setPageNum(1);// 设置查第一页
        PoiSearch poiSearch = new PoiSearch(activity, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int resultCode) {
                locationView.dismissProgress();
                // Results for a keyword that is no longer in the box are dropped, so a slow reply
                // to an earlier keystroke cannot overwrite newer results. Progress is dismissed
                // before this check.
                if (!keyword.equals(locationView.getSearchInputView().getText().toString())) {
                    return;
                }
                searchList.clear();
                if (poiResult != null) {
                    for (PoiItem item : poiResult.getPois()) {
                        Address address = getAddress(item);
                        searchList.add(address);
                    }
                }
                searchAdapter.notifyDataSetChanged();
                // The list is shown only if the box still holds text when the reply arrives.
                locationView.refreshSearchVisible(locationView.getSearchInputView().length() > 0);
                refreshNullDataSearch();
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rcode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void refreshNullDataSearch() {
        // Empty results show the empty-search icon and text in place of the list.
        if (BaseUtils.isEmpty(searchList)) {
            locationView.showError(resNullData, tipsNullDataSearch);
        } else {
            locationView.dismissError();
        }
    }

    @Override
    public void doCancelSearch() {
        locationView.getSearchInputView().setText(null);
    }

    @Override
    public void doLocation() {
        // Needs an earlier fix. Without locationAddress, or with both coordinates zero, it shows
        // the location error instead of moving.
        if (locationAddress == null) {
            ToastHelper.getInstance().showShort(R.string.tips_location_error);
            return;
        }
        Address.Location location = locationAddress.getLocation();
        if (location == null) {
            ToastHelper.getInstance().showShort(R.string.tips_location_error);
            return;
        }
        double lat = location.getLat();
        double lng = location.getLng();
        if ((lat == 0 && lng == 0)) {
            ToastHelper.getInstance().showShort(R.string.tips_location_error);
            return;
        }
        // The flag is set before the move, so the finished camera move reverse-geocodes the device
        // position and reloads the nearby list.
        isNeedAutoSearch = true;
        CameraUpdate update = CameraUpdateFactory.changeLatLng(new LatLng(lat, lng));
        locationView.getMapView().getMap().animateCamera(update);
    }

    @Override
    public void doSubmit() {
        if (markerAddress == null) {
            return;
        }
        Address.Location location = markerAddress.getLocation();
        if (location == null) {
            return;
        }
        BaseActivity activity = locationView.getBaseActivity();
        AMap map = locationView.getMapView().getMap();
        double lat = location.getLat();
        double lng = location.getLng();
        String addressName = markerAddress.getName();
        String detail = markerAddress.getDetail();
        String addressFull = detail;
        // The full address appends the name unless the detail already ends with it. Example:
        // detail "CityDist" and name "XRoad5" give "CityDistXRoad5".
        if (!detail.endsWith(addressName)) {
            addressFull += addressName;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Results go back under a single "Bundle" extra. The zoom is the camera's current zoom,
        // while the thumbnail always uses zoom 16.
        bundle.putDouble("LocationLat", lat);
        bundle.putDouble("LocationLng", lng);
        bundle.putFloat("LocationZoom", map.getCameraPosition().zoom);
        bundle.putString("LocationProvince", markerAddress.getProvince());
        bundle.putString("LocationCity", markerAddress.getCity());
        bundle.putString("LocationDistrict", markerAddress.getDistrict());
        bundle.putString("LocationAddressName", addressName);
        bundle.putString("LocationAddressDetail", detail);
        bundle.putString("LocationAddressFull", addressFull);
        bundle.putString("LocationThumbnail", getMapUrl(lat, lng));
        intent.putExtra("Bundle", bundle);
        activity.setResult(BaseActivity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Builds an AMap static-map image URL centred on the point, with a marker labelled A;
     * longitude comes before latitude in each coordinate pair.
     */
    private String getMapUrl(double lat, double lng) {
        return "http://restapi.amap.com/v3/staticmap?location=" + lng + "," + lat + "&zoom=16&scale=2&size=408*240&markers=mid,,A:" + lng + "," + lat + "&key=YOUR_AMAP_KEY";
    }

}
