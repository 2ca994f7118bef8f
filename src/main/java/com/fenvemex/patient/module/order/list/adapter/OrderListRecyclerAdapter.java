/*
 * Shows a list of orders as rows, one row per order, filling in service name, time, address and
 * price. State text and the action buttons are left to the OrderHelper singleton. The list is kept
 * by reference, so whoever owns it adds or removes orders and then calls the notify methods. Click
 * handling maps the clicked position through the wrapping LRecyclerViewAdapter, which must be
 * passed in with setRvAdapter before any row is clicked. The context is cast to BaseActivity both
 * when binding and when clicking, so the adapter must be built with one.
 */
package com.fenvemex.patient.module.order.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.address.model.Address;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.utils.OrderHelper;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

import java.util.List;

/**
 * 订单列表适配器
 */

public class OrderListRecyclerAdapter extends BaseRecyclerAdapter<OrderListRecyclerAdapter.ViewHolder> {
    /**
     * Shared with the caller, not copied. Changes the caller makes appear here once the adapter is
     * notified.
     */
    private final List<Order> dataList;
    /**
     * The wrapping adapter, kept only to turn a click position in the wrapped list back into an
     * index in dataList.
     */
    private LRecyclerViewAdapter rvAdapter;

    public OrderListRecyclerAdapter(Context context, List<Order> dataList) {
        super(context);
        this.dataList = dataList;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_order_list;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(dataList);
    }

    @Override
    public Order getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Order order = getItem(position);
        // Service and address may be null. The name is then cleared, and the address is formatted
        // as an empty string.
        ServiceDetail service = order.getService();
        Address address = order.getAddr();

        holder.tv_name.setText(service == null ? null : service.getName());

        // Casts context to BaseActivity. A plain Context would fail here with a
        // ClassCastException.
        OrderHelper.getInstance().refreshState((BaseActivity) context, order, holder.tv_state);

        String timeStr = context.getString(R.string.content_order_list_time, order.getTime());
        holder.tv_time.setText(BaseUtils.getIndentLineContent(timeStr, holder.tv_time));

        String addressStr = context.getString(R.string.content_order_list_address,
                address == null ? "" : address.getAddressFull());
        holder.tv_address.setText(BaseUtils.getIndentLineContent(addressStr, holder.tv_address));

        // The price is formatted twice: first as a money string, then placed into the row's price
        // label.
        String priceStr = context.getString(R.string.money, NumberUtils.getMoneyStr(order.getPricePay()));
        holder.tv_price.setText(context.getString(R.string.content_order_list_price, priceStr));

        // Both buttons and their containers are passed so OrderHelper can set them up for this
        // order's state.
        OrderHelper.getInstance().refreshAction((BaseActivity) context, order, true,
                holder.btn_action_left, holder.btn_action_right,
                holder.layout_line_action, holder.layout_action);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.layout_root)
        View layout_root;

        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_price)
        TextView tv_price;

        @BindView(R.id.layout_line_action)
        View layout_line_action;
        @BindView(R.id.layout_action)
        View layout_action;
        @BindView(R.id.btn_action_left)
        Button btn_action_left;
        @BindView(R.id.btn_action_right)
        Button btn_action_right;

        ViewHolder(View itemView) {
            super(itemView);

            // One listener serves the row and both buttons and chooses the action from the clicked
            // view's id.
            View.OnClickListener clickListener = view -> {
                BaseActivity activity = (BaseActivity) context;

                // The position reported by the holder belongs to the wrapping adapter. It is
                // mapped back before indexing dataList, so rvAdapter must already be set.
                int adapterPosition = RefreshLoadMoreHelper.getInstance()
                        .getRealPosition(getAdapterPosition(), rvAdapter);
                // The order is read at click time rather than captured when the row is bound, so
                // it matches the list as it is now.
                Order order = getItem(adapterPosition);

                switch (view.getId()) {
                    case R.id.layout_root:
                        OrderHelper.getInstance().doView(activity, order);
                        break;
                    case R.id.btn_action_left:
                        OrderHelper.getInstance().doActionLeft(activity, order);
                        break;
                    case R.id.btn_action_right:
                        OrderHelper.getInstance().doActionRight(activity, order);
                        break;
                }
            };

            layout_root.setOnClickListener(clickListener);
            btn_action_left.setOnClickListener(clickListener);
            btn_action_right.setOnClickListener(clickListener);
        }
    }
}
