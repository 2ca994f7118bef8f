/*
 * Keeps the app's process-wide state in static fields: storage directories, version info, and the
 * login token, secret and user. The static block runs once, when the class is first used. It reads
 * the package info, picks external app directories, creates the photo subfolders, then loads
 * token, secret and user from DBHelper in that order. Each setter writes both the field and
 * DBHelper, so memory and storage stay in step, and clearData resets all three login values.
 */
package com.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.base.activity.BaseFrameActivity;
import com.base.application.BaseFrameApplication;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.LogUtil;

import java.io.File;

import org.json.JSONObject;

/**
 * 存放app信息
 */
public abstract class BaseInfo implements BaseData {

    public static File fileDir;
    public static File cacheDir;
    public static File dirPhotoCrop;
    public static File dirPhotoCompress;

    public static String version_name;
    public static long version_code;

    public static String channel_name;

    //分页加载，每页最大数量
    public static final int pageAmount = 16;

    public static String token;
    public static String secret;
    public static User user;

    static {
        LogUtil.i("BaseInfo static");

        Context context = BaseFrameApplication.getInstance();
        try {
            // If the package lookup throws, the exception is swallowed, leaving version_name null
            // and version_code 0.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            version_name = packageInfo.versionName;
            version_code = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        fileDir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so a fixed folder
        // under the external storage root is used instead; cacheDir below follows the same
        // pattern.
        if (fileDir == null) {
            fileDir = new File(Environment.getExternalStorageDirectory(), "NetAskNurse" + File.separatorChar + "File");
        }
        // mkdirs logs true only if it created the folder now, so an already existing folder also
        // logs false.
        LogUtil.i("fileDir mkdirs：" + fileDir.mkdirs());

        cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = new File(Environment.getExternalStorageDirectory(), "NetAskNurse" + File.separatorChar + "Cache");
        }
        LogUtil.i("cacheDir mkdirs：" + cacheDir.mkdirs());

        // Both photo folders live under cacheDir, so they inherit its fallback location when the
        // app cache directory is missing.
        dirPhotoCrop = new File(cacheDir, Environment.DIRECTORY_PICTURES + File.separatorChar + "Crop");
        LogUtil.i("dirPhotoCrop mkdirs：" + dirPhotoCrop.mkdirs());
        dirPhotoCompress = new File(cacheDir, Environment.DIRECTORY_PICTURES + File.separatorChar + "Compress");
        LogUtil.i("dirPhotoCompress mkdirs：" + dirPhotoCompress.mkdirs());

        // initUser must run last because it calls isLogin, which needs token and secret already
        // loaded.
        initToken();
        initSecret();
        initUser();
    }

    /**
     * Only logs the page and class names; no data is read or written here or in writeData.
     */
    public static void readData(BaseFrameActivity activity) {
        LogUtil.e("readData：" + activity.pageName + " - " + activity.className);
    }

    public static void writeData(BaseFrameActivity activity) {
        LogUtil.e("writeData：" + activity.pageName + " - " + activity.className);
    }

    private static void initToken() {
        if (BaseUtils.isEmpty(token)) {
            token = DBHelper.getInstance().getData("key_token", null);
        }
    }

    public static void setToken(String s) {
        token = s;
        DBHelper.getInstance().setData("key_token", token);
    }

    public static void clearToken() {
        setToken(null);
    }


    private static void initSecret() {
        if (BaseUtils.isEmpty(secret)) {
            secret = DBHelper.getInstance().getData("key_secret", null);
        }
    }

    public static void setSecret(String s) {
        secret = s;
        DBHelper.getInstance().setData("key_secret", secret);
    }

    public static void clearSecret() {
        setSecret(null);
    }


    //////////// 用户 ////////////////////

    public static boolean isLogin() {
        // True only when both token and secret are non-empty, so clearing either one logs the user
        // out.
        return !BaseUtils.isEmpty(token) && !BaseUtils.isEmpty(secret);
    }

    /**
     * When not logged in, starts clazz with REQUEST_LOGIN so the result comes back to the
     * activity's onActivityResult, and returns false so the caller can stop its action.
     */
    public static boolean checkLogin(BaseFrameActivity activity, Class<?> clazz) {
        if (isLogin()) {
            return true;
        } else {
            activity.startActivityForResult(new Intent(activity, clazz), REQUEST_LOGIN);
            return false;
        }
    }

    public static void clearData() {
        LogUtil.i("clearData");
        clearToken();
        clearSecret();
        clearUser();
    }

    private static void initUser() {
        if (user == null && isLogin()) {
            // A stored user that parses to null is replaced by an empty User, so user is non-null
            // whenever isLogin was true at startup.
            user = JSON.parseObject(DBHelper.getInstance().getData("key_user", null), User.class);
            if (user == null) {
                user = new User();
            }
        }
    }

    public static void setUser(JSONObject jsonObject) {
        // The org.json object is turned into text and then parsed by fastjson; a null jsonObject
        // throws NullPointerException here, before anything is saved.
        user = JSON.parseObject(jsonObject.toString(), User.class);
        if (user == null) {
            user = new User();
        }
        BaseInfo.saveUser();
    }

    public static void saveUser() {
        // Stores the current user as JSON text under "key_user". Call it after changing fields of
        // user so the stored copy matches.
        DBHelper.getInstance().setData("key_user", JSON.toJSONString(user));
    }

    private static void clearUser() {
        user = null;
        DBHelper.getInstance().setData("key_user", null);
    }

}
