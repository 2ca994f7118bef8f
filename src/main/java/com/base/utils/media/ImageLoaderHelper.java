/*
 * Keeps list scrolling smooth by pausing the activity's Glide requests while a list moves and
 * resuming them once it stops. It also clears Glide's memory and disk caches. It is a single
 * lazily created instance, and it uses ImageLoader.getGlide so the pause applies to the same
 * request manager that ImageLoader loads through.
 */
package com.base.utils.media;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;

import com.base.BaseData;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.bumptech.glide.Glide;

/**
 * 图片加载辅助类
 *
 */
public class ImageLoaderHelper implements BaseData {

    public static ImageLoaderHelper getInstance() {
        return ImageLoaderHelper.ImageLoaderHelperHolder.instance;
    }

    private static class ImageLoaderHelperHolder {
        private static final ImageLoaderHelper instance = new ImageLoaderHelper();
    }

    private ImageLoaderHelper() {}

    /**
     * 设置滚动加载监听器
     *
     * @param activity Activity实例
     * @param rv       RecyclerView实例
     */
    public void setScrollLoadListener(final BaseFrameActivity activity, RecyclerView rv) {
        if (rv == null) {
            return;
        }

        // addOnScrollListener works alongside any other RecyclerView scroll listeners. On an
        // AbsListView, setOnScrollListener replaces any listener already set.
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide rejects starting or managing requests for a destroyed activity, so scroll
                // events after the activity stops are ignored.
                if (!BaseUtils.isActivityRunning(activity)) {
                    return;
                }
                // Dragging and settling both pause loading. Requests queued during the pause start
                // only when the list becomes idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 恢复Request，从而加载图片
                    ImageLoader.getGlide(activity).resumeRequests();
                } else {
                    // 停止Request，停止加载图片
                    ImageLoader.getGlide(activity).pauseRequests();
                }
            }
        });
    }

    /**
     * 设置滚动加载监听器
     *
     * @param activity Activity实例
     * @param lv       ListView实例
     */
    public void setScrollLoadListener(final BaseFrameActivity activity, AbsListView lv) {
        if (lv == null) {
            return;
        }

        lv.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (!BaseUtils.isActivityRunning(activity)) {
                    return;
                }
                // SCROLL_STATE_IDLE resolves to the AbsListView.OnScrollListener constant, because
                // this anonymous class implements that interface.
                if (scrollState == SCROLL_STATE_IDLE) {
                    // 恢复Request，从而加载图片
                    ImageLoader.getGlide(activity).resumeRequests();
                } else {
                    // 停止Request，停止加载图片
                    ImageLoader.getGlide(activity).pauseRequests();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
            }
        });
    }

    /**
     * 清理内存缓存
     *
     * @param context Context实例
     */
    public void clearMemoryCache(Context context) {
        LogUtil.i("clearMemoryCache：" + context.getClass().getName());
        // Glide requires clearMemory to run on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 清理磁盘缓存
     *
     * @param context Context实例
     */
    public void clearDiskCache(Context context) {
        LogUtil.i("clearDiskCache：" + context.getClass().getName());
        // Glide requires clearDiskCache to run off the main thread, since it deletes files.
        Glide.get(context).clearDiskCache();
    }

}
