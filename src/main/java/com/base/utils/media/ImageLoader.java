/*
 * Fluent builder that collects image options for one activity and turns them into a single Glide
 * request. with() creates an Option, and a load overload sets the model. The setters change flags,
 * and into() turns them into RequestOptions. into() then chooses a gif, bitmap or drawable decode
 * and rewrites string models to sized URLs. Only when a listener is set does it add
 * download-progress tracking and a target that reports start, success and failure. loadAvatar is a
 * preset of this chain, and getGlide is shared with GlideEngine and ImageLoaderHelper.
 */
package com.base.utils.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.widget.ImageView;

import com.base.BaseData;
import com.base.GlideApp;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.media.interfaces.OnImageLoadListener;
import com.base.view.RatioImageView;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

/**
 * 图片加载辅助类
 *
 */
public class ImageLoader implements BaseData {

    private ImageLoader() {}

    /**
     * Package-private so the other helpers in this package use the same GlideApp request manager,
     * which is tied to the lifecycle of the given context.
     */
    static RequestManager getGlide(Context context) {
        return GlideApp.with(context);
    }

    public static Option with(@NonNull BaseFrameActivity activity) {
        return new Option(activity);
    }

    /**
     * Avatar preset: circle crop, with the default avatar drawable as both placeholder and error
     * image.
     */
    public static void loadAvatar(BaseFrameActivity activity, String data, ImageView imageView) {
        ImageLoader.with(activity)
                .load(data)
                .isRound(true)
                .placeholder(R.drawable.icon_avatar_default)
                .error(R.drawable.icon_avatar_default)
                .into(imageView);
    }

    public static class Option {

        private final BaseFrameActivity activity;
        private Object model;
        /**
         * Defaults come from the BaseData constants. placeholder() and error() override them, and
         * loading an int resource id resets them to transparent.
         */
        private int loadingResId = IMAGE_LOADING_PLACEHOLDER;
        private int errorResId = IMAGE_LOADING_ERROR;

        /**
         * 是否缓存
         */
        private boolean isCache = true;
        /**
         * 是否Gif
         */
        private boolean isGif = false;

        /**
         * Rounded corners with the R.dimen.corners radius. isRound and a custom transform both
         * take precedence over it in into().
         */
        private boolean isCorner = false;

        private boolean isRound = false;

        /**
         * When true, formatUrl passes a width and height of 0 instead of the size derived from the
         * screen.
         */
        private boolean isLoadOriginal = false;

        /**
         * 缩放比例
         */
        private int scaleRatio = 4;

        private OnImageLoadListener listener;

        private Transformation<Bitmap> transformation;

        /**
         * Records whether isGif was called at all. Without a call Glide chooses the decode.
         * isGif(true) forces a gif decode and isGif(false) forces a bitmap decode.
         */
        private boolean isSetupGif = false;

        private Option(BaseFrameActivity activity) {
            this.activity = activity;
        }

        private Option loadGeneric(Object model) {
            // An int passed to load arrives boxed as Integer and is treated as a local resource,
            // so both placeholders become transparent. A placeholder() or error() call made after
            // load still overrides this.
            if (model instanceof Integer) {
                loadingResId = R.color.transparent;
                errorResId = R.color.transparent;
            }
            // An MFile that comes in through load(Object) is swapped for its preview path, so it
            // becomes a String model and gets URL resizing in into().
            if (model instanceof MFile) {
                return load((MFile) model);
            }
            this.model = model;
            return this;
        }

        public Option load(Object data) {
            return loadGeneric(data);
        }

        public Option load(String data) {
            return loadGeneric(data);
        }

        public Option load(@RawRes @DrawableRes int data) {
            return loadGeneric(data);
        }

        public Option load(File data) {
            return loadGeneric(data);
        }

        public Option load(MFile data) {
            // Delegates to the String overload with the preview path, so the path is resized and
            // tracked like any other URL.
            return load(data.getPreviewPath());
        }

        public Option placeholder(@RawRes @DrawableRes int placeholderResId) {
            this.loadingResId = placeholderResId;
            return this;
        }

