/*
 * Fills each view field of OrderEditAccompanyActivity by looking up its id under a root view, and
 * clears them again on unbind. Ids without a type check fill the plain View rows, while the typed
 * lookups cast to TextView, EditText or Button. The binding keeps a reference to its target until
 * unbind, which nulls every field it set and can run only once.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderEditAccompanyActivity_ViewBinding implements Unbinder {
    private OrderEditAccompanyActivity target;

    /**
     * With no root given, lookups start at the window's decor view, so the content view must
     * already be set when this runs.
     */
    public OrderEditAccompanyActivity_ViewBinding(OrderEditAccompanyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OrderEditAccompanyActivity_ViewBinding(OrderEditAccompanyActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the source hierarchy; the quoted field
        // name appears in that error.
        target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
        // The typed variant also fails if the found view is not of the given class.
        target.tv_content_user = Utils.findRequiredViewAsType(source, R.id.tv_content_user, "field 'tv_content_user'", TextView.class);

        target.layout_address = Utils.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
        target.tv_content_address = Utils.findRequiredViewAsType(source, R.id.tv_content_address, "field 'tv_content_address'", TextView.class);

        target.layout_department = Utils.findRequiredView(source, R.id.layout_department, "field 'layout_department'");
        target.tv_content_department = Utils.findRequiredViewAsType(source, R.id.tv_content_department, "field 'tv_content_department'", TextView.class);

        target.layout_time = Utils.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
        target.tv_content_time = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'tv_content_time'", TextView.class);

        target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edt_description'", EditText.class);
        target.tv_content_price_suit = Utils.findRequiredViewAsType(source, R.id.tv_content_price_suit, "field 'tv_content_price_suit'", TextView.class);

        target.layout_coupon = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
        target.tv_content_coupon = Utils.findRequiredViewAsType(source, R.id.tv_content_coupon, "field 'tv_content_coupon'", TextView.class);
        target.tv_content_price_pay = Utils.findRequiredViewAsType(source, R.id.tv_content_price_pay, "field 'tv_content_price_pay'", TextView.class);

        // The field name and the id differ here: btn_submit is bound to btn_action_bottom.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        OrderEditAccompanyActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding stops holding the activity
        // even if a later step fails.
        this.target = null;

        // After this point, any activity code that touches these fields will get a
        // NullPointerException.
        target.layout_user = null;
        target.tv_content_user = null;

        target.layout_address = null;
        target.tv_content_address = null;

        target.layout_department = null;
        target.tv_content_department = null;

        target.layout_time = null;
        target.tv_content_time = null;

        target.edt_description = null;
        target.tv_content_price_suit = null;

        target.layout_coupon = null;
        target.tv_content_coupon = null;
        target.tv_content_price_pay = null;

        target.btn_submit = null;
    }
}
