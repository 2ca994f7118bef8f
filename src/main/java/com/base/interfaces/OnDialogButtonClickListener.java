/*
 * Callbacks for a dialog's left, centre and right buttons that do nothing by default, so
 * subclasses override only the ones they need.
 */
package com.base.interfaces;

import android.view.View;

public abstract class OnDialogButtonClickListener {

    public void onLeftButtonClick(View view) {
    }

    public void onCenterButtonClick(View view) {
    }

    public void onRightButtonClick(View view) {
    }
}
