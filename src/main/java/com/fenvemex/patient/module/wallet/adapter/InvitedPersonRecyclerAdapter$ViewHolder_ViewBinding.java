/*
 * Binds the four text views of one invited-person row to its holder's fields when the holder is
 * built, and clears them again on unbind. The binding keeps the holder so that unbind can null its
 * fields, and it then drops it, so each binding can be cleared only once.
 */
package com.fenvemex.patient.module.wallet.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class InvitedPersonRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InvitedPersonRecyclerAdapter.ViewHolder target;

  public InvitedPersonRecyclerAdapter$ViewHolder_ViewBinding(
      InvitedPersonRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Butter Knife looks up each id under the row view and casts it to TextView, and it throws if
    // the view is missing or of another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  public void unbind() {
    InvitedPersonRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call finds the target already gone and fails here instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.tv_time = null;
    target.tv_money = null;
  }
}
