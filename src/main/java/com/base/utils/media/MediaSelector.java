/*
 * Opens the EasyPhotos album or camera for images, then optionally compresses the chosen files
 * with PhotoCompress before handing the paths to Callback. start() or startCamera() stores the
 * callback and launches the picker. The picker's result goes to onResultCallback, which either
 * returns the paths at once or starts compression behind a progress dialog. Asynchronous
 * compression callbacks share a counter array, and onCompressResult fires the callback once, when
 * every source path has reported success or failure.
 */
package com.base.utils.media;

import android.support.annotation.NonNull;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.ProgressHelper;
import com.base.utils.ToastHelper;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 媒体资源选择辅助类
 *
 */
public class MediaSelector implements BaseData {

    private MediaSelector() {}

    public static Option with(@NonNull BaseFrameActivity activity) {
        return new Option(activity);
    }

    public enum Type {
        Image, Video
    }

    public static class Option {

        private final BaseFrameActivity activity;
        private Callback callback;

        /**
         * Defaults: the album offers a camera tile, one item may be picked, and results are
         * compressed.
         */
        private boolean isShowCamera = true;
        private int maxNum = 1;
        private boolean isCompress = true;

        private Option(BaseFrameActivity activity) {
            this.activity = activity;
        }

        public Option showCamera(boolean isShowCamera) {
            this.isShowCamera = isShowCamera;
            return this;
        }

        public Option maxNum(int maxNum) {
            this.maxNum = maxNum;
            return this;
        }

        public Option isCompress(boolean isCompress) {
            this.isCompress = isCompress;
            return this;
        }

        public void start(Callback callback) {
            this.callback = callback;
            start();
        }

        private void start() {
            // Without a callback the picker is never launched.
            if (callback == null) {
                return;
            }

            // The album allows gifs, excludes video, hides the puzzle menu and limits the
            // selection to maxNum. The GlideEngine singleton draws its images.
            EasyPhotos.createAlbum(activity, isShowCamera, GlideEngine.getInstance())
                    .setFileProviderAuthority(AUTHORITY)
                    .setCount(maxNum)
                    .setGif(true)
                    .setVideo(false)
                    .setPuzzleMenu(false)
                    .setCleanMenu(true)
                    .setCameraLocation(0)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, ArrayList<String> pathList,
                                             boolean isOriginal) {
                            onResultCallback(pathList);
                        }
                    });
        }

        public void startCamera(Callback callback) {
            this.callback = callback;
            startCamera();
        }

        private void startCamera() {
            if (callback == null) {
                return;
            }

            // The camera path ignores maxNum and showCamera and uses only the file provider
            // authority.
            EasyPhotos.createCamera(activity)
                    .setFileProviderAuthority(AUTHORITY)
                    .start(new SelectCallback() {
                        @Override
                        public void onResult(ArrayList<Photo> photos, ArrayList<String> pathList,
                                             boolean isOriginal) {
                            onResultCallback(pathList);
                        }
                    });
        }

        private void onResultCallback(List<String> pathList) {
            // With compression off, the library's path list goes to the callback unchanged.
            if (!isCompress) {
                callback.onResult(pathList);
                return;
            }

            List<String> resultList = new ArrayList<>();
            PhotoCompress.Option option = PhotoCompress.with(activity).sourcePath(pathList);
            // An array is used because the anonymous callback can only capture effectively final
            // locals but must update these counts.
            int[] stateArr = new int[]{0, 0}; // 已完成数量、是否有失败结果
            option.start(new PhotoCompress.Callback() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.i("onStart：" + pathList);
                    // The dialog cannot be cancelled. It is dismissed only in onCompressResult,
                    // once every path has reported.
                    ProgressHelper.getInstance().show(activity, activity.getString(R.string.tips_photo_compress_loading), false);
                }

                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);
                    LogUtil.i("onSuccess：" + file.getAbsolutePath());
                    resultList.add(file.getAbsolutePath());
                    stateArr[0]++;
                    onCompressResult(pathList, resultList, stateArr);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    stateArr[0]++;
                    stateArr[1] = 1;
                    onCompressResult(pathList, resultList, stateArr);
                }
            });
        }

        /**
         * Returns until the finished count equals the number of source paths, so the callback
         * fires at most once. Paths are appended in the order onSuccess calls arrive.
         */
        private void onCompressResult(List<String> pathList, List<String> resultList, int[] stateArr) {
            int pathSize = BaseUtils.getSize(pathList);
            if (stateArr[0] != pathSize) {
                return;
            }

            ProgressHelper.getInstance().dismiss(activity);

            int resultSize = BaseUtils.getSize(resultList);
            // With 3 paths: 3 successes return the 3 compressed paths, and 3 failures return the 3
            // originals. 2 successes and 1 failure return only the 2 compressed paths and show a
            // failure toast.
            if (resultSize == pathSize) {
                callback.onResult(resultList);
            } else if (resultSize == 0) {
                callback.onResult(pathList);
            } else {
                callback.onResult(resultList);
                if (stateArr[1] == 1) {
                    ToastHelper.getInstance().showLong(R.string.tips_photo_compress_fail);
                }
            }
        }


    }

    /**
     * Abstract with an empty default, so callers override only onResult.
     */
    public static abstract class Callback {

        public void onResult(List<String> pathList) {}

    }

}
