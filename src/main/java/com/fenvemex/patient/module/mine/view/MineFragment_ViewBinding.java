/*
 * Connects MineFragment's view fields to the inflated layout and later releases them. The
 * constructor looks up each of the 14 fields by resource id in the source view. unbind sets the
 * same fields back to null, so the fragment stops holding references to those views. Each binding
 * may be unbound only once.
 */
package com.fenvemex.patient.module.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which marks the binding as cleared.
   */
  private MineFragment target;

  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the quoted field name is used
    // in that error message.
    target.layout_setting = Utils.findRequiredView(source, R.id.layout_setting, "field 'layout_setting'");
    target.layout_user_info = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layout_user_info'");
    // The AsType variant also casts to the declared widget class, so a layout with a different
    // view type fails here instead of at first use.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    target.layout_bill = Utils.findRequiredView(source, R.id.layout_bill, "field 'layout_bill'");
    target.layout_address = Utils.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    target.layout_coupon = Utils.findRequiredView(source, R.id.layout_coupon, "field 'layout_coupon'");
    target.tv_content_coupon = Utils.findRequiredViewAsType(source, R.id.tv_content_coupon, "field 'tv_content_coupon'", TextView.class);
    target.layout_invite = Utils.findRequiredView(source, R.id.layout_invite, "field 'layout_invite'");
    target.layout_badge_invite = Utils.findRequiredView(source, R.id.layout_badge_invite, "field 'layout_badge_invite'");
    target.layout_invite_code_fill = Utils.findRequiredView(source, R.id.layout_invite_code_fill, "field 'layout_invite_code_fill'");
    target.layout_customer_service = Utils.findRequiredView(source, R.id.layout_customer_service, "field 'layout_customer_service'");
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Rejects a second call; target is cleared before the fields, so the next call sees null here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_setting = null;
    target.layout_user_info = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.tv_id = null;
    target.tv_wallet = null;
    target.layout_bill = null;
    target.layout_address = null;
    target.layout_coupon = null;
    target.tv_content_coupon = null;
    target.layout_invite = null;
    target.layout_badge_invite = null;
    target.layout_invite_code_fill = null;
    target.layout_customer_service = null;
  }
}
