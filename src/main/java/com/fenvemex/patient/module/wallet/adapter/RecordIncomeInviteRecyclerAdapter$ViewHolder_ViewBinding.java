/*
 * Binds the six views of one income-invite row, two of them label views, to its holder's fields.
 * unbind nulls those fields and drops the holder, and a second unbind call throws.
 */
package com.fenvemex.patient.module.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class RecordIncomeInviteRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecordIncomeInviteRecyclerAdapter.ViewHolder target;

  public RecordIncomeInviteRecyclerAdapter$ViewHolder_ViewBinding(
      RecordIncomeInviteRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Both label ids are looked up as TextView despite their layout-style names, so the layout
    // must declare them as TextView or one of its subclasses, or the cast check fails here.
    target.layout_label_invite_user = Utils.findRequiredViewAsType(source, R.id.layout_label_invite_user, "field 'layout_label_invite_user'", TextView.class);
    target.layout_label_invite_indirect = Utils.findRequiredViewAsType(source, R.id.layout_label_invite_indirect, "field 'layout_label_invite_indirect'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordIncomeInviteRecyclerAdapter.ViewHolder target = this.target;
    // Clearing the target before the fields marks this binding as used, so it can only be unbound
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.layout_label_invite_user = null;
    target.layout_label_invite_indirect = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_money = null;
  }
}