        public Option error(@RawRes @DrawableRes int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public Option isCache(boolean isCache) {
            this.isCache = isCache;
            return this;
        }

        public Option isGif(boolean isGif) {
            this.isGif = isGif;
            this.isSetupGif = true;
            return this;
        }

        public Option isCorner(boolean isCorner) {
            this.isCorner = isCorner;
            return this;
        }

        public Option isRound(boolean isRound) {
            this.isRound = isRound;
            return this;
        }

        public Option transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public Option isLoadOriginal(boolean isLoadOriginal) {
            this.isLoadOriginal = isLoadOriginal;
            return this;
        }

        public Option scaleRatio(int scaleRatio) {
            this.scaleRatio = scaleRatio;
            return this;
        }

        public Option listener(@NonNull OnImageLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public void into(ImageView imageView) {
            // When the activity is not running nothing happens at all: no placeholder is shown and
            // no listener method is called.
            if (!BaseUtils.isActivityRunning(activity)) {
                return;
            }

            RequestOptions requestOptions = new RequestOptions();
            // 默认占位图片
            requestOptions.placeholder(loadingResId);
            // 错误占位图片
            requestOptions.error(errorResId);
            // 是否缓存
            if (!isCache) {
                // Turning caching off bypasses both the memory cache and the disk cache for this
                // request.
                requestOptions.skipMemoryCache(true);
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
            }
            // Gif 图片优先级特殊处理
            if (isGif) {
                requestOptions.priority(Priority.HIGH);
            }

            // Precedence comes from assignment order, since each later assignment wins: a custom
            // transform beats isRound, and isRound beats isCorner.
            Transformation transformation = null;
            if (isCorner) {
                transformation = new RoundedCorners(activity.getResDimension(R.dimen.corners));
            }
            if (isRound) {
                transformation = new CircleCrop();
            }
            if (this.transformation != null) {
                transformation = this.transformation;
            }
            if (transformation != null) {
                // optionalTransform applies the transform where Glide supports it and skips other
                // resource types instead of failing. The WebP line extends the same corners or
                // circle to animated WebP drawables.
                requestOptions.optionalTransform(transformation);
                requestOptions.optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(transformation));
            }

            RequestManager requestManager = getGlide(activity);

            RequestBuilder builder;
            boolean isBitmap = false;

            // Decode table: isGif never called gives asDrawable, isGif(true) gives asGif, and
            // isGif(false) gives asBitmap with isBitmap set.
            if (isSetupGif) {
                if (isGif) {
                    builder = requestManager.asGif();
                } else {
                    builder = requestManager.asBitmap();
                    isBitmap = true;
                }
            } else {
                builder = requestManager.asDrawable();
            }

            // The transition type must match the decode type. A bitmap request needs
            // BitmapTransitionOptions, while a gif result is a Drawable, so the drawable
            // transition serves both the gif and default cases.
            if (isBitmap) {
                builder.transition(BitmapTransitionOptions.withCrossFade());
            } else {
                builder.transition(DrawableTransitionOptions.withCrossFade());
            }

            // A half-size version of the image is loaded too and shown until the full one is
            // ready.
            builder.thumbnail(0.5f);
            builder.apply(requestOptions);
            if (model instanceof String) {
                // The progress listener is registered under the rewritten URL, because that is the
                // URL actually requested and matched by ProgressManager.
                String url = formatUrl((String) model, imageView);
                // 设置进度监听
                if (listener != null) {
                    if (BaseUtils.isWebUrl(url)) {
                        // Only web URLs are tracked, since ProgressManager watches network
                        // responses. Local paths still get onStart, onSuccess and onFailure from
                        // the target.
                        ProgressManager.getInstance().addResponseListener(url, new ProgressListener() {
                            @Override
                            public void onProgress(ProgressInfo progressInfo) {
                                int progress = progressInfo.getPercent();
                                // The percent is clamped to 0..100 before it reaches the listener,
                                // so a reported -1 becomes 0 and 120 becomes 100.
                                if (progress < 0) {
                                    progress = 0;
                                }
                                if (progress > 100) {
                                    progress = 100;
                                }
                                listener.onLoading(progress);
                            }

                            @Override
                            public void onError(long id, Exception e) {

                            }
                        });
                    }
                }
                builder.load(url);
            } else {
                builder.load(model);
            }

            if (listener != null) {
                // With a listener, the custom target forwards load events to it. The target's type
                // follows isBitmap, so a gif result goes to the drawable target.
                builder.into(getImageViewTarget(isBitmap, listener, imageView));
            } else {
                builder.into(imageView);
            }
        }

        /**
         * Example: screen width 1080 and scaleRatio 4 give w = 270 and h = 270. A RatioImageView
         * with aspect x = 4 and y = 3 gives h = 270 * 3 / 4 = 202. With isLoadOriginal set, both
         * values stay 0.
         */
        private String formatUrl(String url, ImageView imageView) {
            int w = 0;
            int h = 0;

            if (!isLoadOriginal) {
                w = SizeUtils.getScreenWidth() / scaleRatio;
                h = w;

                if (imageView instanceof RatioImageView) {
                    RatioImageView ratioImageView = (RatioImageView) imageView;
                    int ax = ratioImageView.getAspectX();
                    int ay = ratioImageView.getAspectY();
                    h = w * ay / ax;
                }
            }

            return BaseUtils.formatPhotoUrl(url, w, h);
        }

        /**
         * Each override calls super first, so the view already shows the placeholder, result or
         * error image before the listener hears about it.
         */
        private ImageViewTarget getImageViewTarget(boolean isBitmap, OnImageLoadListener listener, ImageView imageView) {
            if (isBitmap) {
                return new BitmapImageViewTarget(imageView) {
                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        listener.onStart();
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        listener.onSuccess();
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        listener.onFailure();
                    }
                };
            }
            return new DrawableImageViewTarget(imageView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    listener.onStart();
                }

                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(resource, transition);
                    listener.onSuccess();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    listener.onFailure();
                }
            };
        }

    }

}
