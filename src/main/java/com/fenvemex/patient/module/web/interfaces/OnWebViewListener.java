/*
 * Base listener whose title callback does nothing unless a subclass overrides it.
 */
package com.fenvemex.patient.module.web.interfaces;

public abstract class OnWebViewListener {
    public void onRefreshTitle(String title) {

    }

}
