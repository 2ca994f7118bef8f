/*
 * Lists withdrawal records in a recycler view, one row per record. The base adapter inflates the
 * row layout, wraps it in a ViewHolder and calls setView for each position. setView reads the
 * record through getItem and shows the formatted amount, a state text chosen from the success and
 * fail flags, a color for that state, and the raw time.
 */
package com.fenvemex.patient.module.wallet.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.wallet.model.Record;
import com.fenvemex.patient.utils.NumberUtils;

import java.util.List;

public class RecordWithdrawMoneyRecyclerAdapter extends BaseRecyclerAdapter<RecordWithdrawMoneyRecyclerAdapter.ViewHolder> {

    private final List<Record> dataList;

    public RecordWithdrawMoneyRecyclerAdapter(Context context, List<Record> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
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
        boolean isSuccess = item.isSuccess();
        boolean isFail = item.isFail();
        holder.tv_money.setText(context.getString(R.string.money, NumberUtils.getMoneyStr(item.getMoney())));
        // Success wins if both flags are true; with success false and fail true the fail text
        // shows, and with both false the ongoing text shows.
        holder.tv_state.setText(isSuccess ? R.string.tips_withdraw_money_success : (isFail ? R.string.tips_withdraw_money_fail : R.string.tips_withdraw_money_ongoing));
        // Only success gets the main color; fail and ongoing are both red. The cast means this
        // adapter must be built with a BaseActivity as its context, or binding throws
        // ClassCastException.
        holder.tv_state.setTextColor(((BaseActivity)context).getResColor(isSuccess ? R.color.main_import : R.color.red));
        holder.tv_time.setText(item.getTime());
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_record_withdraw_money;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_time)
        TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
