/*
 * Butter Knife binding for BindPhoneActivity: the constructor looks up each annotated view by id
 * and stores it in the activity's field, and unbind nulls those fields once.
 */
package com.fenvemex.patient.module.login.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.fenvemex.patient.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    private BindPhoneActivity target;

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
        // Uses the window decor view as the search root, so it must run after the content view has
        // been set.
        this(target, target.getWindow().getDecorView());
    }

    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;

        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", CleanEditText.class);
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", CleanEditText.class);
        target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        // Uses plain findRequiredView with no cast, because the field is typed as View.
        target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_phone = null;
        target.edt_code = null;
        target.tv_get_code = null;
        target.layout_submit = null;
    }
}
