/*
 * Feeds the bill detail list from a list of Record objects owned by the presenter. The adapter
 * stores the caller's list reference, so the caller changes the entries and then notifies the
 * adapter. Each row shows a signed, coloured amount, a title and a time. Tapping a row opens the
 * related order. setRvAdapter must be called with the wrapping LRecyclerViewAdapter before any
 * tap, because row positions are mapped back through it.
 */
package com.fenvemex.patient.module.bill.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.bill.model.Record;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

import java.util.List;

/**
 * <p>创建描述: 明细列表适配器</p>
 */
public class RecordBillRecyclerAdapter extends BaseRecyclerAdapter<RecordBillRecyclerAdapter.ViewHolder> {
    /**
     * The list object passed in by the caller; this class only reads it.
     */
    private final List<Record> dataList;

    /**
     * The wrapper adapter shown by the list; it stays null until setRvAdapter is called, and the
     * click handler needs it.
     */
    private LRecyclerViewAdapter rvAdapter;

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public RecordBillRecyclerAdapter(Context context, List<Record> dataList) {
        super(context);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Record getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Record record = getItem(position);
        boolean isNegative = record.isNegative();
        // The sign comes only from isNegative, since Math.abs drops any sign the amount carries:
        // money -5 with isNegative false shows "+" followed by the money string for 5.
        String moneyStr = (isNegative ? "-" : "+") +
                NumberUtils.getMoneyStr(Math.abs(record.getMoney()));
        holder.tv_money.setText(moneyStr);
        // Assumes the context is a BaseActivity; debits use main_import and credits use
        // main_price.
        holder.tv_money.setTextColor(((BaseActivity) context).getResColor(
                isNegative ? R.color.main_import : R.color.main_price));
        holder.tv_title.setText(record.getTitle());
        holder.tv_time.setText(record.getTime());
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_record_bill;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;

        ViewHolder(View view) {
            super(view);

            // getAdapterPosition counts rows of the wrapping adapter, so getRealPosition maps it
            // back to an index into dataList before the Record is looked up.
            view.setOnClickListener(v -> {
                Record record = getItem(
                        RefreshLoadMoreHelper.getInstance().getRealPosition(
                                getAdapterPosition(), rvAdapter));
                OrderHelper.getInstance().doView((BaseActivity) context, record.getOrderId());
            });
        }
    }
}
