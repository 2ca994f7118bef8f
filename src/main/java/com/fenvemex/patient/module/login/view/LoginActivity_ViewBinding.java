/*
 * Butter Knife binding for LoginActivity: it finds each of the ten annotated views in the given
 * root and writes it into the activity's package-private fields, and unbind clears the same ten
 * fields.
 */
package com.fenvemex.patient.module.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.fenvemex.patient.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the binding as cleared.
     */
    private LoginActivity target;

    public LoginActivity_ViewBinding(LoginActivity target) {
        // Defaults the lookup root to the window decor view, which contains the content view only
        // after it has been set.
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is absent from the root;
        // the AsType variant also requires the view to be of the given class.
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", CleanEditText.class);
        target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", CleanEditText.class);
        target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
        // Fields declared as View need no cast, so the untyped lookup is used.
        target.layout_login = Utils.findRequiredView(source, R.id.layout_login, "field 'layout_login'");
        target.layout_wechat = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layout_wechat'");
        target.layout_platform_agreement = Utils.findRequiredView(source, R.id.layout_platform_agreement, "field 'layout_platform_agreement'");
        target.layout_overlay = Utils.findRequiredView(source, R.id.layout_overlay, "field 'layout_overlay'");
        target.btn_wechat_overlay = Utils.findRequiredViewAsType(source, R.id.btn_wechat_overlay, "field 'btn_wechat_overlay'", Button.class);
        target.tv_phone_overlay = Utils.findRequiredViewAsType(source, R.id.tv_phone_overlay, "field 'tv_phone_overlay'", TextView.class);
        target.layout_platform_agreement_overlay = Utils.findRequiredView(source, R.id.layout_platform_agreement_overlay, "field 'layout_platform_agreement_overlay'");
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.edt_phone = null;
        target.edt_code = null;
        target.tv_get_code = null;
        target.layout_login = null;
        target.layout_wechat = null;
        target.layout_platform_agreement = null;
        target.layout_overlay = null;
        target.btn_wechat_overlay = null;
        target.tv_phone_overlay = null;
        target.layout_platform_agreement_overlay = null;
    }
}
