/*
 * Helpers for MFile lists that mix real media with placeholder entries: an "add" button item and a
 * transparent filler item, both marked by an empty or "0" id. The is-checks classify entries,
 * isRealMedia combines them, and getListIDS and isEmptyList build on it so placeholders are
 * ignored. The setMediaViewSingle overloads fill in defaults and funnel into one method. That
 * method sizes a RatioImageView, loads the picture from a local path, a resource or a URL, and
 * sets the visibility of the play and GIF badges.
 */
package com.fenvemex.patient.module.media.utils;

import android.view.View;

import com.base.BaseInfo;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.media.FileUtils;
import com.base.utils.media.ImageLoader;
import com.base.view.RatioImageView;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 媒体工具类
 */
public class MediaUtils {

    /**
     * 获取添加按钮的占位临时对象
     */
    public static MFile getAddTemp() {
        MFile temp = new MFile();
        temp.setId("0");
        return temp;
    }

    /**
     * 是否是添加按钮的占位临时对象
     */
    public static boolean isAddTemp(MFile mFile) {
        if (mFile == null) {
            return false;
        }
        String id = mFile.getId();
        // Any entry whose id is empty or "0" counts, so the transparent filler from
        // getPlaceholderTemp also passes this check.
        return BaseUtils.isEmpty(id) || "0".equals(id);
    }

    /**
     * 获取透明占位临时对象
     */
    public static MFile getPlaceholderTemp() {
        MFile temp = new MFile();
        temp.setId("0");
        temp.setResId(R.color.transparent);
        return temp;
    }

    /**
     * 是否是透明占位临时对象
     */
    public static boolean isPlaceholderTemp(MFile mFile) {
        if (mFile == null) {
            return false;
        }
        String id = mFile.getId();
        int resId = mFile.getResId();
        // Both the placeholder id and the transparent resource are required. An entry with id "0"
        // and any other resId is only an add item.
        return (BaseUtils.isEmpty(id) || "0".equals(id)) && resId == R.color.transparent;
    }

    /**
     * 是否是真实图片，不是临时占位对象
     */
    public static boolean isRealMedia(MFile media) {
        if (media == null) {
            return false;
        }
        if (isAddTemp(media)) {
            return false;
        }
        if (isPlaceholderTemp(media)) {
            return false;
        }
        return true;
    }

    /**
     * Joins the ids of real entries in Arrays.toString form, so ids "7" and "9" give "[7, 9]". A
     * list that counts as empty gives "", but a longer list holding only placeholders gives "[]".
     */
    public static String getListIDS(List<MFile> list) {
        if (isEmptyList(list)) {
            return "";
        }
        List<String> ids = new ArrayList<>();
        for (MFile media : list) {
            if (isRealMedia(media)) {
                ids.add(media.getId());
            }
        }
        return Arrays.toString(ids.toArray());
    }

    /**
     * 媒体列表是否为空
     */
    public static boolean isEmptyList(List<MFile> list) {
        if (BaseUtils.isEmpty(list)) {
            return true;
        }
        // A single non-real entry, such as a lone add button, counts as empty. With two or more
        // entries the list is never reported empty.
        if (list.size() == 1) {
            return !isRealMedia(list.get(0));
        }
        return false;
    }

    /**
     * 设置单个媒体View
     */
    public static void setMediaViewSingle(BaseActivity activity,
                                          MFile mFile, RatioImageView img,
                                          int aspectX, int aspectY) {
        // Without badge views, the image falls back to GONE when the entry is not real media.
        setMediaViewSingle(activity, mFile, img, aspectX, aspectY, View.GONE);
    }

    /**
     * 设置单个媒体View
     */
    public static void setMediaViewSingle(BaseActivity activity,
                                          MFile mFile, RatioImageView img,
                                          int aspectX, int aspectY,
                                          int visibility) {
        setMediaViewSingle(activity, mFile, img, null, null, aspectX, aspectY, visibility);
    }

    /**
     * 设置单个媒体View
     */
    public static void setMediaViewSingle(BaseActivity activity,
                                          MFile mFile, RatioImageView img,
                                          View icon_play, View tv_gif,
                                          int aspectX, int aspectY) {
        // With badge views, the fallback for non-real entries is INVISIBLE instead.
        setMediaViewSingle(activity, mFile, img, icon_play, tv_gif, aspectX, aspectY, View.INVISIBLE);
    }

    /**
     * 设置单个媒体View
     */
    public static void setMediaViewSingle(BaseActivity activity,
                                          MFile mFile, RatioImageView img,
                                          View icon_play, View tv_gif,
                                          int aspectX, int aspectY,
                                          int visibility) {
        int resId_placeholder = BaseInfo.IMAGE_LOADING_PLACEHOLDER;

        // 显示比变化时才刷新图片显示比
        if (img.getAspectY() * aspectX != img.getAspectX() * aspectY) {
            img.setAspectXY(aspectX, aspectY);
        }

        // 展示图片和gif图标
        if (isRealMedia(mFile)) {
            int resId = mFile.getResId();
            String url = mFile.getUrl();
            // Source order is an existing local file first, then a resource id other than -1
            // (loaded without placeholders), then the URL.
            if (mFile.isExistsLocalPath()) {
                ImageLoader.with(activity).load(mFile.getLocalPath())
                        .placeholder(resId_placeholder)
                        .error(resId_placeholder)
                        .into(img);
            } else {
                if (resId != -1) {
                    ImageLoader.with(activity).load(resId).into(img);
                } else {
                    ImageLoader.with(activity).load(url)
                            .placeholder(resId_placeholder)
                            .error(resId_placeholder)
                            .into(img);
                }
            }
            img.setVisibility(View.VISIBLE);
            if (icon_play != null) {
                icon_play.setVisibility(View.INVISIBLE);
            }
            if (tv_gif != null) {
                // The GIF badge is judged from the URL even when the picture came from the local
                // path or a resource.
                tv_gif.setVisibility(FileUtils.isGif(url) ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            // Non-real entries apply the caller's visibility to the image and hide both badges.
            // The play badge is hidden in both branches.
            img.setVisibility(visibility);
            if (icon_play != null) {
                icon_play.setVisibility(View.INVISIBLE);
            }
            if (tv_gif != null) {
                tv_gif.setVisibility(View.INVISIBLE);
            }
        }
    }

}
