/*
 * Sets the fragment's rv_order field to the layout view with id rv_order and fails if that view is
 * missing or of another type. unbind clears the field and nulls target, so a second unbind throws
 * IllegalStateException.
 */
package com.fenvemex.patient.module.order.list.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvemex.patient.R;

public class OrderListFragment_ViewBinding implements Unbinder {
    private OrderListFragment target;

    public OrderListFragment_ViewBinding(OrderListFragment target, View source) {
        this.target = target;

        target.rv_order = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rv_order'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        OrderListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_order = null;
    }
}
