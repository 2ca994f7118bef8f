/*
 * Binds the parent filter row's title and its nested child RecyclerView into the holder when
 * constructed, and clears both on unbind. Each lookup fails if the row layout lacks that id, and
 * the holder's constructor then uses rv_child.
 */
package com.fenvemex.patient.module.user.list.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class FilterParentRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FilterParentRecyclerAdapter.ViewHolder target;

  public FilterParentRecyclerAdapter$ViewHolder_ViewBinding(FilterParentRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FilterParentRecyclerAdapter.ViewHolder target = this.target;
    // The target is nulled right after this check, so a repeated unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_child = null;
  }
}
