/*
 * Shows a RecyclerView list of MFile items, each drawn in a RatioImageView through
 * MediaUtils.setMediaViewSingle at the configured aspect ratio, with the visible count optionally
 * capped. Tapping a row opens MediaHelper's photo preview over the whole data list at that row's
 * position. The data, aspect ratio and cap are plain fields that are read when rows are counted or
 * bound, so setter calls show up only on later binds.
 */
package com.fenvemex.patient.module.media;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.media.MediaHelper;
import com.base.view.RatioImageView;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.media.utils.MediaUtils;

import java.util.List;

public class MediaListRecyclerAdapter extends BaseRecyclerAdapter<MediaListRecyclerAdapter.ViewHolder> {
    private List<MFile> data;

    private int aspectX = 1;
    private int aspectY = 1;

    /**
     * A value of zero or less means no cap; see getItemCount.
     */
    private int maxCount = -1;

    public MediaListRecyclerAdapter(Context context, List<MFile> data) {
        super(context);
        this.data = data;
    }

    /**
     * Only replaces the list reference; it does not notify the adapter itself.
     */
    public void setData(List<MFile> data) {
        this.data = data;
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        int size = BaseUtils.getSize(data);
        // With 12 files and maxCount 9 the list shows 9 rows; with maxCount 0, -1 or 20 it still
        // shows 12.
        if (maxCount > 0 && maxCount < size) {
            size = maxCount;
        }
        return size;
    }

    @Override
    public MFile getItem(int position) {
        return data.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        MFile file = getItem(position);

        // Non-positive values are reset and stored back, so setAspectXY(0, 3) renders square and
        // overwrites both fields with 1.
        if (aspectX <= 0 || aspectY <= 0) {
            aspectX = 1;
            aspectY = 1;
        }
        // The adapter's context must be a BaseActivity, or this cast throws.
        MediaUtils.setMediaViewSingle((BaseActivity) context, file, holder.img_content, aspectX, aspectY, View.INVISIBLE);
    }

    @Override
    public int getViewResourceId(int position) {
        return R.layout.item_media_list;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_content)
        RatioImageView img_content;


        ViewHolder(View v) {
            super(v);

            // The preview receives the full list, not the capped slice, so it can page beyond
            // maxCount. getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is no
            // longer bound.
            v.setOnClickListener(v1 -> {
                MediaHelper.getInstance().doPhotoPreview((BaseActivity) context, data, getAdapterPosition());
            });

        }
    }


}
