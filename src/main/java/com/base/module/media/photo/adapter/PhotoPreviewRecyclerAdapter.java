/*
 * Binds each image path to a zoomable PhotoView page and shows a loading percentage over the page
 * while the image loads. setView records which holder shows each position, then starts a load
 * whose listener reports progress back through refreshProgress. Because holders are recycled,
 * refreshProgress checks the holder's tag against the position, so a holder that has moved on to
 * another page ignores callbacks meant for its old page. listenerMap and holderMap are both keyed
 * by adapter position.
 */
package com.base.module.media.photo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.media.ImageLoader;
import com.base.utils.media.interfaces.OnImageLoadListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * 图片预览界面的适配器
 */

public class PhotoPreviewRecyclerAdapter extends BaseRecyclerAdapter<PhotoPreviewRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, not copied.
     */
    private final List<String> data;

    /**
     * Holds one listener per position, created on first bind and reused on later binds of that
     * position. Each listener keeps the position it was created with; the holder last bound to
     * that position is looked up in holderMap.
     */
    private final SparseArray<OnImageLoadListener> listenerMap = new SparseArray<>();

    /**
     * Maps each position to the holder most recently bound to it; when a holder is rebound
     * elsewhere, the old position's entry still points at it, which is why refreshProgress checks
     * the tag.
     */
    private final SparseArray<ViewHolder> holderMap = new SparseArray<>();

    public PhotoPreviewRecyclerAdapter(Context context, List<String> list) {
        super(context);

        this.data = list;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public String getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_photo_preview;
    }

    @Override
    public ViewHolder getViewHolder(View convertView, int viewType) {
        return new ViewHolder(convertView);
    }

    @Override
    public void setView(final ViewHolder holder, final int position) {
        String photoPath = getItem(position);

        // The tag records which position this holder currently shows; refreshProgress compares
        // against it.
        holder.tv_loading.setTag(position);
        holderMap.put(position, holder);

        OnImageLoadListener listener = listenerMap.get(position);
        if (null == listener) {
            listener = new OnImageLoadListener() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtil.e("onStart");
                    refreshProgress(position, 0);
                }

                @Override
                public void onLoading(int progress) {
                    super.onLoading(progress);
                    LogUtil.i("onLoading：" + position + " " + progress);
                    refreshProgress(position, progress);
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    LogUtil.e("onSuccess");
                    refreshProgress(position, 100);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    LogUtil.e("onFailure");
                    refreshProgress(position, 100);
                }
            };
            listenerMap.put(position, listener);
        }
        // Every bind starts a load of the original image into this holder's PhotoView, with a
        // black placeholder, and reports through the position's listener.
        ImageLoader.with(((BaseFrameActivity) (context)))
                .load(photoPath)
                .placeholder(R.color.black)
                .isLoadOriginal(true)
                .listener(listener)
                .into(holder.img_content);
    }

    /**
     * Updates the loading overlay for a position only if that position's holder still shows it;
     * for example, if a holder bound to position 2 is rebound to 7, holderMap still maps 2 to it
     * but its tag is 7, so late progress for 2 is ignored.
     */
    private void refreshProgress(int index, int progress) {
        ViewHolder holder = holderMap.get(index);
        if (!BaseUtils.equals(holder.tv_loading.getTag(), index)) {
            return;
        }

        // Progress from 0 to 99 shows the percentage text and the bar; for 40, the text is the
        // tips_photo_loading format filled with "40".
        if (progress >= 0 && progress < 100) {
            holder.tv_loading.setText(context.getString(R.string.tips_photo_loading, String.valueOf(progress)));
            holder.tv_loading.setVisibility(View.VISIBLE);
            holder.progress_bar.setVisibility(View.VISIBLE);
        }

        // Both success and failure send 100, which hides the overlay; negative progress changes
        // nothing.
        if (progress >= 100) {
            holder.tv_loading.setVisibility(View.INVISIBLE);
            holder.progress_bar.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        /**
         * Public so the preview screen can reset this view's zoom when a page snaps into view.
         */
        public final PhotoView img_content;

        final View progress_bar;

        final TextView tv_loading;

        ViewHolder(View convertView) {
            super(convertView);

            img_content = convertView.findViewById(R.id.img_content);
            progress_bar = convertView.findViewById(R.id.progress_bar);
            tv_loading = convertView.findViewById(R.id.tv_loading);
        }
    }
}
