/*
 * Measures and clears the app's cache folders: the internal cache, the external cache when storage
 * is mounted, and a shared folder from BaseInfo. Sizes are summed recursively and formatted as a
 * short readable string, and clearing deletes each folder tree depth first.
 */
package com.fenvemex.patient.utils;

import android.content.Context;
import android.os.Environment;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;

import java.io.File;
import java.math.BigDecimal;

public class DataHelper implements BaseData
{

    private static class InstanceHolder
    {
        private static final DataHelper instance = new DataHelper();
    }

    public static DataHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private DataHelper()
    {

    }

    public String getTotalCacheSize(Context context)
    {
        File folderCache = context.getCacheDir();
        File folderCommon = BaseInfo.cacheDir;

        long cacheSize = getFileSize(folderCache);

        File folderExternal = null;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            folderExternal = context.getExternalCacheDir();
            cacheSize += getFileSize(folderExternal);
        }

        // The shared folder is counted only when BaseUtils.equals reports it differs from both
        // other folders, so it is not counted twice.
        if (!BaseUtils.equals(folderCommon, folderCache) && !BaseUtils.equals(folderCommon, folderExternal))
        {
            cacheSize += getFileSize(folderCommon);
        }

        return getFormatSize(cacheSize);
    }

    public void clearAllCache(Context context)
    {
        // delete removes each cache folder itself after its contents, not just the files inside.
        delete(context.getCacheDir());

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            delete(context.getExternalCacheDir());
        }

        delete(BaseInfo.cacheDir);
    }

    // 递归删除
    private void delete(File file)
    {
        if (file == null)
        {
            return;
        }

        // Children go first because File.delete fails on a directory that is not empty.
        if (file.isDirectory())
        {
            File[] array = file.listFiles();
            for (File f : array)
            {
                delete(f);
            }
        }

        // The result is only logged, and a failed delete does not stop the walk.
        boolean delResult = file.delete();
        LogUtil.i("delete: " + delResult + " path: " + file.getAbsolutePath());
    }

    // 递归求取文件大小
    public long getFileSize(File f)
    {
        if (f == null)
        {
            return 0;
        }

        long size = 0;

        if (f.isDirectory())
        {
            File fList[] = f.listFiles();
            for (File file : fList)
            {
                size = size + getFileSize(file);
            }
        }
        else
        {
            // Only file lengths are summed; a directory adds nothing beyond its contents.
            size = size + f.length();
        }

        return size;
    }

    // 转换文件大小
    public String getFormatSize(double size)
    {
        // Each step divides by 1024 and stops at the first unit where the value falls below 1024,
        // rounding half up to two decimals. For example, 1,572,864 bytes gives k=1536 and m=1.5,
        // so "1.50M". Anything under 1024 bytes reports "0K".
        double k = size / 1024;
        if (k < 1)
        {
            return "0K";
        }

        double m = k / 1024;
        if (m < 1)
        {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(k));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
        }

        double g = m / 1024;
        if (g < 1)
        {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(m));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
        }

        double t = g / 1024;
        if (t < 1)
        {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(g));
            return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        return new BigDecimal(t).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

}
