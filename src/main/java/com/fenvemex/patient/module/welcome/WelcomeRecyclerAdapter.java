/*
 * Adapter that shows one drawable resource id per page: every position inflates item_welcome and
 * loads its id into that layout's image view through ImageLoader.
 */
package com.fenvemex.patient.module.welcome;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

import java.util.List;

public class WelcomeRecyclerAdapter extends BaseRecyclerAdapter<WelcomeRecyclerAdapter.ViewHolder> {

    /**
     * Keeps the caller's list itself, not a copy; the item count comes from BaseUtils.getSize on
     * it.
     */
    private final List<Integer> data;

    public WelcomeRecyclerAdapter(Context context, List<Integer> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public Integer getItem(int position) {
        // Reads straight from the list, so a position outside the list throws
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public WelcomeRecyclerAdapter.ViewHolder getViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_welcome;
    }

    @Override
    public void setView(WelcomeRecyclerAdapter.ViewHolder holder, int position) {
        Integer item = getItem(position);
        // The context is cast to BaseActivity, so an adapter built with any other context type
        // throws ClassCastException here when the first item is bound.
        ImageLoader.with((BaseActivity) context)
                .load(item)
                .into(holder.img_content);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_content)
        ImageView img_content;

        ViewHolder(View view) {
            super(view);
        }
    }
}
