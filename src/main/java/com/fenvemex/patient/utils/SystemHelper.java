/*
 * Opens other apps for common actions: web pages, the dialler and direct calls, SMS, a geo map
 * view and file sharing. Each launcher builds an implicit intent and asks PackageManager whether
 * any activity can take it. It shows a toast instead of starting when none can or when
 * startActivity throws. doViewWeb instead keeps the page inside the app through WebViewActivity,
 * and doCallPhone first asks for the call permission through PermissionHelper.
 */
package com.fenvemex.patient.utils;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.PermissionHelper;
import com.base.utils.ToastHelper;
import com.base.utils.media.FileUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.web.WebViewActivity;

import java.io.File;
import java.util.List;

/**
 * Name: SystemHelper
 * Comment: 系统层相关工具
 */
public class SystemHelper implements BaseData {

    private static class InstanceHolder {
        private static final SystemHelper instance = new SystemHelper();
    }

    public static SystemHelper getInstance() {
        return SystemHelper.InstanceHolder.instance;
    }

    @SuppressWarnings("unused")
    private SystemHelper() {
    }

    public void doViewWeb(BaseActivity activity, String url) {
        doViewWeb(activity, url, null);
    }

    /**
     * An empty URL is dropped with no feedback; title may be null.
     */
    public void doViewWeb(BaseActivity activity, String url, String title) {
        LogUtil.i("doViewWeb：" + title + " - " + url);

        if (BaseUtils.isEmpty(url)) return;

        WebViewActivity.startActivity(activity, url, title);
    }

    /**
     * The URL goes to whatever outside app handles ACTION_VIEW for it; a failed lookup and a
     * failed start both end in the same toast.
     */
    public void doViewWebSystem(BaseActivity activity, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);
        if (BaseUtils.isEmpty(infos)) {
            ToastHelper.getInstance().showLong(R.string.view_web_error);
            return;
        }

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.getInstance().showLong(R.string.view_web_error);
        }
    }

    /**
     * Strips one leading "tel:" if present, URI-encodes the rest and adds the prefix back, so
     * "123" and "tel:123" both give "tel:123"; characters such as '#' or '+' are percent-encoded
     * and reach the dialler intact.
     */
    private String formatPhone(String phone) {
        //去除头部
        final String header = "tel:";
        if (phone.startsWith(header)) {
            phone = phone.substring(header.length());
        }

        return header + Uri.encode(phone);
    }

    //拨号界面
    public void doDialPhone(BaseActivity activity, String phone) {
        LogUtil.i("doDialPhone：" + phone);

        if (BaseUtils.isEmpty(phone)) return;

        String finalPhone = formatPhone(phone);

        LogUtil.i("doDialPhone finalPhone：" + finalPhone);

        // ACTION_DIAL only opens the dial pad with the number filled in, so no permission is
        // requested here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(finalPhone));

        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);

        if (BaseUtils.isEmpty(infos)) {
            ToastHelper.getInstance().showLong(R.string.call_phone_error);
            return;
        }

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.getInstance().showLong(R.string.call_phone_error);
        }
    }

    //直接打电话
    public void doCallPhone(BaseActivity activity, String phone) {
        LogUtil.i("doCallPhone：" + phone);
        if (BaseUtils.isEmpty(phone)) return;

        String finalPhone = formatPhone(phone);

        LogUtil.i("doCallPhone finalPhone：" + finalPhone);

        // ACTION_CALL places the call at once, so its intent is built only after the permission is
        // granted; a denial does nothing.
        PermissionHelper.getInstance().requestCallPhone(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(finalPhone));

                List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);

                if (BaseUtils.isEmpty(infos)) {
                    ToastHelper.getInstance().showLong(R.string.call_phone_error);
                    return;
                }

                try {
                    activity.startActivity(intent);
                } catch (Exception e) {
                    ToastHelper.getInstance().showLong(R.string.call_phone_error);
                }
            }

            @Override
            public void onPermissionsDenied() {
            }
        });
    }

    public void doSendSMS(BaseActivity activity, String msg) {
        doSendSMS(activity, null, msg);
    }

    public void doSendSMS(BaseActivity activity, String phone, final String msg) {
        LogUtil.i("doSendSMS phone：" + phone + " msg：" + msg);
        // A missing phone becomes "", which the prefix step turns into "sms:", so the intent
        // always carries sms data.
        if (BaseUtils.isEmpty(phone)) phone = "";

        //头部格式检测
        final String header = "sms:";
        if (!phone.startsWith(header)) {
            phone = header + phone;
        }

        LogUtil.i("doSendSMS phone：" + phone + " msg：" + msg);

        Intent intent = new Intent(Intent.ACTION_SENDTO);

        if (!BaseUtils.isEmpty(phone)) intent.setData(Uri.parse(phone));
        // An empty message adds no sms_body extra.
        if (!BaseUtils.isEmpty(msg)) intent.putExtra("sms_body", msg);

        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);

        if (BaseUtils.isEmpty(infos)) {
            ToastHelper.getInstance().showLong(R.string.send_sms_error);
            return;
        }

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.getInstance().showLong(R.string.send_sms_error);
        }
    }

    public void doViewMap(BaseActivity activity, double lat, double lng, String name) {
        doViewMap(activity, lat, lng, 15, name);
    }

    public void doViewMap(BaseActivity activity, double lat, double lng, int zoom, String name) {
        // Uses the standard geo: URI that any map app can claim, with the name URI-encoded into q;
        // e.g. 22.5, 114.0, zoom 15 gives "geo:22.5,114.0?z=15&q=" followed by the encoded name.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?z=" + zoom + "&q=" + Uri.encode(name));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);

        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(intent, 0);

        if (BaseUtils.isEmpty(infos)) {
            ToastHelper.getInstance().showLong(R.string.view_map_error);
            return;
        }

        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastHelper.getInstance().showLong(R.string.view_map_error);
        }
    }

    /**
     * Shares a file through the system chooser; the MIME type is set to video/mp4 whatever the
     * file is.
     */
    public void doShareFile(BaseActivity activity, File file) {
        //去分享文件
        Intent shareFile = new Intent(Intent.ACTION_SEND);

        //以新任务栈启动
        shareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The same URI is both the stream extra and the intent data.
        Uri uri = FileUtils.getUriFromFile(file, shareFile);
        shareFile.putExtra(Intent.EXTRA_STREAM, uri);
        shareFile.setDataAndType(uri, "video/mp4");
        // The chooser intent replaces the share intent, so the PackageManager query and the start
        // below act on the chooser, not on the share intent itself.
        shareFile = Intent.createChooser(shareFile, activity.getString(R.string.title_share));

        List<ResolveInfo> infos = activity.getPackageManager().queryIntentActivities(shareFile, 0);

        if (BaseUtils.isEmpty(infos)) {
            ToastHelper.getInstance().showLong(R.string.share_file_error);
            return;
        }

        try {
            activity.startActivity(shareFile);
        } catch (Exception e) {
            ToastHelper.getInstance().showLong(R.string.share_file_error);
        }
    }
}
