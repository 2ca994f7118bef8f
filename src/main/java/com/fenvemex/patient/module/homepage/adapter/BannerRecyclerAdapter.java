/*
 * Feeds the homepage banner carousel from a list the caller owns. getItemCount reports a
 * practically endless range once there are two or more banners, and getItem and setView fold any
 * position back onto the real list before loading the image.
 */
package com.fenvemex.patient.module.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.homepage.modle.Banner;

import java.util.List;

/**
 * 首页Banner列表适配器
 */
public class BannerRecyclerAdapter extends BaseRecyclerAdapter<BannerRecyclerAdapter.ViewHolder> {

    private final List<Banner> data;

    public BannerRecyclerAdapter(Context context, List<Banner> data) {
        super(context);
        this.data = data;
    }

    /** 真实数据的条数 */
    public int getItemCountReal() {
        return BaseUtils.getSize(data);
    }

    @Override
    public int getItemCount() {
        int itemCountReal = getItemCountReal();
        // With 3 banners the count is Integer.MAX_VALUE, and position 7 shows banner 7 % 3 = 1;
        // with 0 or 1 banner the real size is returned, so a lone banner does not scroll.
        return itemCountReal > 1 ? Integer.MAX_VALUE : itemCountReal;
    }

    @Override
    public Banner getItem(int position) {
        return data.get(position % getItemCountReal());
    }

    @Override
    public ViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Banner item = getItem(position % getItemCountReal());
        // The adapter's context must be a BaseFrameActivity, or this cast throws a
        // ClassCastException.
        ImageLoader.with((BaseFrameActivity) context)
                .load(item.getImg())
                .scaleRatio(1)
                .into(holder.img_content);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_banner;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_content)
        ImageView img_content;

        ViewHolder(View rootView) {
            super(rootView);
        }
    }
}
