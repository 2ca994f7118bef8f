/*
 * Wires each view of one coupon row into the matching field of a
 * CouponListRecyclerAdapter.ViewHolder when constructed, and nulls those fields again in unbind so
 * the holder no longer keeps the row's views.
 */
package com.fenvemex.patient.module.coupon.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class CouponListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private CouponListRecyclerAdapter.ViewHolder target;

  /**
   * source is the row's root view, and all ten ids below must exist inside it.
   */
  public CouponListRecyclerAdapter$ViewHolder_ViewBinding(CouponListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from source;
    // the typed lookups also fail when the found view is not of the given class.
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_cause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tv_cause'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_multiple = Utils.findRequiredViewAsType(source, R.id.tv_multiple, "field 'tv_multiple'", TextView.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.img_marker = Utils.findRequiredViewAsType(source, R.id.img_marker, "field 'img_marker'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponListRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call lands here and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_root = null;
    target.tv_money = null;
    target.tv_cause = null;
    target.tv_title = null;
    target.tv_price = null;
    target.tv_content = null;
    target.tv_date = null;
    target.tv_multiple = null;
    target.img_state = null;
    target.img_marker = null;
  }
}
