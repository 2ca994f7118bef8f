/*
 * Optional QR-encoding callbacks; both hooks do nothing unless overridden.
 */
package com.fenvemex.patient.utils.qrcode;

import android.graphics.Bitmap;

public abstract class OnQRCodeListener {

    public void onStart() {
    }

    public void onFinish(Bitmap bitmap) {
    }

}
