/*
 * Helpers for media files: a Uri for a file that can be handed to other apps, a check for a gif
 * extension, and timestamped file names. PhotoCompress uses these names for its compressed output.
 */
package com.base.utils.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.base.BaseData;
import com.base.application.BaseFrameApplication;
import com.base.utils.BaseUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 *
 */
public class FileUtils implements BaseData {

    /**
     * One formatter is shared by every call, so each name has the same pattern: year, month and
     * day, an underscore, then hours, minutes, seconds and milliseconds.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault());

    /**
     * 获取文件Uri
     *
     * @param file   文件实例
     * @param intent Intent实例
     * @return 兼容Android 24的Uri
     */
    public static Uri getUriFromFile(File file, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            return FileProvider.getUriForFile(BaseFrameApplication.getInstance(), AUTHORITY, file);
        }

        // Older versions accept a plain file Uri, so no grant flags are added to the intent.
        return Uri.fromFile(file);
    }

    /**
     * 是否Gif
     *
     * @param path 文件路径
     * @return boolean 是否Gif
     */
    public static boolean isGif(String path) {
        // Only an all-lowercase or all-uppercase extension matches, so ".Gif" gives false. A path
        // that BaseUtils.isEmpty reports as empty also gives false.
        return !BaseUtils.isEmpty(path) && (path.endsWith(".gif") || path.endsWith(".GIF"));
    }

    /**
     * 获取日期文件名
     *
     * @return 日期文件名
     */
    public static String getDateName() {
        return getDateName(null);
    }

    /**
     * 获取日期文件名
     *
     * @param prefix 前缀
     * @return 日期文件名
     */
    public static String getDateName(String prefix) {
        String name = dateFormat.format(new Date());
        if (!TextUtils.isEmpty(prefix)) {
            // The prefix is joined with an underscore: prefix "img" gives "img_" followed by the
            // timestamp, while a null or empty prefix gives the bare timestamp.
            name = prefix + "_" + name;
        }

        return name;
    }

}
