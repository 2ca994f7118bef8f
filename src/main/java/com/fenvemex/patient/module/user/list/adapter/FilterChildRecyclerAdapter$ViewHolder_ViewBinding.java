/*
 * Binds the child filter row's title TextView into its holder when constructed and clears it on
 * unbind. The required lookup fails if the row layout has no tv_title.
 */
package com.fenvemex.patient.module.user.list.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class FilterChildRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterChildRecyclerAdapter.ViewHolder target;

  public FilterChildRecyclerAdapter$ViewHolder_ViewBinding(FilterChildRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterChildRecyclerAdapter.ViewHolder target = this.target;
    // Nulling the target right after this check makes unbind one-shot, so a second call throws
    // here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
  }
}
