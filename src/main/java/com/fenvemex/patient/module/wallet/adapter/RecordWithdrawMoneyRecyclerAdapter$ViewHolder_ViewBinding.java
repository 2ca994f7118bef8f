/*
 * Binds the money, state and time views of one withdrawal row to its holder's fields, and on
 * unbind nulls them and forgets the holder. A second unbind call throws.
 */
package com.fenvemex.patient.module.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class RecordWithdrawMoneyRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordWithdrawMoneyRecyclerAdapter.ViewHolder target;

  public RecordWithdrawMoneyRecyclerAdapter$ViewHolder_ViewBinding(
      RecordWithdrawMoneyRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes this lookup throw, so the layout must hold all three
    // ids.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordWithdrawMoneyRecyclerAdapter.ViewHolder target = this.target;
    // Guards against clearing the same holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_state = null;
    target.tv_time = null;
  }
}
