/*
 * Butter Knife binding that looks up the activity's five views by id and stores them in its
 * fields, then nulls them again on unbind.
 */
package com.fenvemex.patient.module.order.coupon.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderCouponActivity_ViewBinding implements Unbinder {
    private OrderCouponActivity target;

    public OrderCouponActivity_ViewBinding(OrderCouponActivity target) {
        // The window's decor view is the root searched for every id.
        this(target, target.getWindow().getDecorView());
    }

    public OrderCouponActivity_ViewBinding(OrderCouponActivity target, View source) {
        this.target = target;

        // This row is bound as a plain View with no type check. The others are cast to their field
        // types, and a missing id throws.
        target.layout_not_use = Utils.findRequiredView(source, R.id.layout_not_use, "field 'layout_not_use'");
        target.img_not_use = Utils.findRequiredViewAsType(source, R.id.img_not_use, "field 'img_not_use'", ImageView.class);
        target.rv_coupon = Utils.findRequiredViewAsType(source, R.id.rv_coupon, "field 'rv_coupon'", RecyclerView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // The btn_submit field is bound to the btn_action_bottom id.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        OrderCouponActivity target = this.target;
        // Unbinding a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_not_use = null;
        target.img_not_use = null;
        target.rv_coupon = null;
        target.tv_price = null;
        target.btn_submit = null;
    }
}
