/*
 * Lets the user pick one of three installed map apps to show a marked location. showMap checks
 * which of the three package-name constants is installed and builds a MenuAction for each one
 * found. It shows those actions in a popup at the bottom of the screen. The tapped item's label
 * picks the matching doViewMap method, which fires an ACTION_VIEW intent using that app's own URI
 * scheme. The singleton keeps the installed-package list and the three MenuAction objects across
 * calls, so each is built only on first use.
 */
package com.fenvemex.patient.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.model.MenuAction;
import com.base.utils.BaseUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ToastHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Name: MapHelper
 * Comment: //第三方地图调用处理
 */
public class MapHelper implements BaseData {
    //腾讯地图
    private static final String PN_MAP_TENCENT = "com.tencent.map";
    //百度地图
    private static final String PN_MAP_BAIDU = "com.baidu.BaiduMap";
    //高德地图
    private static final String PN_MAP_AMAP = "com.autonavi.minimap";

    /**
     * Installed package names, loaded by isAppExist on its first call and reused by every later
     * call.
     */
    private List<String> nameList;

    /**
     * Each action is created by showMap the first time its app is found, then reused, with its
     * title read from the activity's strings at that time; the popup click handler switches on
     * getLabel() against the package-name constants.
     */
    private MenuAction actionTencent;
    private MenuAction actionBaidu;
    private MenuAction actionAmap;

    /**
     * Holder class: the JVM creates the single instance the first time getInstance touches it, so
     * creation is lazy and needs no explicit locking.
     */
    private static class InstanceHolder {
        private static final MapHelper instance = new MapHelper();
    }

    public static MapHelper getInstance() {
        return MapHelper.InstanceHolder.instance;
    }

    @SuppressWarnings("unused")
    private MapHelper() {
    }

    /**
     * Asks PackageManager for every installed package with no extra flags and keeps only the
     * names; when BaseUtils.isEmpty reports no packages, an empty list is returned, never null.
     */
    private List<String> getPackageNameList(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);

        List<String> names = new ArrayList<>();

        if (!BaseUtils.isEmpty(packages)) {
            for (PackageInfo info : packages) {
                names.add(info.packageName);
            }
        }

