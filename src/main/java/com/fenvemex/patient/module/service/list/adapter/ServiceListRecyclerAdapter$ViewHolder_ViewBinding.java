/*
 * Butter Knife binding that looks up a service list row's icon, name, price, summary and event
 * label views inside the row view and clears them on unbind.
 */
package com.fenvemex.patient.module.service.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ServiceListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ServiceListRecyclerAdapter.ViewHolder target;

    public ServiceListRecyclerAdapter$ViewHolder_ViewBinding(ServiceListRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the row or the view has a different type,
        // so the row layout must contain all five ids.
        target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_resume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tv_resume'", TextView.class);
        target.tv_label_event = Utils.findRequiredViewAsType(source, R.id.tv_label_event, "field 'tv_label_event'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceListRecyclerAdapter.ViewHolder target = this.target;
        // Unbinding twice throws because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.img_icon = null;
        target.tv_name = null;
        target.tv_price = null;
        target.tv_resume = null;
        target.tv_label_event = null;
    }
}
