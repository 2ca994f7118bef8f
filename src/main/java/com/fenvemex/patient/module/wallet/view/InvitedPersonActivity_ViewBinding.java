/*
 * Binds the screen's single list widget into the activity's rv_record field and clears it on
 * unbind. The lookup throws if the id is missing or the view is not an LRecyclerView.
 */
package com.fenvemex.patient.module.wallet.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvemex.patient.R;

public class InvitedPersonActivity_ViewBinding implements Unbinder {
    private InvitedPersonActivity target;

    @UiThread
    public InvitedPersonActivity_ViewBinding(InvitedPersonActivity target) {
        // Without an explicit root, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InvitedPersonActivity_ViewBinding(InvitedPersonActivity target, View source) {
        this.target = target;

        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvitedPersonActivity target = this.target;
        // target is nulled on the first call, so unbinding twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_record = null;
    }
}
