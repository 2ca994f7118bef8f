/*
 * Gives RecyclerView adapters a fixed template. onCreateViewHolder inflates the layout id returned
 * by getViewResourceId and wraps it with getViewHolder. onBindViewHolder attaches the shared click
 * listener and then hands the row to setView. Subclasses supply getItemCount from
 * RecyclerView.Adapter, plus getItem, the layout, the holder and the binding. The click listener
 * is adapter-wide state set through setOnItemClickListener, and it reaches a row only when that
 * row is bound, so rows bound before it was set get it only when rebound.
 */
package com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.interfaces.OnRecyclerViewItemClickListener;

import butterknife.ButterKnife;

/**
 * RecyclerView 适配器基类：子类提供布局、ViewHolder 和绑定
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;

    private OnRecyclerViewItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public abstract Object getItem(int position);

    public abstract int getViewResourceId(int viewType);

    public abstract VH getViewHolder(View view, int viewType);

    public abstract void setView(VH holder, int position);

    /**
     * 由 RecyclerViewHelper.setItemClickListener 设置，绑定时挂到每一行
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout params of the layout root are applied.
        View view = LayoutInflater.from(context).inflate(getViewResourceId(viewType), parent, false);
        return getViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (onItemClickListener != null) {
            // The lambda reads the field again at click time, so setting the listener to null
            // silences rows that are still on screen. It passes the holder rather than the bound
            // position, so the receiver reads the row's current position.
            holder.itemView.setOnClickListener(v -> {
                // A row that is being removed or rebound has no position to look up.
                if (onItemClickListener != null && holder.getAdapterPosition() >= 0) {
                    onItemClickListener.onItemClick(holder);
                }
            });
        }
        setView(holder, position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            // 填充子类 @BindView 字段
            ButterKnife.bind(this, itemView);
        }
    }
}
