/*
 * Copies the holder's image view out of the item view into its field, and nulls it on unbind.
 */
package com.fenvemex.patient.module.welcome;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class WelcomeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WelcomeRecyclerAdapter.ViewHolder target;

    public WelcomeRecyclerAdapter$ViewHolder_ViewBinding(WelcomeRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", ImageView.class);
    }

    @Override
    public void unbind() {
        WelcomeRecyclerAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_content = null;
    }
}
