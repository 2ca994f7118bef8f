/*
 * Fills the three row views of an EventListRecyclerAdapter.ViewHolder by id from its item view,
 * and clears them again on unbind.
 */
package com.fenvemex.patient.module.event.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class EventListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EventListRecyclerAdapter.ViewHolder target;

  public EventListRecyclerAdapter$ViewHolder_ViewBinding(EventListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the given field name if the id is missing or the view has
    // another type.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  public void unbind() {
    EventListRecyclerAdapter.ViewHolder target = this.target;
    // target is nulled just below, so a second unbind throws here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.tv_title = null;
    target.tv_time = null;
  }
}
