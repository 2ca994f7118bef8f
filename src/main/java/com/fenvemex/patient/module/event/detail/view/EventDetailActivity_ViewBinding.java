/*
 * Binding helper for EventDetailActivity: looks up layout_fragment in the given view tree, or in
 * the window's decor view, and clears it on unbind.
 */
package com.fenvemex.patient.module.event.detail.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class EventDetailActivity_ViewBinding implements Unbinder {
  private EventDetailActivity target;

  public EventDetailActivity_ViewBinding(EventDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventDetailActivity_ViewBinding(EventDetailActivity target, View source) {
    this.target = target;

    target.layout_fragment = Utils.findRequiredView(source, R.id.layout_fragment, "field 'layout_fragment'");
  }

  @Override
  public void unbind() {
    EventDetailActivity target = this.target;
    // A second unbind throws, since target is nulled after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_fragment = null;
  }
}
