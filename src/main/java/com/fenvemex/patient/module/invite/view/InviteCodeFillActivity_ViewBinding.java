/*
 * Binds InviteCodeFillActivity's input, content, submit and tips fields to views looked up by id
 * and nulls them on unbind. Binding fails at once if any view is absent or of the wrong type.
 */
package com.fenvemex.patient.module.invite.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class InviteCodeFillActivity_ViewBinding implements Unbinder {
  private InviteCodeFillActivity target;

  public InviteCodeFillActivity_ViewBinding(InviteCodeFillActivity target) {
    // Uses the window's decor view as the root, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public InviteCodeFillActivity_ViewBinding(InviteCodeFillActivity target, View source) {
    this.target = target;

    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    InviteCodeFillActivity target = this.target;
    // Guards against a second unbind: the first call clears target, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_input = null;
    target.tv_content = null;
    target.btn_submit = null;
    target.tv_tips = null;
  }
}
