/*
 * Binds and releases the four @BindView fields of WithdrawMoneyActivity. The constructor fills
 * them from a root view, which defaults to the window's decor view. unbind nulls them and throws
 * IllegalStateException if called a second time.
 */
package com.fenvemex.patient.module.wallet.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class WithdrawMoneyActivity_ViewBinding implements Unbinder {
  private WithdrawMoneyActivity target;

  public WithdrawMoneyActivity_ViewBinding(WithdrawMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WithdrawMoneyActivity_ViewBinding(WithdrawMoneyActivity target, View source) {
    this.target = target;

    target.tv_content_money = Utils.findRequiredViewAsType(source, R.id.tv_content_money, "field 'tv_content_money'", TextView.class);
    target.layout_bank = Utils.findRequiredView(source, R.id.layout_bank, "field 'layout_bank'");
    target.tv_content_bank = Utils.findRequiredViewAsType(source, R.id.tv_content_bank, "field 'tv_content_bank'", TextView.class);
    // The field name differs from the id: btn_submit is filled from btn_action_bottom and must be
    // a Button, or the lookup throws.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    WithdrawMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind hits the null check above.
    this.target = null;

    target.tv_content_money = null;
    target.layout_bank = null;
    target.tv_content_bank = null;
    target.btn_submit = null;
  }
}
