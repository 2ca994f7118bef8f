/*
 * Binds a location row holder's title, content and checked-marker fields from its item view, and
 * clears the fields on unbind. Each view must exist in the row, or binding fails at once.
 */
package com.fenvemex.patient.module.location.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class LocationRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LocationRecyclerAdapter.ViewHolder target;

  /**
   * The row view is passed in as source directly, because a holder has no window to take a root
   * from.
   */
  public LocationRecyclerAdapter$ViewHolder_ViewBinding(LocationRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_checked = Utils.findRequiredView(source, R.id.layout_checked, "field 'layout_checked'");
  }

  @Override
  public void unbind() {
    LocationRecyclerAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_content = null;
    target.layout_checked = null;
  }
}
