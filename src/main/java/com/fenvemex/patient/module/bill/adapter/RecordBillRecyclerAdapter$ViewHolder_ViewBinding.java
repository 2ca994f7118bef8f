/*
 * Fills the three text fields of a bill row holder with views looked up by id inside the row view,
 * and sets them back to null on unbind so the holder stops referencing those views.
 */
package com.fenvemex.patient.module.bill.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class RecordBillRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {

    private RecordBillRecyclerAdapter.ViewHolder target;
    /**
     * ButterKnife's findRequiredViewAsType throws when the id is not in the row layout or the view
     * is not a TextView, so a layout mismatch fails here and not later when the row is filled.
     */
    public RecordBillRecyclerAdapter$ViewHolder_ViewBinding(RecordBillRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    }

    @Override
    public void unbind() {
        RecordBillRecyclerAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are reset, so a second unbind call hits the
        // check above and throws.
        this.target = null;

        target.tv_money = null;
        target.tv_title = null;
        target.tv_time = null;
    }
}
