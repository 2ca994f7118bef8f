/*
 * Fills NurseListActivity's annotated view fields by looking up each id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity's window decor view
 * as that root. Every lookup is required, so a missing id or a view of another type fails at bind
 * time, and the quoted field name appears in the message. unbind works only once: it clears its
 * own target first, so a second call throws IllegalStateException.
 */
package com.fenvemex.patient.module.user.list.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvemex.patient.R;

public class NurseListActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which serves as the already-unbound marker.
   */
  private NurseListActivity target;

  public NurseListActivity_ViewBinding(NurseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NurseListActivity_ViewBinding(NurseListActivity target, View source) {
    this.target = target;

    target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);
    // Plain View lookups without a type check, matching fields declared as View.
    target.layout_service = Utils.findRequiredView(source, R.id.layout_service, "field 'layout_service'");
    target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    target.layout_time = Utils.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.layout_filter = Utils.findRequiredView(source, R.id.layout_filter, "field 'layout_filter'");
    target.rv_filter = Utils.findRequiredViewAsType(source, R.id.rv_filter, "field 'rv_filter'", RecyclerView.class);
    target.btn_filter_reset = Utils.findRequiredViewAsType(source, R.id.btn_filter_reset, "field 'btn_filter_reset'", Button.class);
    target.btn_filter_sure = Utils.findRequiredViewAsType(source, R.id.btn_filter_sure, "field 'btn_filter_sure'", Button.class);
    target.layout_filter_space = Utils.findRequiredView(source, R.id.layout_filter_space, "field 'layout_filter_space'");
    target.rv_nurse = Utils.findRequiredViewAsType(source, R.id.rv_nurse, "field 'rv_nurse'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    NurseListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Nulls every bound field so the activity keeps no references to the views.
    target.tab_type = null;
    target.layout_service = null;
    target.tv_service = null;
    target.layout_time = null;
    target.tv_time = null;
    target.layout_filter = null;
    target.rv_filter = null;
    target.btn_filter_reset = null;
    target.btn_filter_sure = null;
    target.layout_filter_space = null;
    target.rv_nurse = null;
  }
}
