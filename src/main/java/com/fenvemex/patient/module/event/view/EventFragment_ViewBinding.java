/*
 * Binding helper for EventFragment: finds rv_event in the given view as a required LRecyclerView
 * and clears the field on unbind.
 */
package com.fenvemex.patient.module.event.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvemex.patient.R;

public class EventFragment_ViewBinding implements Unbinder {
  private EventFragment target;

  public EventFragment_ViewBinding(EventFragment target, View source) {
    this.target = target;

    target.rv_event = Utils.findRequiredViewAsType(source, R.id.rv_event, "field 'rv_event'", LRecyclerView.class);
  }

  @Override
  public void unbind() {
    EventFragment target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_event = null;
  }
}
