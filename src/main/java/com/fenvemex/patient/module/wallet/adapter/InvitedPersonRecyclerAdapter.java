/*
 * Fills a recycler list of invited people from a list of wallet records, one row per record. The
 * base adapter takes the row layout from getViewResourceId, wraps each inflated row in a
 * ViewHolder from getViewHolder, and calls setView to fill it. setView reads the record at that
 * position through getItem and writes its title, user id, time and money into the row's four text
 * views.
 */
package com.fenvemex.patient.module.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.model.Record;
import com.fenvemex.patient.utils.NumberUtils;

import java.util.List;

public class InvitedPersonRecyclerAdapter extends BaseRecyclerAdapter<InvitedPersonRecyclerAdapter.ViewHolder> {

    private final List<Record> dataList;
    /**
     * Set from outside through setRvAdapter; nothing else in this class reads it.
     */
    private LRecyclerViewAdapter rvAdapter;

    public InvitedPersonRecyclerAdapter(Context context, List<Record> dataList) {
        super(context);
        this.dataList = dataList;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list as it is now, so a list changed by the caller
        // shows up on the next refresh.
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Record getItem(int pos) {
        // Goes straight to the list, so a position outside 0 to size minus one throws from
        // List.get.
        return dataList.get(pos);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Record item = getItem(position);
        holder.tv_title.setText(item.getTitle());
        // The user id and the time go into string resources as format arguments, so the
        // surrounding wording comes from the resources rather than from the record.
        holder.tv_content.setText(context.getString(R.string.content_invited_person_content, item.getUserId()));
        holder.tv_time.setText(context.getString(R.string.content_invited_person_time, item.getTime()));
        // The amount is first turned into text by NumberUtils.getMoneyStr and then placed into the
        // shared money format string.
        holder.tv_money.setText(context.getString(R.string.money, NumberUtils.getMoneyStr(item.getMoney())));

    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_invited_person;
    }

    /**
     * The fields stay package-private and non-final because the generated binding class writes and
     * later nulls them.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_money)
        TextView tv_money;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
