/*
 * Assigns PersonInfoActivity's five BindView fields from a root view, by default the window's
 * decor view, and throws if any id is missing or of the wrong type. unbind sets all five back to
 * null.
 */
package com.fenvemex.patient.module.user.info.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

/**
 * 个人信息界面ViewBinding
 */

public class PersonInfoActivity_ViewBinding implements Unbinder {

    private PersonInfoActivity target;

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
        this.target = target;

        target.layout_avatar = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layout_avatar'");
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        target.layout_name = Utils.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
        target.tv_content_name = Utils.findRequiredViewAsType(source, R.id.tv_content_name, "field 'tv_content_name'", TextView.class);
        target.tv_content_phone = Utils.findRequiredViewAsType(source, R.id.tv_content_phone, "field 'tv_content_phone'", TextView.class);
    }

    @Override
    public void unbind() {
        PersonInfoActivity target = this.target;
        // A second unbind throws, since the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_avatar = null;
        target.img_avatar = null;
        target.layout_name = null;
        target.tv_content_name = null;
        target.tv_content_phone = null;
    }
}
