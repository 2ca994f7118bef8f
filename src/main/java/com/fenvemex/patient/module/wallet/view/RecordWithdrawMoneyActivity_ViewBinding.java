/*
 * Binds the withdrawal record screen's money text and list widgets into the activity's tv_money
 * and rv_record fields, and clears both on unbind. Each lookup throws at once if its id is missing
 * or the view has the wrong type.
 */
package com.fenvemex.patient.module.wallet.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvemex.patient.R;

public class RecordWithdrawMoneyActivity_ViewBinding implements Unbinder {
    private RecordWithdrawMoneyActivity target;

    @UiThread
    public RecordWithdrawMoneyActivity_ViewBinding(RecordWithdrawMoneyActivity target) {
        // When no root is given, lookups search the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordWithdrawMoneyActivity_ViewBinding(RecordWithdrawMoneyActivity target, View source) {
        this.target = target;

        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.rv_record = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rv_record'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordWithdrawMoneyActivity target = this.target;
        // Since target is nulled on the first call, unbinding a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_money = null;
        target.rv_record = null;
    }
}
