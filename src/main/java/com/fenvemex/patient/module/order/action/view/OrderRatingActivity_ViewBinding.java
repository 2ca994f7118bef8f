/*
 * Attaches the rating screen's five view fields by resource id when constructed and clears them on
 * unbind, so the activity's fields are set only between those two calls.
 */
package com.fenvemex.patient.module.order.action.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderRatingActivity_ViewBinding implements Unbinder {
    private OrderRatingActivity target;

    public OrderRatingActivity_ViewBinding(OrderRatingActivity target) {
        // The one-argument form binds against the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public OrderRatingActivity_ViewBinding(OrderRatingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the id is absent from the
        // layout or the view has another type.
        target.layout_rating_level = Utils.findRequiredViewAsType(source, R.id.layout_rating_level, "field 'layout_rating_level'", ViewGroup.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        OrderRatingActivity target = this.target;
        // Unbinding twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_rating_level = null;
        target.tv_state = null;
        target.edt_content = null;
        target.tv_limit = null;
        target.btn_submit = null;
    }
}
