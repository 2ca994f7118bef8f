package com.fenvemex.patient.module.bill.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvemex.patient.R;

/**
 * Assigns the activity's rv_record field from its view tree and sets it to null again on unbind.
 */
public class BillActivity_ViewBinding implements Unbinder {

    private BillActivity target;

    public BillActivity_ViewBinding(BillActivity target) {
        // With no source given, the window's decor view is used as the root for the id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public BillActivity_ViewBinding(BillActivity target, View source) {
        this.target = target;

        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", LRecyclerView.class);
    }

    @Override
    public void unbind() {
        BillActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind hit the check above and throw.
        this.target = null;

        target.rv_record = null;
    }
}
