/*
 * Connects each view field of OrderEditFirstActivity to its view in the layout and clears the
 * fields again on unbind. The one-argument constructor looks views up in the activity window's
 * decor view, while the two-argument one searches any root it is given. The fields must be
 * package-visible for these direct assignments. Every field added to the activity needs a matching
 * lookup here and a matching null in unbind.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class OrderEditFirstActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which also uses it to tell whether the binding is still live.
   */
  private OrderEditFirstActivity target;

  public OrderEditFirstActivity_ViewBinding(OrderEditFirstActivity target) {
    // The decor view is the window's root, so every id in the content layout can be reached from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public OrderEditFirstActivity_ViewBinding(OrderEditFirstActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source; the string names the field in
    // that error.
    target.layout_insure = Utils.findRequiredView(source, R.id.layout_insure, "field 'layout_insure'");
    target.layout_address = Utils.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    // findRequiredViewAsType also casts the view to the given class, so a layout element of the
    // wrong type fails here rather than later.
    target.tv_content_address = Utils.findRequiredViewAsType(source, R.id.tv_content_address, "field 'tv_content_address'", TextView.class);
    target.img_service_icon = Utils.findRequiredViewAsType(source, R.id.img_service_icon, "field 'img_service_icon'", ImageView.class);
    target.tv_service_name = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'tv_service_name'", TextView.class);
    target.tv_service_resume = Utils.findRequiredViewAsType(source, R.id.tv_service_resume, "field 'tv_service_resume'", TextView.class);
    target.tv_service_price = Utils.findRequiredViewAsType(source, R.id.tv_service_price, "field 'tv_service_price'", TextView.class);
    target.layout_time = Utils.findRequiredView(source, R.id.layout_time, "field 'layout_time'");
    target.tv_content_time = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'tv_content_time'", TextView.class);
    target.layout_suit = Utils.findRequiredView(source, R.id.layout_suit, "field 'layout_suit'");
    target.tv_content_suit = Utils.findRequiredViewAsType(source, R.id.tv_content_suit, "field 'tv_content_suit'", TextView.class);
    target.layout_tool = Utils.findRequiredView(source, R.id.layout_tool, "field 'layout_tool'");
    target.tv_content_tool = Utils.findRequiredViewAsType(source, R.id.tv_content_tool, "field 'tv_content_tool'", TextView.class);
    target.layout_photo = Utils.findRequiredView(source, R.id.layout_photo, "field 'layout_photo'");
    target.layout_line_photo_1 = Utils.findRequiredView(source, R.id.layout_line_photo_1, "field 'layout_line_photo_1'");
    target.layout_line_photo_2 = Utils.findRequiredView(source, R.id.layout_line_photo_2, "field 'layout_line_photo_2'");
    target.rv_photo_1 = Utils.findRequiredViewAsType(source, R.id.rv_photo_1, "field 'rv_photo_1'", RecyclerView.class);
    target.rv_photo_2 = Utils.findRequiredViewAsType(source, R.id.rv_photo_2, "field 'rv_photo_2'", RecyclerView.class);
    target.rv_photo_3 = Utils.findRequiredViewAsType(source, R.id.rv_photo_3, "field 'rv_photo_3'", RecyclerView.class);
    target.edt_description = Utils.findRequiredViewAsType(source, R.id.edt_description, "field 'edt_description'", EditText.class);
    // The field name and the id differ here: btn_submit is looked up by the shared
    // btn_action_bottom id.
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
  }

  @Override
  public void unbind() {
    OrderEditFirstActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this object no longer refers to the
    // activity.
    this.target = null;

    target.layout_insure = null;
    target.layout_address = null;
    target.tv_content_address = null;
    target.img_service_icon = null;
    target.tv_service_name = null;
    target.tv_service_resume = null;
    target.tv_service_price = null;
    target.layout_time = null;
    target.tv_content_time = null;
    target.layout_suit = null;
    target.tv_content_suit = null;
    target.layout_tool = null;
    target.tv_content_tool = null;
    target.layout_photo = null;
    target.layout_line_photo_1 = null;
    target.layout_line_photo_2 = null;
    target.rv_photo_1 = null;
    target.rv_photo_2 = null;
    target.rv_photo_3 = null;
    target.edt_description = null;
    target.btn_submit = null;
  }
}
