/*
 * Binds the media list row's image view by id onto a MediaListRecyclerAdapter.ViewHolder and
 * clears that field again when unbound.
 */
package com.fenvemex.patient.module.media;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;
import com.fenvemex.patient.R;

public class MediaListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaListRecyclerAdapter.ViewHolder target;

  public MediaListRecyclerAdapter$ViewHolder_ViewBinding(
      MediaListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup is required, so a row layout without img_content, or with a view of another type
    // there, fails at binding time.
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
  }

  @Override
  public void unbind() {
    MediaListRecyclerAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_content = null;
  }
}