        return names;
    }

    /**
     * The context is used only on the first call, to fill the cached list; later calls are a plain
     * contains check.
     */
    private boolean isAppExist(Context context, String name) {
        if (nameList == null) nameList = getPackageNameList(context);
        return nameList.contains(name);
    }

    /**
     * 调用腾讯地图
     *
     * @param lat   纬度
     * @param lng   经度
     * @param scale 缩放级别
     * @param name  名称
     */
    private void doViewMapTencent(BaseActivity activity, double lat, double lng, int scale, String name) {
        // Coordinates go in as lat,lng, the same name fills title and address, and this app's
        // PACKAGE_NAME from BaseData is the referer; e.g. lat 22.5, lng 114.0 and scale 15 give
        // coord:22.5,114.0 and zoom=15.
        Uri uri = Uri.parse("qqmap://map/marker?marker=coord:" + lat + "," + lng +
                ";title:" + name +
                ";addr:" + name +
                "&zoom=" + scale +
                "&referer=" + PACKAGE_NAME);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        // If no activity takes the intent, startActivity throws and a toast is shown instead of a
        // crash.
        try {
            activity.startActivity(intent); //启动腾讯地图
        } catch (Exception e) {
            ToastHelper.getInstance().showShort(R.string.tips_map_tencent_error_open);
        }
    }

    /**
     * 调用百度地图
     *
     * @param lat   纬度
     * @param lng   经度
     * @param scale 缩放级别
     * @param name  名称
     */

    private void doViewMapBaidu(BaseActivity activity, double lat, double lng, int scale, String name) {

        // The coordinates are declared as gcj02 and passed unconverted, with traffic turned on;
        // the name fills both title and content.
        Uri uri = Uri.parse("baidumap://map/marker?location=" + lat + "," + lng +
                "&zoom=" + scale +
                "&title=" + name +
                "&content=" + name +
                "&coord_type=gcj02&traffic=on&src=andr.example.nurseClient");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            activity.startActivity(intent); //启动百度地图
        } catch (Exception e) {
            ToastHelper.getInstance().showShort(R.string.tips_map_baidu_error_open);
        }
    }

    /**
     * 调用高德地图
     *
     * @param lat   纬度
     * @param lng   经度
     * @param scale 缩放级别
     * @param name  名称
     */
    private void doViewMapAmap(BaseActivity activity, double lat, double lng, int scale, String name) {
        // Latitude and longitude go in as separate lat and lon parameters, the name as poiname and
        // PACKAGE_NAME as sourceApplication, with dev fixed at 0.
        Uri uri = Uri.parse("androidamap://viewMap?" +
                "lat=" + lat +
                "&lon=" + lng +
                "&poiname=" + name +
                "&zoom=" + scale +
                "&sourceApplication=" + PACKAGE_NAME +
                "&dev=0");

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            activity.startActivity(intent); //启动高德地图
        } catch (Exception e) {
            ToastHelper.getInstance().showShort(R.string.tips_map_amap_error_open);
        }
    }

    /**
     * Default zoom level is 15.
     */
    public void showMap(BaseActivity activity, double lat, double lng, String name) {
        showMap(activity, lat, lng, 15, name);
    }

    /**
     * 预定义区域 显示地图 让用户选择导航软件
     *
     * @param lat   纬度
     * @param lng   经度
     * @param scale 缩放级别
     * @param name  名称
     */
    public void showMap(BaseActivity activity, double lat, double lng,
                        int scale, String name) {
        // All three checks share the one cached package list, so only the first check ever queries
        // PackageManager.
        boolean isTencentInstalled = isAppExist(activity, PN_MAP_TENCENT);
        boolean isBaiduInstalled = isAppExist(activity, PN_MAP_BAIDU);
        boolean isAmapInstalled = isAppExist(activity, PN_MAP_AMAP);

        // The order of these checks sets the order of the popup items, and the click handler reads
        // the tapped item back from this same list by adapter position.
        List<MenuAction> actions = new ArrayList<>();

        if (isTencentInstalled) {
            if (actionTencent == null)
                actionTencent = new MenuAction(activity.getString(R.string.title_map_tencent), PN_MAP_TENCENT);

            actions.add(actionTencent);
        }
        if (isBaiduInstalled) {
            if (actionBaidu == null)
                actionBaidu = new MenuAction(activity.getString(R.string.title_map_baidu), PN_MAP_BAIDU);

            actions.add(actionBaidu);
        }
        if (isAmapInstalled) {
            if (actionAmap == null)
                actionAmap = new MenuAction(activity.getString(R.string.title_map_amap), PN_MAP_AMAP);

            actions.add(actionAmap);
        }

        // When none of the three apps is installed, a long toast is shown and no popup is built.
        if (BaseUtils.isEmpty(actions)) {
            ToastHelper.getInstance().showLong(R.string.view_map_error);
            return;
        }

        // The tapped position indexes actions and its label picks the launcher. The popup is
        // dismissed afterwards, whether or not a launcher matched.
        View actionView = MenuActionHelper.getInstance().getPopView(activity, actions, holder -> {
            switch (actions.get(holder.getAdapterPosition()).getLabel()) {
                case PN_MAP_TENCENT:
                    doViewMapTencent(activity, lat, lng, scale, name);
                    break;
                case PN_MAP_BAIDU:
                    doViewMapBaidu(activity, lat, lng, scale, name);
                    break;
                case PN_MAP_AMAP:
                    doViewMapAmap(activity, lat, lng, scale, name);
                    break;
                default:
                    break;
            }
            PopWindowHelper.getInstance().dismiss(activity);
        });

        // build must run before show; the popup is anchored to the bottom of the activity's root
        // view.
        PopWindowHelper.getInstance().build(activity, actionView, true);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }
}
