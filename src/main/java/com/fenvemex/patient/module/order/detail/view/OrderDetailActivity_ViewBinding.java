/*
 * Connects OrderDetailActivity's annotated fields to views in an inflated layout and later
 * disconnects them. The constructor looks up each resource id under a root view and stores the
 * result in the matching activity field, which is why those fields are package-visible rather than
 * private. unbind reverses this by nulling the same fields, and it clears the target reference
 * first, so each binding object can be unbound only once. The presenter, right_1 and other plain
 * fields are left untouched here.
 */
package com.fenvemex.patient.module.order.detail.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on null here to detect a second call.
   */
  private OrderDetailActivity target;

  /**
   * Searches from the window's decor view, so every id must be present in the activity's view
   * hierarchy, and the content view must already be set before this runs.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so binding can run against any view that contains these ids.
   */
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is missing or the
    // view is not of the given class, so a layout lacking any of these ids fails here at binding
    // time instead of later.
    target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
    target.tv_content_service_name = Utils.findRequiredViewAsType(source, R.id.tv_content_service_name, "field 'tv_content_service_name'", TextView.class);
    target.tv_content_state = Utils.findRequiredViewAsType(source, R.id.tv_content_state, "field 'tv_content_state'", TextView.class);
    target.tv_content_order_id = Utils.findRequiredViewAsType(source, R.id.tv_content_order_id, "field 'tv_content_order_id'", TextView.class);
    target.tv_content_user = Utils.findRequiredViewAsType(source, R.id.tv_content_user, "field 'tv_content_user'", TextView.class);
    target.tv_content_time = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'tv_content_time'", TextView.class);
    // Containers declared only as View use findRequiredView, which checks that the view exists but
    // does no cast; the activity only sets their visibility, enabled state and click listeners.
    target.layout_tool = Utils.findRequiredView(source, R.id.layout_tool, "field 'layout_tool'");
    target.tv_content_tool = Utils.findRequiredViewAsType(source, R.id.tv_content_tool, "field 'tv_content_tool'", TextView.class);
    target.tv_content_description = Utils.findRequiredViewAsType(source, R.id.tv_content_description, "field 'tv_content_description'", TextView.class);
    target.layout_photo_1 = Utils.findRequiredView(source, R.id.layout_photo_1, "field 'layout_photo_1'");
    target.rv_photo_1 = Utils.findRequiredViewAsType(source, R.id.rv_photo_1, "field 'rv_photo_1'", RecyclerView.class);
    target.layout_photo_2 = Utils.findRequiredView(source, R.id.layout_photo_2, "field 'layout_photo_2'");
    target.rv_photo_2 = Utils.findRequiredViewAsType(source, R.id.rv_photo_2, "field 'rv_photo_2'", RecyclerView.class);
    target.layout_photo_3 = Utils.findRequiredView(source, R.id.layout_photo_3, "field 'layout_photo_3'");
    target.rv_photo_3 = Utils.findRequiredViewAsType(source, R.id.rv_photo_3, "field 'rv_photo_3'", RecyclerView.class);
    target.tv_content_price_suit = Utils.findRequiredViewAsType(source, R.id.tv_content_price_suit, "field 'tv_content_price_suit'", TextView.class);
    target.layout_price_urgent = Utils.findRequiredView(source, R.id.layout_price_urgent, "field 'layout_price_urgent'");
    target.tv_content_price_urgent = Utils.findRequiredViewAsType(source, R.id.tv_content_price_urgent, "field 'tv_content_price_urgent'", TextView.class);
    target.layout_price_tool = Utils.findRequiredView(source, R.id.layout_price_tool, "field 'layout_price_tool'");
    target.tv_content_price_tool = Utils.findRequiredViewAsType(source, R.id.tv_content_price_tool, "field 'tv_content_price_tool'", TextView.class);
    target.tv_content_price_coupon = Utils.findRequiredViewAsType(source, R.id.tv_content_price_coupon, "field 'tv_content_price_coupon'", TextView.class);
    target.tv_content_price_pay = Utils.findRequiredViewAsType(source, R.id.tv_content_price_pay, "field 'tv_content_price_pay'", TextView.class);
    target.layout_nurse = Utils.findRequiredView(source, R.id.layout_nurse, "field 'layout_nurse'");
    target.img_avatar_nurse = Utils.findRequiredViewAsType(source, R.id.img_avatar_nurse, "field 'img_avatar_nurse'", ImageView.class);
    target.tv_name_nurse = Utils.findRequiredViewAsType(source, R.id.tv_name_nurse, "field 'tv_name_nurse'", TextView.class);
    target.tv_resume_nurse = Utils.findRequiredViewAsType(source, R.id.tv_resume_nurse, "field 'tv_resume_nurse'", TextView.class);
    target.layout_contact_nurse = Utils.findRequiredView(source, R.id.layout_contact_nurse, "field 'layout_contact_nurse'");
    target.layout_rating = Utils.findRequiredView(source, R.id.layout_rating, "field 'layout_rating'");
    // Checked as ViewGroup because getRatingLevel returns it with that type.
    target.layout_rating_level = Utils.findRequiredViewAsType(source, R.id.layout_rating_level, "field 'layout_rating_level'", ViewGroup.class);
    target.tv_content_rating = Utils.findRequiredViewAsType(source, R.id.tv_content_rating, "field 'tv_content_rating'", TextView.class);
    target.layout_cancel_result = Utils.findRequiredView(source, R.id.layout_cancel_result, "field 'layout_cancel_result'");
    target.tv_content_cancel_cause = Utils.findRequiredViewAsType(source, R.id.tv_content_cancel_cause, "field 'tv_content_cancel_cause'", TextView.class);
    target.tv_content_cancel_price_deduct = Utils.findRequiredViewAsType(source, R.id.tv_content_cancel_price_deduct, "field 'tv_content_cancel_price_deduct'", TextView.class);
    target.tv_content_cancel_price_refund = Utils.findRequiredViewAsType(source, R.id.tv_content_cancel_price_refund, "field 'tv_content_cancel_price_refund'", TextView.class);
    target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
    // Both buttons are checked as Button because getActionLeftView and getActionRightView return
    // that type.
    target.btn_action_left = Utils.findRequiredViewAsType(source, R.id.btn_action_left, "field 'btn_action_left'", Button.class);
    target.btn_action_right = Utils.findRequiredViewAsType(source, R.id.btn_action_right, "field 'btn_action_right'", Button.class);
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding drops its reference to the activity and is marked
    // as used up.
    this.target = null;

    // Nulls every field set in the constructor, in the same order, so the activity stops holding
    // the views; none of these views may be used after unbind.
    target.srl_content = null;
    target.tv_content_service_name = null;
    target.tv_content_state = null;
    target.tv_content_order_id = null;
    target.tv_content_user = null;
    target.tv_content_time = null;
    target.layout_tool = null;
    target.tv_content_tool = null;
    target.tv_content_description = null;
    target.layout_photo_1 = null;
    target.rv_photo_1 = null;
    target.layout_photo_2 = null;
    target.rv_photo_2 = null;
    target.layout_photo_3 = null;
    target.rv_photo_3 = null;
    target.tv_content_price_suit = null;
    target.layout_price_urgent = null;
    target.tv_content_price_urgent = null;
    target.layout_price_tool = null;
    target.tv_content_price_tool = null;
    target.tv_content_price_coupon = null;
    target.tv_content_price_pay = null;
    target.layout_nurse = null;
    target.img_avatar_nurse = null;
    target.tv_name_nurse = null;
    target.tv_resume_nurse = null;
    target.layout_contact_nurse = null;
    target.layout_rating = null;
    target.layout_rating_level = null;
    target.tv_content_rating = null;
    target.layout_cancel_result = null;
    target.tv_content_cancel_cause = null;
    target.tv_content_cancel_price_deduct = null;
    target.tv_content_cancel_price_refund = null;
    target.layout_action = null;
    target.btn_action_left = null;
    target.btn_action_right = null;
  }
}
