/*
 * View side of the order-time screen: it receives the date and time adapters to attach to its
 * lists, and a visibility value for the tips area.
 */
package com.fenvemex.patient.module.order.time.view;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.order.time.adapter.OrderDateRecyclerAdapter;
import com.fenvemex.patient.module.order.time.adapter.OrderTimeRecyclerAdapter;

public interface IOrderTimeView extends IBaseView {
    void setAdapter(OrderDateRecyclerAdapter dateAdapter, OrderTimeRecyclerAdapter timeAdapter);

    void refreshTipsVisible(int visible);
}
