/*
 * Wires the service-type view holder's img_icon and tv_title fields to required views of the item
 * layout; unbind nulls both fields and forgets the holder, and it works only once.
 */
package com.fenvemex.patient.module.homepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ServiceTypeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ServiceTypeRecyclerAdapter.ViewHolder target;

    public ServiceTypeRecyclerAdapter$ViewHolder_ViewBinding(ServiceTypeRecyclerAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is absent or of another type, so the layout must
        // hold both ids with these widget types.
        target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        ServiceTypeRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_icon = null;
        target.tv_title = null;
    }
}
