/*
 * Shows income records from invitations in a recycler list, one row per record. The base adapter
 * inflates the row layout from getViewResourceId, builds a ViewHolder, and then calls setView for
 * each position. setView reads the record through getItem and picks which of two labels to show
 * from the record's indirect-invite flag, then fills the title, user id text, time and money.
 */
package com.fenvemex.patient.module.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.model.Record;
import com.fenvemex.patient.utils.NumberUtils;

import java.util.List;

public class RecordIncomeInviteRecyclerAdapter extends BaseRecyclerAdapter<RecordIncomeInviteRecyclerAdapter.ViewHolder> {

    private final List<Record> dataList;

    public RecordIncomeInviteRecyclerAdapter(Context context, List<Record> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // Counts the shared list the caller passed in, with no copy made.
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Record getItem(int pos) {
        return dataList.get(pos);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Record item = getItem(position);
        // Read once so that both label views below are decided by the same value.
        boolean isInviteIndirect = item.isInviteIndirect();

        holder.tv_title.setText(item.getTitle());
        // Exactly one label is visible for any record: a direct invite shows the user label, and
        // an indirect one (flag true) shows the indirect label. Because rows are reused, both
        // views must be set on every bind, or a label left over from an earlier record could stay
        // visible.
        holder.layout_label_invite_user.setVisibility(isInviteIndirect ? View.GONE : View.VISIBLE);
        holder.layout_label_invite_indirect.setVisibility(isInviteIndirect ? View.VISIBLE : View.GONE);
        // The user id goes into a format string from the resources, not shown as bare text.
        holder.tv_content.setText(context.getString(R.string.content_record_income_invite, item.getUserId()));
        // The time is shown as the record holds it, without a format string.
        holder.tv_time.setText(item.getTime());
        holder.tv_money.setText(context.getString(R.string.money, NumberUtils.getMoneyStr(item.getMoney())));
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_record_income_invite;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.layout_label_invite_user)
        TextView layout_label_invite_user;
        @BindView(R.id.layout_label_invite_indirect)
        TextView layout_label_invite_indirect;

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
