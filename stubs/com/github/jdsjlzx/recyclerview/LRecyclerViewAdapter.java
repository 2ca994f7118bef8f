// Stand-in for LRecyclerViewAdapter (com.github.jdsjlzx): wraps an adapter and adds, in this order,
// the refresh header (position 0), the header views, the inner rows and the load-more footer.
package com.github.jdsjlzx.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_HEADER_FIRST = Integer.MIN_VALUE + 2;

    private final RecyclerView.Adapter innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private View refreshHeader;
    private View footerView;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        // 内部适配器的变化按偏移量转发
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                if (count == 1) notifyItemMoved(from + offset(), to + offset());
                else notifyDataSetChanged();
            }
        });
    }

    /** Called by LRecyclerView.setAdapter with its refresh header and footer. */
    void attach(View refreshHeader, View footerView) {
        this.refreshHeader = refreshHeader;
        this.footerView = footerView;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    int getInnerItemCount() {
        return innerAdapter.getItemCount();
    }

    private int offset() {
        return 1 + headerViews.size();
    }

    private boolean isInner(int position) {
        return position >= offset() && position < offset() + innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return offset() + innerAdapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_REFRESH_HEADER;
        if (position < offset()) return TYPE_HEADER_FIRST + position - 1;
        if (isInner(position)) return innerAdapter.getItemViewType(position - offset());
        return TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_REFRESH_HEADER) return wrap(parent, refreshHeader);
        if (viewType == TYPE_FOOTER) return wrap(parent, footerView);
        int index = viewType - TYPE_HEADER_FIRST;
        if (index >= 0 && index < headerViews.size()) return wrap(parent, headerViews.get(index));
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    // 头部/底部视图放进新的容器，原父容器先移除
    private RecyclerView.ViewHolder wrap(ViewGroup parent, View view) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            frame.addView(view);
        }
        return new RecyclerView.ViewHolder(frame) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isInner(position)) innerAdapter.onBindViewHolder(holder, position - offset());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (isInner(position)) innerAdapter.onBindViewHolder(holder, position - offset(), payloads);
    }

    private boolean isInnerType(RecyclerView.ViewHolder holder) {
        return holder.getItemViewType() >= TYPE_HEADER_FIRST + headerViews.size();
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (isInnerType(holder)) innerAdapter.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isInnerType(holder)) innerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (isInnerType(holder)) innerAdapter.onViewDetachedFromWindow(holder);
    }
}
