/*
 * Copies the three views that WelcomeActivity binds out of a root view into its fields, and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as that root. Each required lookup throws if its id is missing.
 */
package com.fenvemex.patient.module.welcome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvemex.patient.R;
import com.fenvemex.patient.view.IndicatorView;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    public WelcomeActivity_ViewBinding(WelcomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.rv_welcome = Utils.findRequiredViewAsType(source, R.id.rv_welcome, "field 'rv_welcome'", RecyclerView.class);
        target.indicator_welcome = Utils.findRequiredViewAsType(source, R.id.indicator_welcome, "field 'indicator_welcome'", IndicatorView.class);
        target.layout_enter = Utils.findRequiredView(source, R.id.layout_enter, "field 'layout_enter'");
    }

    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // Unbind can succeed only once, because the first call clears target and a second call
        // then throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_welcome = null;
        target.indicator_welcome = null;
        target.layout_enter = null;
    }
}
