/*
 * RecyclerView adapter for the message list that renders each Message with a single row layout and
 * leaves the title and order text to MessageHelper. The list is held by reference, so the caller's
 * changes appear after a notify. A click maps the adapter position to a data index through the
 * wrapping LRecyclerViewAdapter, runs the message's action and marks the message read.
 */
package com.fenvemex.patient.module.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.message.model.Message;
import com.fenvemex.patient.module.message.utils.MessageHelper;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageListRecyclerAdapter extends BaseRecyclerAdapter<MessageListRecyclerAdapter.ViewHolder> {

    private final List<Message> dataList;
    /**
     * This is the wrapping adapter set by setRvAdapter. The click handler reads it at click time
     * to turn adapter positions into data indexes.
     */
    private LRecyclerViewAdapter rvAdapter;

    public MessageListRecyclerAdapter(Context context, List<Message> dataList) {
        super(context);
        this.dataList = dataList;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getViewResourceId(int position) {
        return R.layout.item_message_list;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Message getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View itemView, int position) {
        return new ViewHolder(itemView);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Message vo = getItem(position);
        // Both casts require the adapter's context to be a BaseActivity; otherwise a
        // ClassCastException is thrown.
        MessageHelper.getInstance().refreshTitle((BaseActivity) context, vo, holder.tv_title);
        holder.tv_time.setText(vo.getTime());
        holder.tv_content.setText(vo.getContent());
        MessageHelper.getInstance().refreshOrder((BaseActivity) context, vo, holder.tv_order);
        // The unread marker is shown only while isUnread is true. INVISIBLE keeps its space in the
        // row.
        holder.layout_new.setVisibility(vo.isUnread() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * It is an inner class so its click handler can reach the enclosing adapter's rvAdapter,
     * context and getItem.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.tv_time) TextView tv_time;
        @BindView(R.id.tv_content) TextView tv_content;
        @BindView(R.id.tv_order) TextView tv_order;
        @BindView(R.id.layout_new) View layout_new;

        ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                int pos = RefreshLoadMoreHelper.getInstance().getRealPosition(getAdapterPosition(), rvAdapter);
                Message vo = MessageListRecyclerAdapter.this.getItem(pos);
                MessageHelper.getInstance().doAction((BaseActivity) MessageListRecyclerAdapter.this.context, vo);
                // The message is marked read after its action runs, and the row is rebound so that
                // setView hides the unread marker.
                vo.setUnread(false);
                MessageListRecyclerAdapter.this.notifyItemChanged(pos);
            });
        }
    }
}
