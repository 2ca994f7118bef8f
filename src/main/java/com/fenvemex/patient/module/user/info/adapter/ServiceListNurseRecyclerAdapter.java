/*
 * Lists a nurse's services with name and price, and can show an order button on each row.
 * NumberUtils builds the price text from both the base and the current price. Pressing a row's
 * button opens ServiceDetailActivity for that service, passing the nurse set through setNurse.
 */
package com.fenvemex.patient.module.user.info.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.service.detail.view.ServiceDetailActivity;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.NumberUtils;

import java.util.List;

public class ServiceListNurseRecyclerAdapter extends BaseRecyclerAdapter<ServiceListNurseRecyclerAdapter.ViewHolder> {
    private final List<ServiceDetail> data;
    private User nurse;
    /**
     * Read only when a holder is created, so setCanOrder must run before the list first creates
     * rows; holders made earlier keep their old button visibility.
     */
    private boolean isCanOrder;

    public ServiceListNurseRecyclerAdapter(Context context, List<ServiceDetail> data) {
        super(context);
        this.data = data;
    }

    public void setNurse(User nurse) {
        this.nurse = nurse;
    }

    public void setCanOrder(boolean canOrder) {
        isCanOrder = canOrder;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public ServiceDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        ServiceDetail item = getItem(position);
        //set text
        holder.tv_name.setText(item.getName());
        holder.tv_price.setText(NumberUtils.getMoneyChar(context, item.getPrice(), item.getPriceCurrent()));
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_service_list_nurse;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.btn_order)
        Button btn_order;

        public ViewHolder(View itemView) {
            super(itemView);
            // btn_order is used right after super(itemView), so the base holder must have bound
            // the fields by then.
            btn_order.setVisibility(isCanOrder ? View.VISIBLE : View.GONE);
            btn_order.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // getAdapterPosition is negative (RecyclerView.NO_POSITION) when the holder is no
                // longer tied to an item, such as after removal; the click is then ignored.
                if (position < 0) {
                    return;
                }
                ServiceDetail item = getItem(position);
                // context must be a BaseActivity; nurse is whatever setNurse last stored, and is
                // null if setNurse was never called.
                ServiceDetailActivity.startActivity((BaseActivity) context, item, nurse);
            });
        }
    }
}
