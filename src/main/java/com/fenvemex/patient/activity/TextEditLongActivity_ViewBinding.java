/*
 * Binds the editor and the counter view of TextEditLongActivity from its layout, and clears both
 * on unbind. unbind may be called only once; a second call throws IllegalStateException.
 */
package com.fenvemex.patient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;

public class TextEditLongActivity_ViewBinding implements Unbinder {
    private TextEditLongActivity target;

    public TextEditLongActivity_ViewBinding(TextEditLongActivity target) {
        // Looks the views up in the window's decor view, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    public TextEditLongActivity_ViewBinding(TextEditLongActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, naming the
        // field in the message.
        target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
        target.tv_limit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tv_limit'", TextView.class);
    }

    @Override
    public void unbind() {
        TextEditLongActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_input = null;
        target.tv_limit = null;
    }
}
