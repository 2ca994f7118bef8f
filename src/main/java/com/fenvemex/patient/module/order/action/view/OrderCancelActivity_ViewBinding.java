/*
 * Binds and releases the cancel screen's views: the constructor looks up each annotated field by
 * resource id, and unbind nulls them again.
 */
package com.fenvemex.patient.module.order.action.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderCancelActivity_ViewBinding implements Unbinder {
    private OrderCancelActivity target;

    public OrderCancelActivity_ViewBinding(OrderCancelActivity target) {
        // When no root view is given, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OrderCancelActivity_ViewBinding(OrderCancelActivity target, View source) {
        this.target = target;

        target.tv_customer_service = Utils.findRequiredViewAsType(source, R.id.tv_customer_service, "field 'tv_customer_service'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        OrderCancelActivity target = this.target;
        // A second unbind call throws rather than passing silently, because target is cleared on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_customer_service = null;
        target.tv_price = null;
        target.btn_submit = null;
    }
}
