/*
 * Encodes text into a QR bitmap off the main thread and reports back through an optional listener.
 * The public entry starts an AsyncTask: its pre-step calls onStart, its background step runs the
 * encoder, and its post-step hands the bitmap to onFinish.
 */
package com.fenvemex.patient.utils.qrcode;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.fenvemex.patient.utils.NumberUtils;

public class QRCodeUtils {

    public static void syncEncodeQRCode(String content, int size,
                                        OnQRCodeListener onQRCodeListener) {
        // Size travels as a string because both task parameters share the String type;
        // doInBackground parses it back with NumberUtils.parseInt.
        new EncodeTask(onQRCodeListener)
                .execute(content, String.valueOf(size));
    }

    static class EncodeTask extends AsyncTask<String, Void, Bitmap> {

        private final OnQRCodeListener onQRCodeListener;

        EncodeTask(OnQRCodeListener onQRCodeListener) {
            this.onQRCodeListener = onQRCodeListener;
        }

        @Override
        protected void onPreExecute() {
            if (onQRCodeListener != null) {
                onQRCodeListener.onStart();
            }
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return QRCodeEncoder.syncEncodeQRCode(strings[0],
                    NumberUtils.parseInt(strings[1]));
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            if (onQRCodeListener != null) {
                onQRCodeListener.onFinish(bitmap);
            }
        }
    }

}
