/*
 * Drives an editable media picker grid. Each MFile is drawn in a RatioImageView, and entries that
 * MediaUtils.isAddTemp recognises as the add placeholder also show the add area, with the file's
 * remark as tips. Every tap, long press, delete or add gesture on a cell is forwarded to one
 * OnActionListener together with the holder, so reordering and removal are handled by the
 * listener's owner. The list is held by a final reference that this adapter never modifies, so the
 * owner changes it and refreshes the adapter.
 */
package com.fenvemex.patient.module.media.picker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.utils.VibratorHelper;
import com.base.view.RatioImageView;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.media.utils.MediaUtils;

import java.util.List;

public class MediaPickerRecyclerAdapter extends BaseRecyclerAdapter<MediaPickerRecyclerAdapter.ViewHolder> {
    private final List<MFile> data;

    private OnActionListener onActionListener;

    /**
     * Defaults to 1:1; the values are passed unchecked to setMediaViewSingle on every bind.
     */
    private int aspectX = 1;
    private int aspectY = 1;

    public MediaPickerRecyclerAdapter(Context context, List<MFile> data) {
        super(context);
        this.data = data;
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero cells.
        return data == null ? 0 : data.size();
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
        MediaUtils.setMediaViewSingle((BaseActivity) context, file, holder.img_content, aspectX, aspectY, View.INVISIBLE);
        // Both branches set the add area's visibility, so a recycled holder never keeps a stale
        // add area. INVISIBLE keeps its layout space, and only the placeholder gets its remark
        // shown in tv_tips.
        if(!MediaUtils.isAddTemp(file)){
            holder.layout_add.setVisibility(View.INVISIBLE);
        }else {
            holder.tv_tips.setText(file.getRemark());
            holder.layout_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getViewResourceId(int position) {
        return R.layout.item_media_picker;
    }


    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_content)
        RatioImageView img_content;
        @BindView(R.id.layout_delete)
        View layout_delete;
        @BindView(R.id.layout_add)
        View layout_add;
        @BindView(R.id.tv_tips)
        TextView tv_tips;

        ViewHolder(View v) {
            super(v);

            // Listeners are attached once per holder when it is created; while no OnActionListener
            // is set, every gesture is ignored.
            img_content.setOnClickListener(v1 -> {
                if (onActionListener != null) {
                    onActionListener.onViewClick(ViewHolder.this);
                }
            });

            // The vibration and drag start happen only when a listener exists, but true is
            // returned either way, so the long press is always consumed.
            img_content.setOnLongClickListener(v12 -> {
                if (onActionListener != null) {
                    VibratorHelper.getInstance().vibrate();
                    onActionListener.onDragStart(ViewHolder.this);
                }
                return true;
            });

            layout_delete.setOnClickListener(v1 -> {
                if (onActionListener != null) {
                    onActionListener.onDeleteClick(ViewHolder.this);
                }
            });

            layout_add.setOnClickListener(v1 -> {
                if (onActionListener != null) {
                    onActionListener.onAddClick(ViewHolder.this);
                }
            });
        }
    }

    /**
     * Every callback receives the holder rather than a position, leaving the receiver to read the
     * cell's current position. onDragStart is reached only from a long press on the image.
     */
    public interface OnActionListener {
        void onViewClick(ViewHolder viewHolder);

        void onAddClick(ViewHolder viewHolder);

        void onDeleteClick(ViewHolder viewHolder);

        void onDragStart(ViewHolder viewHolder);
    }


}
