/*
 * Fills a rating-row holder's level container and its time, content and service text views by id
 * from the row view, and unbind clears those four fields again.
 */
package com.fenvemex.patient.module.user.info.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class RatingListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private RatingListRecyclerAdapter.ViewHolder target;

    public RatingListRecyclerAdapter$ViewHolder_ViewBinding(RatingListRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if its id is absent from the row or
        // the view has another type; layout_rating_level accepts any ViewGroup.
        target.layout_rating_level = Utils.findRequiredViewAsType(source, R.id.layout_rating_level, "field 'layout_rating_level'", ViewGroup.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_service = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
    }

    @Override
    public void unbind() {
        RatingListRecyclerAdapter.ViewHolder target = this.target;
        // Calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_rating_level = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_service = null;
    }
}
