/*
 * Butter Knife binding that fills ServiceDetailActivity's container view and order button from the
 * layout and clears them on unbind.
 */
package com.fenvemex.patient.module.service.detail.view;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ServiceDetailActivity_ViewBinding implements Unbinder {

    private ServiceDetailActivity target;

    public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target) {
        // Searches the whole window from its decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public ServiceDetailActivity_ViewBinding(ServiceDetailActivity target, View source) {
        this.target = target;
        target.layout_fragment = Utils.findRequiredView(source, R.id.layout_fragment, "field 'layout_fragment'");
        target.btn_order = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_order'", Button.class);
    }

    @Override
    public void unbind() {
        ServiceDetailActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.layout_fragment = null;
        target.btn_order = null;
    }
}
