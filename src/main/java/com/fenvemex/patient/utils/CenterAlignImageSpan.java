/*
 * Image span that centres its drawable vertically on the text instead of sitting it on the
 * baseline. getSize reports the drawable's width and sets the line metrics around the image, and
 * draw places the image's centre midway between ascent and descent.
 */
package com.fenvemex.patient.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan
{

    public CenterAlignImageSpan(Drawable b)
    {
        super(b);
    }

    /**
     * 重写draw方法
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        // image to draw
        Drawable b = getDrawable();
        // font metrics of text to be replaced
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The text midline is y + (ascent + descent) / 2, and subtracting half the image height
        // centres the image on it. For example, y=100, ascent=-30, descent=8 and height 40 give
        // 178/2 - 20 = 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

        // save and restore keep the translation from shifting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    /**
     * 重写getSize方法
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null)
        {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // The ascent and descent set below span the drawable height, to within integer
            // rounding, shifted up by a quarter of the font height; an image of 40 with a font of
            // 20 gives ascent -25 and descent 15.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        return rect.right;
    }
}
