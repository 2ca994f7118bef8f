/*
 * Binds the clearable text field of TextEditShortActivity from its layout and clears it on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.fenvemex.patient.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.fenvemex.patient.R;

public class TextEditShortActivity_ViewBinding implements Unbinder {
    private TextEditShortActivity target;

    public TextEditShortActivity_ViewBinding(TextEditShortActivity target) {
        // Searches the window's decor view, so the activity's content view must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public TextEditShortActivity_ViewBinding(TextEditShortActivity target, View source) {
        this.target = target;

        // Throws if no view with this id exists or if it is not a CleanEditText.
        target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
    }

    @Override
    public void unbind() {
        TextEditShortActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_input = null;
    }
}
