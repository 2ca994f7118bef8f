/*
 * Wires the banner view holder's img_content field to the required image view in the item layout,
 * and unbind sets that field back to null.
 */
package com.fenvemex.patient.module.homepage.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class BannerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private BannerRecyclerAdapter.ViewHolder target;

    public BannerRecyclerAdapter$ViewHolder_ViewBinding(BannerRecyclerAdapter.ViewHolder target,
            View source) {
        this.target = target;

        target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
    }

    @Override
    public void unbind() {
        BannerRecyclerAdapter.ViewHolder target = this.target;
        // Calling unbind twice fails here, since the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_content = null;
    }
}
