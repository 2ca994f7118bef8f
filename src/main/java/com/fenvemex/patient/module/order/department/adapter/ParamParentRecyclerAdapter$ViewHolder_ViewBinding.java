/*
 * Butter Knife binding that finds the title TextView inside a parent-parameter row and stores it
 * in the holder, clearing it on unbind.
 */
package com.fenvemex.patient.module.order.department.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ParamParentRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ParamParentRecyclerAdapter.ViewHolder target;

    public ParamParentRecyclerAdapter$ViewHolder_ViewBinding(ParamParentRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        ParamParentRecyclerAdapter.ViewHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
    }
}
