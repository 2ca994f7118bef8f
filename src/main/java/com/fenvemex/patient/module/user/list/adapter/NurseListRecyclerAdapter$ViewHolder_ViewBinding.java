/*
 * Binds the nurse row's avatar ImageView and its name and resume TextViews into the holder when
 * constructed, and clears all three on unbind. A missing id in the row layout makes the lookup
 * fail, and the target is released only once.
 */
package com.fenvemex.patient.module.user.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class NurseListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NurseListRecyclerAdapter.ViewHolder target;

  public NurseListRecyclerAdapter$ViewHolder_ViewBinding(NurseListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_resume = Utils.findRequiredViewAsType(source, R.id.tv_resume, "field 'tv_resume'", TextView.class);
  }

  @Override
  public void unbind() {
    NurseListRecyclerAdapter.ViewHolder target = this.target;
    // Nulling the target after this check makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.tv_name = null;
    target.tv_resume = null;
  }
}
