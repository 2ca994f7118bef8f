/*
 * Fills a share-row holder's icon and title fields by id from the row view, and unbind clears them
 * so the holder no longer references those views.
 */
package com.fenvemex.patient.module.share.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class ShareRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ShareRecyclerAdapter.ViewHolder target;

    public ShareRecyclerAdapter$ViewHolder_ViewBinding(ShareRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the id is absent from the row or the view is
        // not of the requested type.
        target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareRecyclerAdapter.ViewHolder target = this.target;
        // A second unbind call fails here, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_icon = null;
        target.tv_title = null;
    }
}
