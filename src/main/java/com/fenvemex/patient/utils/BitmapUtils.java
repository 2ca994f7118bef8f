/*
 * Encodes a Bitmap as JPEG bytes in memory and can recycle the bitmap afterwards.
 */
package com.fenvemex.patient.utils;

import android.graphics.Bitmap;

import com.base.BaseData;

import java.io.ByteArrayOutputStream;

public class BitmapUtils implements BaseData
{

    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle)
    {
        // Uses quality 100, the highest JPEG quality.
        return bitmapToByteArray(bitmap, 100, needRecycle);
    }

    public static byte[] bitmapToByteArray(Bitmap bitmap, int quality, boolean needRecycle)
    {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
        // Recycling comes only after compress has written the bytes, because a recycled bitmap can
        // no longer be drawn or compressed; when needRecycle is true, callers must not use the
        // bitmap again.
        if (needRecycle)
        {
            bitmap.recycle();
        }

        byte[] result = byteArrayOutputStream.toByteArray();
        try
        {
            byteArrayOutputStream.close();
        }
        catch (Exception e)
        {

        }

        return result;
    }

}
