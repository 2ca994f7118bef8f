/*
 * Assigns the fragment's annotated fields from views in its inflated layout, and clears them again
 * on unbind.
 */
package com.fenvemex.patient.module.order.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderFragment_ViewBinding implements Unbinder {
    private OrderFragment target;

    public OrderFragment_ViewBinding(OrderFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the message names the field.
        target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);
        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
        target.tv_tips_login = Utils.findRequiredViewAsType(source, R.id.tv_tips_login, "field 'tv_tips_login'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderFragment target = this.target;
        // Clearing target first makes a second unbind fail rather than null the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_type = null;
        target.vp_content = null;
        target.tv_tips_login = null;
    }
}
