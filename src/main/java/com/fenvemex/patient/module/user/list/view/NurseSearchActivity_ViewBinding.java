/*
 * Fills NurseSearchActivity's one annotated field, rv_nurse, from a root view (the window decor
 * view by default), and clears it on unbind. The lookup fails if the id is missing or the view is
 * not a RecyclerView, and a second unbind throws IllegalStateException.
 */
package com.fenvemex.patient.module.user.list.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class NurseSearchActivity_ViewBinding implements Unbinder {
  private NurseSearchActivity target;

  public NurseSearchActivity_ViewBinding(NurseSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NurseSearchActivity_ViewBinding(NurseSearchActivity target, View source) {
    this.target = target;

    target.rv_nurse = Utils.findRequiredViewAsType(source, R.id.rv_nurse, "field 'rv_nurse'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NurseSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_nurse = null;
  }
}
