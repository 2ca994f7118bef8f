/*
 * Shows a list of Share entries as grid rows. Each row loads the entry's icon into an image view
 * through ImageLoader and puts its title in a text view. The list passed in is held by reference,
 * and item positions index straight into it. The row layout and view holder are supplied to the
 * base adapter through the override methods.
 */
package com.fenvemex.patient.module.share.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.share.model.Share;

import java.util.List;

public class ShareRecyclerAdapter extends BaseRecyclerAdapter<ShareRecyclerAdapter.ViewHolder> {
    private final List<Share> dataList;

    public ShareRecyclerAdapter(Context context, List<Share> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Share getItem(int position) {
        // Throws IndexOutOfBoundsException when the position is outside the list.
        return dataList.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // The context given to the constructor must be a BaseFrameActivity, because the image load
        // below casts it.
        Share item = getItem(position);
        //load image
        ImageLoader.with((BaseFrameActivity) context)
                .load(item.getIcon())
                .into(holder.img_icon);
        //set text
        holder.tv_title.setText(item.getTitle());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_share;
    }
}
