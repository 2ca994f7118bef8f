/*
 * Formats and parses numbers for display. Money and discount strings print whole values with no
 * decimals and round other values through getDecimalFormat. getMoneyChar joins a current price and
 * a struck-through original price into one styled string. Distances switch between metres and
 * kilometres, and the parse methods turn empty text into 0 and unparsable text into -1.
 */
package com.fenvemex.patient.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Name: NumberUtils
 * Comment: 数字工具类
 */
public class NumberUtils implements BaseData {

    /**
     * Whole values print with no decimals (5.0 -> "5") and other values with exactly two (5.5 ->
     * "5.50"), rounded in DecimalFormat's default half-even mode. NaN prints "0", and a null
     * argument throws when isNaN is called on it.
     */
    public static String getMoneyStr(Double number) {
        return number.isNaN() ? String.valueOf(0) : number.intValue() - number == 0 ? String.valueOf(number.intValue()) : getDecimalFormat(number, 2);
    }

    //可能出现原价
    public static CharSequence getMoneyChar(Context context, double originalPrice, double currentPrice) {
        // The formatted price is put into the R.string.money template; the result is used alone or
        // as the trailing part.
        String moneyStrOriginal = context.getString(R.string.money, getMoneyStr(originalPrice));

        // With no positive current price, only the plain original price string is returned.
        if (currentPrice <= 0) return moneyStrOriginal;

        String moneyStrCurrent = context.getString(R.string.money, getMoneyStr(currentPrice));

        // The current price comes first, then a space, then the original; e.g. current 80 and
        // original 99.5 give the template filled with "80", a space, and the template filled with
        // "99.50".
        String moneyStrAll = moneyStrCurrent + " " + moneyStrOriginal;

        SpannableString ss = new SpannableString(moneyStrAll);

        // lastIndexOf picks the trailing original price part even when both prices format
        // identically. Colour, 0.8 size and strikethrough cover only that part.
        final int start = moneyStrAll.lastIndexOf(moneyStrOriginal);
        int end = start + moneyStrOriginal.length();

        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFDA348")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new StrikethroughSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ss;
    }

    /**
     * Same rule as getMoneyStr but with one decimal: 8.0 -> "8", 8.5 -> "8.5", 8.75 -> "8.8" under
     * half-even rounding.
     */
    public static String getDiscountStr(Double number) {
        return number.isNaN() ? String.valueOf(0) : number.intValue() - number == 0 ? String.valueOf(number.intValue()) : getDecimalFormat(number, 1);
    }

    /**
     * dis is taken as kilometres. Below 1 it shows whole metres, truncated and never less than 1
     * (0.25 -> 250 m, 0.0004 -> 1 m, negatives -> 1 m). From 1 up it shows kilometres with two
     * decimals (1.234 -> "1.23").
     */
    public static String getDistanceStr(BaseActivity activity, double dis) {
        if (dis < 1) {
            int m = (int) (dis * 1000);
            m = m <= 0 ? 1 : m;
            return activity.getString(R.string.distance_m, String.valueOf(m));
        } else {
            return activity.getString(R.string.distance_km, getDecimalFormat(dis, 2));
        }
    }

    /**
     * Builds "0" followed by a dot and point zeros, e.g. point 2 -> "0.00" and point 0 or negative
     * -> "0". The leading 0 keeps a zero before the separator for values under 1, and the default
     * locale's symbols decide that separator.
     */
    public static String getDecimalFormat(double number, int point) {
        StringBuilder pattern = new StringBuilder("0");

        if (point > 0) {
            pattern.append(".");
            for (int i = 0; i < point; i++) {
                pattern.append("0");
            }
        }

        DecimalFormat df = new DecimalFormat(pattern.toString());

        return df.format(number);
    }

    /**
     * Integer.parseInt does not trim, so " 5" counts as unparsable and gives -1.
     */
    public static int parseInt(CharSequence number) {
        if (BaseUtils.isEmpty(number)) return 0;

        try {
            return Integer.parseInt(number.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Float.parseFloat trims surrounding whitespace and also accepts forms such as "1e3".
     */
    public static float parseFloat(CharSequence number) {
        if (BaseUtils.isEmpty(number)) return 0;

        try {
            return Float.parseFloat(number.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static double parseDouble(CharSequence number) {
        if (BaseUtils.isEmpty(number)) return 0;

        try {
            return Double.parseDouble(number.toString());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    //含通用舍入模式
    public static double getRoundDecimal(double value, int scale) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 stays exactly 2.675 and rounds
        // half-up to 2.68 at scale 2, where new BigDecimal(2.675) would round down to 2.67.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);
        bigDecimal = bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }
}
