/*
 * Binds one order list row's views to the adapter's ViewHolder fields and clears them on unbind.
 * Lookups use Butter Knife's required-view helpers, which throw if an id is missing from the row
 * layout or has the wrong type. The two containers and the root are fetched as plain View. Text
 * fields and buttons are type-checked.
 */
package com.fenvemex.patient.module.order.list.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; it becomes null after unbind, and that null is what rejects a second unbind.
   */
  private OrderListRecyclerAdapter.ViewHolder target;

  public OrderListRecyclerAdapter$ViewHolder_ViewBinding(OrderListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The row root is bound so the holder can attach its click listener to the whole row.
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.layout_line_action = Utils.findRequiredView(source, R.id.layout_line_action, "field 'layout_line_action'");
    target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
    target.btn_action_left = Utils.findRequiredViewAsType(source, R.id.btn_action_left, "field 'btn_action_left'", Button.class);
    target.btn_action_right = Utils.findRequiredViewAsType(source, R.id.btn_action_right, "field 'btn_action_right'", Button.class);
  }

  @Override
  public void unbind() {
    OrderListRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, so each binding must be unbound once at most.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_root = null;
    target.tv_name = null;
    target.tv_state = null;
    target.tv_time = null;
    target.tv_address = null;
    target.tv_price = null;
    target.layout_line_action = null;
    target.layout_action = null;
    target.btn_action_left = null;
    target.btn_action_right = null;
  }
}
