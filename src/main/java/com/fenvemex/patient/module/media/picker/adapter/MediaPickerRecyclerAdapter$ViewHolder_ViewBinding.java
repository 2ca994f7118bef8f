/*
 * Binds the picker cell's image, delete area, add area and tips text by id onto a
 * MediaPickerRecyclerAdapter.ViewHolder, and nulls all four on unbind.
 */
package com.fenvemex.patient.module.media.picker.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;
import com.fenvemex.patient.R;

public class MediaPickerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaPickerRecyclerAdapter.ViewHolder target;

  public MediaPickerRecyclerAdapter$ViewHolder_ViewBinding(
      MediaPickerRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each of the four lookups is required, so a cell layout missing any of these ids, or holding
    // a view of the wrong type, fails at binding time.
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
    target.layout_delete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
    target.layout_add = Utils.findRequiredView(source, R.id.layout_add, "field 'layout_add'");
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaPickerRecyclerAdapter.ViewHolder target = this.target;
    // Because target is cleared on the first unbind, calling unbind twice throws here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_content = null;
    target.layout_delete = null;
    target.layout_add = null;
    target.tv_tips = null;
  }
}
