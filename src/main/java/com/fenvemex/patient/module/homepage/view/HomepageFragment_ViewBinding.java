/*
 * Butterknife binding that fills the fragment's five annotated view fields from its inflated
 * layout and sets them back to null on unbind. The binding keeps the fragment as target between
 * the two calls and drops it in unbind, so a second unbind throws IllegalStateException.
 */
package com.fenvemex.patient.module.homepage.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvemex.patient.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  private HomepageFragment target;

  public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with the id or the view has the wrong type; the
    // quoted field name goes into the error message.
    target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", LRecyclerView.class);
    target.layout_status_bar = Utils.findRequiredView(source, R.id.layout_status_bar, "field 'layout_status_bar'");
    target.layout_location = Utils.findRequiredView(source, R.id.layout_location, "field 'layout_location'");
    target.layout_message = Utils.findRequiredView(source, R.id.layout_message, "field 'layout_message'");
    target.tv_badge_message = Utils.findRequiredViewAsType(source, R.id.tv_badge_message, "field 'tv_badge_message'", TextView.class);
  }

  @Override
  public void unbind() {
    HomepageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_service = null;
    target.layout_status_bar = null;
    target.layout_location = null;
    target.layout_message = null;
    target.tv_badge_message = null;
  }
}
