/*
 * Fills the five view fields of DepartmentActivity from its layout and clears them again. The
 * one-argument constructor searches the window's decor view. Each lookup requires the view to
 * exist and, where a class is given, to be of that class, or butterknife throws.
 */
package com.fenvemex.patient.module.order.department.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.fenvemex.patient.R;

public class DepartmentActivity_ViewBinding implements Unbinder {
  private DepartmentActivity target;

  public DepartmentActivity_ViewBinding(DepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentActivity_ViewBinding(DepartmentActivity target, View source) {
    this.target = target;

    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
    target.rv_parent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rv_parent'", RecyclerView.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DepartmentActivity target = this.target;
    // target is nulled before the fields, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.layout_cancel_search = null;
    target.rv_parent = null;
    target.rv_child = null;
    target.rv_search = null;
  }
}
