/*
 * Wires the message row holder. The constructor looks up each view by id in the row view and
 * stores it in the matching holder field. unbind clears those fields and may run only once.
 */
package com.fenvemex.patient.module.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class MessageListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MessageListRecyclerAdapter.ViewHolder target;

    public MessageListRecyclerAdapter$ViewHolder_ViewBinding(MessageListRecyclerAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type, and
        // the quoted field name goes into the error message.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_order = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tv_order'", TextView.class);
        target.layout_new = Utils.findRequiredView(source, R.id.layout_new, "field 'layout_new'");
    }

    @Override
    public void unbind() {
        MessageListRecyclerAdapter.ViewHolder target = this.target;
        // A second unbind fails here because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.tv_time = null;
        target.tv_content = null;
        target.tv_order = null;
        target.layout_new = null;
    }
}
