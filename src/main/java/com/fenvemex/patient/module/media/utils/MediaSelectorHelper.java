/*
 * Shows a bottom popup with a title, a description and an image, letting the user take a photo or
 * pick from the album, then passes the result to the caller's MediaSelector callback. Inflated
 * popup views are cached per activity in a static map, so repeated calls for one activity reuse
 * one view. cancel drops that activity's entry. Each show call rebinds the texts, the image and
 * the click listeners before the window is built and shown through PopWindowHelper.
 */
package com.fenvemex.patient.module.media.utils;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.ViewGroup;

import com.base.BaseData;
import com.base.utils.PopWindowHelper;
import com.base.utils.media.ImageLoader;
import com.base.utils.media.MediaSelector;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

import java.util.HashMap;
import java.util.Map;

/**
 * mediaSelector选择辅助类
 */
public class MediaSelectorHelper implements BaseData {

    /**
     * Keyed by activity. An entry holds both the activity and its inflated view until cancel
     * removes it.
     */
    private static final Map<BaseActivity, View> viewMap = new HashMap<>();

    private MediaSelectorHelper() {
    }

    public static MediaSelectorHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void cancel(BaseActivity activity) {
        if (viewMap != null) {
            viewMap.remove(activity);
        }
    }

    /**
     * 弹出拍照/相册选择窗口
     */
    public void show(BaseActivity activity,
                     CharSequence title, CharSequence desc,
                     Object obj, int maxNum,
                     MediaSelector.Callback callback) {
        View view = viewMap.get(activity);
        if (view == null) {
            view = View.inflate(activity, R.layout.layout_media_selector, null);
            viewMap.put(activity, view);
        }

        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_desc = view.findViewById(R.id.tv_tips);
        ImageView img = view.findViewById(R.id.img_tips);
        View layout_camera = view.findViewById(R.id.layout_camera);
        View layout_album = view.findViewById(R.id.layout_album);
        View layout_cancel = view.findViewById(R.id.layout_cancel);

        tv_title.setText(title);
        tv_desc.setText(desc);
        ImageLoader.with(activity).load(obj)
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .into(img);

        // One listener serves all three rows. Camera and album each start MediaSelector, cancel
        // matches no case, and every click then dismisses the popup.
        final View.OnClickListener listener = v -> {
            switch (v.getId()) {
                case R.id.layout_camera:
                    MediaSelector.with(activity).startCamera(callback);
                    break;
                case R.id.layout_album:
                    // Album mode turns off showCamera and caps the selection at maxNum.
                    MediaSelector.with(activity)
                            .showCamera(false)
                            .maxNum(maxNum)
                            .start(callback);
                    break;
            }
            PopWindowHelper.getInstance().dismiss(activity);
        };

        layout_camera.setOnClickListener(listener);
        layout_album.setOnClickListener(listener);
        layout_cancel.setOnClickListener(listener);

        // The window is built on every call from the cached view, stretched to full height with
        // clipping off, then anchored to the bottom of the activity's root view.
        PopWindowHelper.getInstance().build(activity, view, true);
        PopWindowHelper.getInstance().setHeight(activity, ViewGroup.LayoutParams.MATCH_PARENT);
        PopWindowHelper.getInstance().setClippingEnabled(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * The holder class creates the instance lazily on the first getInstance call, and Java class
     * loading makes that creation thread safe.
     */
    private static class InstanceHolder {
        private static final MediaSelectorHelper instance = new MediaSelectorHelper();
    }

}
