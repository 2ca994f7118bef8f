package com.base.utils.media;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.application.BaseFrameApplication;
import com.base.model.MFile;
import com.base.module.media.photo.activity.PhotoPreviewActivity;
import com.base.utils.BaseUtils;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体资源辅助类
 *
 */
public class MediaHelper implements BaseData {

    public static MediaHelper getInstance() {
        return MediaHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final MediaHelper instance = new MediaHelper();
    }

    private MediaHelper() {}

    /**
     * 刷新
     *
     * @param paths 路径
     */
    public void refresh(String... paths) {
        // Asks the media scanner to index the files so gallery apps see them. Null MIME types let
        // the scanner infer them, and no completion callback is given.
        MediaScannerConnection.scanFile(BaseFrameApplication.getInstance(), paths, null, null);
    }

    /**
     * 打开图片预览功能
     *
     * @param activity 声明周期所有者
     * @param data     相片数据
     */
    public void doPhotoPreview(BaseFrameActivity activity, MFile data) {
        // A null item opens nothing.
        if (data == null) {
            return;
        }

        List<MFile> dataList = new ArrayList<>();
        dataList.add(data);
        doPhotoPreview(activity, dataList, 0);
    }

    /**
     * 打开图片预览功能
     *
     * @param activity 声明周期所有者
     * @param dataList 相片数据列表
     * @param index    索引
     */
    public void doPhotoPreview(BaseFrameActivity activity, List<MFile> dataList, int index) {
        // A null or empty list opens nothing.
        if (BaseUtils.isEmpty(dataList)) {
            return;
        }

        List<String> pathList = new ArrayList<>();
        for (MFile data : dataList) {
            String previewPath = data.getPreviewPath();
            // Items without a preview path are dropped. The index is passed through unchanged and
            // counts positions in the filtered list, not in dataList.
            if (!BaseUtils.isEmpty(previewPath)) {
                pathList.add(previewPath);
            }
        }

        doPhotoPreviewPath(activity, pathList, index);
    }

    /**
     * 打开图片预览功能
     *
     * @param activity 声明周期所有者
     * @param pathList 相片路径列表
     * @param index    索引
     */
    public void doPhotoPreviewPath(BaseFrameActivity activity, List<String> pathList, int index) {
        // An ArrayList is passed through as is. Any other List is copied into one.
        PhotoPreviewActivity.startActivity(activity, pathList instanceof ArrayList ? (ArrayList<String>) pathList : new ArrayList<>(pathList), index);
    }

    /**
     * 获取媒体资源选择结果
     *
     * @param requestCode REQUEST_CODE
     * @param resultCode  RESULT_CODE
     * @param data        Intent实例
     * @return 结果列表
     */
    public List<String> getMediaSelectResult(int requestCode, int resultCode, Intent data) {
        // Default request code. A result is read only when its request code equals this.
        return getMediaSelectResult(requestCode, resultCode, data, REQUEST_MEDIA_SELECTOR);
    }

    /**
     * 获取媒体资源选择结果
     *
     * @param requestCode    REQUEST_CODE
     * @param resultCode     RESULT_CODE
     * @param data           Intent实例
     * @param requestCodeKey 模块 REQUEST_CODE
     * @return 结果列表
     */
    public List<String> getMediaSelectResult(int requestCode, int resultCode, Intent data, int requestCodeKey) {
        // Returns null for other requests and for cancelled selections, so callers must check for
        // null.
        if (requestCode != requestCodeKey) {
            return null;
        }

        if (resultCode != Activity.RESULT_OK) {
            return null;
        }

        // Returns null if the intent carries no list under this key.
        return data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
    }

    /**
     * 获取图片裁剪结果
     *
     * @param requestCode REQUEST_CODE
     * @param resultCode  RESULT_CODE
     * @param data        Intent实例
     * @return 结果列表
     */
    public List<String> getPhotoCropResult(int requestCode, int resultCode, Intent data) {
        // Default request code for the crop result.
        return getPhotoCropResult(requestCode, resultCode, data, REQUEST_PHOTO_CROP);
    }

    /**
     * 获取图片裁剪结果
     *
     * @param requestCode    REQUEST_CODE
     * @param resultCode     RESULT_CODE
     * @param data           Intent实例
     * @param requestCodeKey 模块 REQUEST_CODE
     * @return 结果列表
     */
    public List<String> getPhotoCropResult(int requestCode, int resultCode, Intent data, int requestCodeKey) {
        if (requestCode != requestCodeKey) {
            return null;
        }

        if (resultCode != Activity.RESULT_OK) {
            return null;
        }

        // On success, returns a list with zero or one path, never null. The cropped file is
        // scanned first so gallery apps see it.
        List<String> pathList = new ArrayList<>();
        Uri resultUri = UCrop.getOutput(data);
        if (resultUri != null) {
            String path = resultUri.getPath();
            refresh(path);

            pathList.add(path);
        }

        return pathList;
    }

}
