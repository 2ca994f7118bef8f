/*
 * Binds AddressListActivity's RecyclerView and bottom button, searching either the decor view or a
 * given root, and sets both fields to null on unbind.
 */
package com.fenvemex.patient.module.address.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    public AddressListActivity_ViewBinding(AddressListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        this.target = target;
        target.rv_address = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rv_address'", RecyclerView.class);
        // btn_add is the layout's btn_action_bottom; a missing view or one of the wrong type
        // throws at bind time.
        target.btn_add = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_add'", Button.class);
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_address = null;
        target.btn_add = null;
    }
}
