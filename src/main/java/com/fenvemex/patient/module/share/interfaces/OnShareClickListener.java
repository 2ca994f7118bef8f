/*
 * Callback for a chosen share entry; onShareClick does nothing unless overridden.
 */
package com.fenvemex.patient.module.share.interfaces;

import com.fenvemex.patient.module.share.model.Share;

public abstract class OnShareClickListener {
    public void onShareClick(Share share) {
    }
}
