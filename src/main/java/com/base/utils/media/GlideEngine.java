/*
 * Implements the EasyPhotos album's image-engine interface by sending every load through
 * ImageLoader.getGlide. MediaSelector passes the single instance to the album so its thumbnails
 * and previews are drawn with Glide.
 */
package com.base.utils.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Glide加载引擎类
 *
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * JVM class initialisation creates the instance exactly once, on the first getInstance call,
     * without explicit locking.
     */
    private static class InstanceHolder {
        private static final GlideEngine instance = new GlideEngine();
    }

    private GlideEngine() {}

    @Override
    public void loadPhoto(Context context, String url, ImageView imageView) {
        ImageLoader.getGlide(context)
                .load(url)

                // 默认淡入淡出
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String url, ImageView imageView) {
        // Forcing a bitmap decode keeps only the first frame, so an animated gif is shown as a
        // still picture here.
        ImageLoader.getGlide(context)
                .asBitmap() // 必须
                .load(url)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String url, ImageView imageView) {
        ImageLoader.getGlide(context)
                .asGif()
                .load(url)

                // 默认淡入淡出
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(Context context, String url, int width, int height) throws
            Exception {
        // submit(...).get() blocks the calling thread until the decode finishes and throws if it
        // fails. Glide rejects this blocking get on the main thread, so callers must run it in the
        // background.
        return ImageLoader.getGlide(context)
                .asBitmap()
                .load(url)
                .submit(width, height)
                .get();
    }

}
