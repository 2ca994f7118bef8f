/*
 * Request options whose apply keeps the GlideOptions type, so chained calls on the stored defaults
 * stay GlideOptions.
 */
package com.base;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 保存的默认请求选项类型
 */
public final class GlideOptions extends RequestOptions {

    @Override
    @NonNull
    @CheckResult
    public GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // super.apply returns this object, or a clone of it when auto-clone is on, so the runtime
        // type stays GlideOptions and the cast holds.
        return (GlideOptions) super.apply(options);
    }
}
