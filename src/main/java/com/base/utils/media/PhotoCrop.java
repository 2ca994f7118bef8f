/*
 * Launches a uCrop crop screen for one image file through a fluent builder. with() wraps the
 * activity in an Option, and the setters store the source path, an optional output path and the
 * aspect ratio. start() checks the source, picks an output file, styles the crop screen with app
 * colours and starts UCrop, which returns its result to the activity under the stored request
 * code.
 */
package com.base.utils.media;

import android.net.Uri;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

/***
 * 图片裁剪工具类
 */
public class PhotoCrop implements BaseData {

    private PhotoCrop() {

    }

    public static Option with(BaseFrameActivity activity) {
        return new Option(activity);
    }

    public static class Option {
        private final BaseFrameActivity activity;
        private String sourcePath;
        private String outputPath;
        /**
         * Both aspect ratio parts default to 1, giving a square crop box until aspectXY replaces
         * them.
         */
        private int aspectX = 1;
        private int aspectY = 1;
        /**
         * Request code used when start() is called without an argument; start(int) overwrites it,
         * so the new code stays for later start() calls on the same Option.
         */
        private int requestCode = UCrop.REQUEST_CROP;

        private Option(BaseFrameActivity _activity) {
            this.activity = _activity;
        }

        /***
         * 源文件路径
         */
        public Option sourcePath(String _sourcePath) {
            this.sourcePath = _sourcePath;
            return this;
        }

        /***
         * 裁剪输出文件路径
         */
        public Option outputPath(String _outputPath) {
            this.outputPath = _outputPath;
            return this;
        }

        /***
         * 裁剪框比例，默认为1:1
         */
        public Option aspectXY(int _aspectX, int _aspectY) {
            this.aspectX = _aspectX;
            this.aspectY = _aspectY;
            return this;
        }

        /***
         * @param _requestCode 裁剪请求码
         */
        public void start(int _requestCode) {
            this.requestCode = _requestCode;
            start();
        }

        /***
         * 检测输入参数合法性并开启裁剪
         */
        public void start() {
            // Returns silently when the path is empty, the file is missing or it is a directory;
            // no crop starts and the caller gets no signal.
            if (BaseUtils.isEmpty(sourcePath)) return;
            File sourceFile = new File(sourcePath);
            if (!sourceFile.exists()) return;
            if (!sourceFile.isFile()) return;
            LogUtil.i("sourceFile：" + sourceFile);
            //输出文件
            File outputFile;
            if (BaseUtils.isEmpty(outputPath)) {
                String name = sourceFile.getName();//文件名（带扩展名）
                int endIndex = name.lastIndexOf(".");//扩展名起始下标
                String end = ".jpg";//默认扩展名
                // Only a dot after the first character counts as an extension: "IMG_1.png" gives
                // name "IMG_1" and end ".png", while "photo" or ".nomedia" keep the whole name and
                // get ".jpg"; the base plus "_crop" then goes through FileUtils.getDateName and
                // lands in BaseInfo.dirPhotoCrop.
                if (endIndex > 0) {//文件扩展名
                    //扩展名
                    end = name.substring(endIndex);
                    //除去扩展名主文件名
                    name = name.substring(0, endIndex);
                }
                //主文件名加上时间
                name = FileUtils.getDateName(name + "_crop");
                //补齐扩展名
                name += end;
                //初始化输出路径
                outputFile = new File(BaseInfo.dirPhotoCrop, name);

            } else {
                outputFile = new File(outputPath);
            }
            LogUtil.i("outputFile：" + outputFile);
            // mkdirs creates missing parent folders before uCrop writes the result; it returns
            // false when they already exist, so a logged false is not by itself an error.
            LogUtil.i("getOutputFile mkdirs：" + outputFile.getParentFile().mkdirs());
            //高级属性设置
            UCrop.Options options = new UCrop.Options();
            //状态栏
            options.setStatusBarColor(activity.getResColor(R.color.main_status_bar));
            //标题栏
            options.setToolbarColor(activity.getResColor(R.color.main_title_bar));
            //标题栏控件颜色
            options.setToolbarWidgetColor(activity.getResColor(R.color.main_title));
            //手势
            int gestureAll = UCropActivity.ALL;
            options.setAllowedGestures(gestureAll, gestureAll, gestureAll);
            //隐藏底部工具栏
            options.setHideBottomControls(true);
            UCrop.of(Uri.fromFile(sourceFile), Uri.fromFile(outputFile))
                    //配置参数
                    .withOptions(options)
                    //宽高比例设置
                    .withAspectRatio(aspectX, aspectY)
                    //开启裁剪 传入相应的标识码
                    .start(activity, requestCode);
        }
    }
}
