/*
 * Wires InviteActivity's annotated fields to views found by id under a root view, and clears them
 * again on unbind. Each lookup is required, so a missing or wrongly typed view fails at bind time
 * instead of leaving a null field to crash later.
 */
package com.fenvemex.patient.module.invite.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class InviteActivity_ViewBinding implements Unbinder {
  private InviteActivity target;

  public InviteActivity_ViewBinding(InviteActivity target) {
    // Uses the window's decor view as the root, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public InviteActivity_ViewBinding(InviteActivity target, View source) {
    this.target = target;

    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.img_step = Utils.findRequiredViewAsType(source, R.id.img_step, "field 'img_step'", ImageView.class);
    target.tv_content_code = Utils.findRequiredViewAsType(source, R.id.tv_content_code, "field 'tv_content_code'", TextView.class);
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.layout_wallet = Utils.findRequiredView(source, R.id.layout_wallet, "field 'layout_wallet'");
  }

  @Override
  public void unbind() {
    InviteActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_header = null;
    target.img_step = null;
    target.tv_content_code = null;
    target.layout_share = null;
    target.tv_money = null;
    target.tv_num = null;
    target.layout_wallet = null;
  }
}
