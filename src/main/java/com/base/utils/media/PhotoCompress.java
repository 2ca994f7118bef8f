/*
 * Wraps Luban compression of a list of image paths. It sets a size threshold, the output
 * directory, a gif filter and a naming rule, and forwards Luban's start, success and error events
 * to Callback. sourcePath must be set before start runs, and start(Callback) stores the callback
 * before launching. The output directory is created in onStart.
 */
package com.base.utils.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.utils.LogUtil;

import java.io.File;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

/**
 * 图片压缩
 *
 */
public class PhotoCompress implements BaseData {

    private PhotoCompress() {}


    public static Option with(@NonNull BaseFrameActivity activity) {
        return new Option(activity);
    }

    public static class Option {

        private final BaseFrameActivity activity;
        private List<String> pathList;
        private Callback callback;

        private Option(BaseFrameActivity activity) {
            this.activity = activity;
        }

        public Option sourcePath(List<String> pathList) {
            this.pathList = pathList;
            return this;
        }

        public void start(Callback callback) {
            this.callback = callback;
            start();
        }

        public void start() {
            // Calling start() with no callback stored does nothing.
            if (callback == null) {
                return;
            }

            Luban.with(activity)
                    .load(pathList)
                    .ignoreBy(300)
                    .setTargetDir(BaseInfo.dirPhotoCompress.getAbsolutePath())
                    // 控制Alpha渲染
                    .setFocusAlpha(true)
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            // Empty paths and gifs in any letter case are excluded from
                            // compression, which keeps animations intact.
                            return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                        }
                    })
                    .setRenameListener(new OnRenameListener() {
                        @Override
                        public String rename(String filePath) {
                            String name = new File(filePath).getName();

                            String extension = ".jpg";
                            // Example: "IMG_1.png" becomes "IMG_1_compress_" plus the timestamp
                            // plus ".png". A name with no dot, or whose only dot is its first
                            // character, is kept whole and ".jpg" is added.
                            int suffixIndex = name.lastIndexOf(".");
                            if (suffixIndex > 0) {
                                extension = name.substring(suffixIndex);
                                name = name.substring(0, suffixIndex);
                            }

                            return FileUtils.getDateName(name + "_compress") + extension;
                        }
                    })
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // The mkdirs call sits inside the log argument, so removing this log
                            // line would also drop the directory creation. It logs false when the
                            // directory already exists.
                            LogUtil.i("PhotoCompress mkdirs：" + BaseInfo.dirPhotoCompress.mkdirs());
                            callback.onStart();
                        }

                        @Override
                        public void onSuccess(File file) {
                            callback.onSuccess(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            callback.onError(e);
                        }
                    })
                    .launch();
        }

    }

    /**
     * Empty defaults let callers override only the events they need.
     */
    public static abstract class Callback {

        public void onStart() {}

        public void onSuccess(File file) {}

        public void onError(Throwable e) {}

    }

}
