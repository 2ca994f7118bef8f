/*
 * Binds the activity's tips view and its two RecyclerViews from the layout, and clears them again
 * on unbind. Each lookup goes through a required-view helper that fails, naming the quoted field,
 * when an id is missing.
 */
package com.fenvemex.patient.module.order.time.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderTimeActivity_ViewBinding implements Unbinder {
  private OrderTimeActivity target;

  public OrderTimeActivity_ViewBinding(OrderTimeActivity target) {
    // With no explicit root given, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderTimeActivity_ViewBinding(OrderTimeActivity target, View source) {
    this.target = target;

    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
    target.rv_date = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rv_date'", RecyclerView.class);
    target.rv_time = Utils.findRequiredViewAsType(source, R.id.rv_time, "field 'rv_time'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OrderTimeActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_tips = null;
    target.rv_date = null;
    target.rv_time = null;
  }
}
