/*
 * Fills the five view fields of an address list row holder from the row view, and clears them
 * again on unbind. The binding holds the holder reference until unbind, which can succeed only
 * once.
 */
package com.fenvemex.patient.module.address.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class AddressListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressListRecyclerAdapter.ViewHolder target;

  public AddressListRecyclerAdapter$ViewHolder_ViewBinding(AddressListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView fails when the id is absent from source, so the row layout must contain all
    // five ids. The quoted field text is used only in that failure message.
    target.layout_default = Utils.findRequiredView(source, R.id.layout_default, "field 'layout_default'");
    target.layout_delete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.btn_edit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btn_edit'", Button.class);
  }

  @Override
  public void unbind() {
    AddressListRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_default = null;
    target.layout_delete = null;
    target.tv_user = null;
    target.tv_address = null;
    target.btn_edit = null;
  }
}
