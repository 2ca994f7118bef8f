/*
 * Binds the views of one nurse list row to the fields of a
 * NurseListOrderRecyclerAdapter.ViewHolder, and later releases them. The constructor finds each
 * required view by resource id inside the row and stores it on the holder. unbind clears the same
 * fields and can run only once for each binding.
 */
package com.fenvemex.patient.module.order.edit.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class NurseListOrderRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NurseListOrderRecyclerAdapter.ViewHolder target;

    /**
     * Each lookup fails if its id is missing from source, and the quoted field name is used to
     * describe the failure. The AsType lookups also check the view's class.
     */
    public NurseListOrderRecyclerAdapter$ViewHolder_ViewBinding(NurseListOrderRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_invited = Utils.findRequiredViewAsType(source, R.id.tv_invited, "field 'tv_invited'", TextView.class);
        target.tv_recommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
        // These three layouts are held as plain View, so they get no class check.
        target.layout_served = Utils.findRequiredView(source, R.id.layout_served, "field 'layout_served'");
        target.layout_follow = Utils.findRequiredView(source, R.id.layout_follow, "field 'layout_follow'");
        target.layout_unable_time = Utils.findRequiredView(source, R.id.layout_unable_time, "field 'layout_unable_time'");
        target.tv_resume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tv_resume'", TextView.class);
        target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    }

    @Override
    public void unbind() {
        NurseListOrderRecyclerAdapter.ViewHolder target = this.target;
        // On a second call target is already null, so the method throws instead of clearing the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later call reaches the
        // guard above.
        this.target = null;

        target.img_avatar = null;
        target.tv_name = null;
        target.tv_invited = null;
        target.tv_recommend = null;
        target.layout_served = null;
        target.layout_follow = null;
        target.layout_unable_time = null;
        target.tv_resume = null;
        target.img_state = null;
    }
}
