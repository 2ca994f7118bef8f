/*
 * Connects AddressEditActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Fields are set directly on the target, so they must stay non-private
 * and in this package.
 */
package com.fenvemex.patient.module.address.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class AddressEditActivity_ViewBinding implements Unbinder {
    private AddressEditActivity target;

    public AddressEditActivity_ViewBinding(AddressEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddressEditActivity_ViewBinding(AddressEditActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if an id is absent or the view has another type, so a
        // layout mismatch fails at bind time; edt_address_detail maps to edt_detail and btn_submit
        // to btn_action_bottom.
        target.edt_user_name = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edt_user_name'", EditText.class);
        target.edt_user_num = Utils.findRequiredViewAsType(source, R.id.edt_user_num, "field 'edt_user_num'", EditText.class);
        target.layout_address = Utils.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
        target.tv_content_address = Utils.findRequiredViewAsType(source, R.id.tv_content_address, "field 'tv_content_address'", TextView.class);
        target.edt_address_detail = Utils.findRequiredViewAsType(source, R.id.edt_detail, "field 'edt_address_detail'", EditText.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.cb_default = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cb_default'", CheckBox.class);
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
    }

    @Override
    public void unbind() {
        AddressEditActivity target = this.target;
        // A second unbind throws here; after unbinding the activity's view fields are null, so no
        // callback may touch them.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.edt_user_name = null;
        target.edt_user_num = null;
        target.layout_address = null;
        target.tv_content_address = null;
        target.edt_address_detail = null;
        target.edt_phone = null;
        target.cb_default = null;
        target.btn_submit = null;
    }
}
