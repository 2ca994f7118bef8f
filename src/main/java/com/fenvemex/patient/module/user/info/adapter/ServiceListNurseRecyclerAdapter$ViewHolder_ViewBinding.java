/*
 * Fills a nurse service-row holder's name, price and order-button fields by id from the row view,
 * and unbind nulls them once the holder is released.
 */
package com.fenvemex.patient.module.user.info.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ServiceListNurseRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ServiceListNurseRecyclerAdapter.ViewHolder target;

    public ServiceListNurseRecyclerAdapter$ViewHolder_ViewBinding(ServiceListNurseRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        // btn_order is required here, so a row layout without that id fails even when ordering is
        // hidden.
        target.btn_order = Utils.findRequiredViewAsType(source, R.id.btn_order, "field 'btn_order'", Button.class);
    }

    @Override
    public void unbind() {
        ServiceListNurseRecyclerAdapter.ViewHolder target = this.target;
        // A repeated unbind fails here rather than clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_name = null;
        target.tv_price = null;
        target.btn_order = null;
    }
}
