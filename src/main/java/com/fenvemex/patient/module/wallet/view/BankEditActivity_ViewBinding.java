/*
 * Looks up each bank-edit widget by its layout id and stores it in the activity's matching
 * package-visible field, then clears those fields again on unbind. The required-view helpers throw
 * at once when a view is missing or has the wrong type, instead of leaving a null field behind.
 */
package com.fenvemex.patient.module.wallet.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class BankEditActivity_ViewBinding implements Unbinder {
    private BankEditActivity target;

    @UiThread
    public BankEditActivity_ViewBinding(BankEditActivity target) {
        // With no explicit root, the search runs over the window's decor view, so the activity's
        // content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BankEditActivity_ViewBinding(BankEditActivity target, View source) {
        this.target = target;

        target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
        target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
        target.edt_num = Utils.findRequiredViewAsType(source, R.id.edt_num, "field 'edt_num'", EditText.class);
        target.layout_bank = Utils.findRequiredView(source, R.id.layout_bank, "field 'layout_bank'");
        target.tv_content_bank = Utils.findRequiredViewAsType(source, R.id.tv_content_bank, "field 'tv_content_bank'", TextView.class);
        target.layout_bank_subbranch = Utils.findRequiredView(source, R.id.layout_bank_subbranch, "field 'layout_bank_subbranch'");
        target.tv_content_bank_subbranch = Utils.findRequiredViewAsType(source, R.id.tv_content_bank_subbranch, "field 'tv_content_bank_subbranch'", TextView.class);
        // Field and id differ here: btn_submit is filled from R.id.btn_action_bottom, which is
        // also the id the activity's click switch tests.
        target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_action_bottom, "field 'btn_submit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BankEditActivity target = this.target;
        // target is cleared before the fields, so a second unbind finds null and throws rather
        // than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the widget references keeps the activity's fields from pointing at views after
        // unbinding.
        target.layout_tips = null;
        target.edt_name = null;
        target.edt_num = null;
        target.layout_bank = null;
        target.tv_content_bank = null;
        target.layout_bank_subbranch = null;
        target.tv_content_bank_subbranch = null;
        target.btn_submit = null;
    }
}
