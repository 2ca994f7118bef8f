/*
 * Binds the order edit activity's views to its fields and clears them again on unbind. Each id is
 * looked up with Butter Knife's required-view helpers, which fail with an exception naming the
 * field when the view is missing or has the wrong type. The one-argument constructor searches the
 * window's decor view, so it only works after the activity has set its content view. After unbind,
 * the fields read null and a second unbind throws.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;
import com.fenvemex.patient.view.RippleView;

public class OrderEditSecondActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is set to null on unbind, and that null marks the bindings as already
   * cleared.
   */
  private OrderEditSecondActivity target;

  public OrderEditSecondActivity_ViewBinding(OrderEditSecondActivity target) {
    // The decor view is the root of the whole window, so every id below must be somewhere in the
    // layout the activity has already set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderEditSecondActivity_ViewBinding(OrderEditSecondActivity target, View source) {
    this.target = target;

    // Views that are only shown or hidden are fetched as plain View. Views whose text, checked
    // state or adapter is used are fetched with a type check against the given class.
    target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);
    target.layout_recommend = Utils.findRequiredView(source, R.id.layout_recommend, "field 'layout_recommend'");
    target.layout_ripple = Utils.findRequiredViewAsType(source, R.id.layout_ripple, "field 'layout_ripple'", RippleView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_content_recommend = Utils.findRequiredViewAsType(source, R.id.tv_content_recommend, "field 'tv_content_recommend'", TextView.class);
    target.layout_select = Utils.findRequiredView(source, R.id.layout_select, "field 'layout_select'");
    target.cb_select_recommend = Utils.findRequiredViewAsType(source, R.id.cb_select_recommend, "field 'cb_select_recommend'", CheckBox.class);
    target.rv_nurse = Utils.findRequiredViewAsType(source, R.id.rv_nurse, "field 'rv_nurse'", RecyclerView.class);
    target.layout_null_data_nurse = Utils.findRequiredView(source, R.id.layout_null_data_nurse, "field 'layout_null_data_nurse'");
    target.tv_content_price_suit = Utils.findRequiredViewAsType(source, R.id.tv_content_price_suit, "field 'tv_content_price_suit'", TextView.class);
    target.tv_content_price_urgent = Utils.findRequiredViewAsType(source, R.id.tv_content_price_urgent, "field 'tv_content_price_urgent'", TextView.class);
    target.tv_content_price_tool = Utils.findRequiredViewAsType(source, R.id.tv_content_price_tool, "field 'tv_content_price_tool'", TextView.class);
    target.layout_coupon = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
    target.tv_content_coupon = Utils.findRequiredViewAsType(source, R.id.tv_content_coupon, "field 'tv_content_coupon'", TextView.class);
    target.tv_content_price_pay = Utils.findRequiredViewAsType(source, R.id.tv_content_price_pay, "field 'tv_content_price_pay'", TextView.class);
    // The submit button is found under the shared bottom action id, not an id named after the
    // field. A layout without btn_action_bottom fails here.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    OrderEditSecondActivity target = this.target;
    // A repeated unbind is an error, not a no-op. The caller must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so any use of these views after unbind reads
    // null.
    target.tab_type = null;
    target.layout_recommend = null;
    target.layout_ripple = null;
    target.img_avatar = null;
    target.tv_content_recommend = null;
    target.layout_select = null;
    target.cb_select_recommend = null;
    target.rv_nurse = null;
    target.layout_null_data_nurse = null;
    target.tv_content_price_suit = null;
    target.tv_content_price_urgent = null;
    target.tv_content_price_tool = null;
    target.layout_coupon = null;
    target.tv_content_coupon = null;
    target.tv_content_price_pay = null;
    target.btn_submit = null;
  }
}
