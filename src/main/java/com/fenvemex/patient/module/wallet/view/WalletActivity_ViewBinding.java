/*
 * Binds and releases the views that WalletActivity declares with @BindView. The constructor looks
 * up each id under a root view and assigns the result straight into the activity's package-private
 * fields. unbind clears those fields again and may be called only once per binding.
 */
package com.fenvemex.patient.module.wallet.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  public WalletActivity_ViewBinding(WalletActivity target) {
    // Without an explicit root, the lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(WalletActivity target, View source) {
    this.target = target;

    // Required lookups fail with an exception naming the field when the id is missing, or, for the
    // TextView ones, when the view has another type.
    target.tv_income = Utils.findRequiredViewAsType(source, R.id.tv_income, "field 'tv_income'", TextView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.layout_withdraw_money = Utils.findRequiredView(source, R.id.layout_withdraw_money, "field 'layout_withdraw_money'");
    target.layout_record_income_invite = Utils.findRequiredView(source, R.id.layout_record_income_invite, "field 'layout_record_income_invite'");
    target.layout_invited_person = Utils.findRequiredView(source, R.id.layout_invited_person, "field 'layout_invited_person'");
    target.layout_record_withdraw_money = Utils.findRequiredView(source, R.id.layout_record_withdraw_money, "field 'layout_record_withdraw_money'");
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_income = null;
    target.tv_balance = null;
    target.layout_withdraw_money = null;
    target.layout_record_income_invite = null;
    target.layout_invited_person = null;
    target.layout_record_withdraw_money = null;
  }
}
