/*
 * Butter Knife binding that finds the title TextView in a parameter row and stores it in the
 * holder, nulling it on unbind.
 */
package com.fenvemex.patient.module.order.department.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ParamRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ParamRecyclerAdapter.ViewHolder target;

    public ParamRecyclerAdapter$ViewHolder_ViewBinding(ParamRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        ParamRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind throw.
        this.target = null;

        target.tv_title = null;
    }
}
