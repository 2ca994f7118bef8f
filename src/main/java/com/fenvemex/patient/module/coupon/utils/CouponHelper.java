/*
 * Computes coupon figures for order editing. It gives a hint about how many coupons apply, plus
 * the amount to pay and the amount saved once the chosen coupons are applied to the order's three
 * fees. getMoneyPay and getMoneyCoupon both run getMoney and take index 0 or 1 of its result.
 * getMoney works in BigDecimal, applies every amount coupon before any discount coupon, and never
 * returns a pay amount below 0.01.
 */
package com.fenvemex.patient.module.coupon.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.model.Coupon;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优惠券Helper
 */
public class CouponHelper implements BaseData {

    /**
     * 获取 单例对象
     * @return 单例对象
     */
    public static CouponHelper getInstance() {
        return CouponHelper.InstanceHolder.instance;
    }

    /* ********************单例-start******************** */
    private static class InstanceHolder {
        private static final CouponHelper instance = new CouponHelper();
    }

    private CouponHelper() {}
    /* ********************单例-end******************** */

    /**
     * 获取 优惠券提示
     * @param activity 当前页面对象
     * @param jsonObject 字段包含 stackables、noStackables 优惠券数组
     * @return 优惠券提示
     */
    public CharSequence getHint(BaseActivity activity, JSONObject jsonObject) {
        int number = 0;
        // Only stackables and noStackables are counted, and a missing array adds 0, so 2
        // stackables and 1 noStackable give 3.
        JSONArray jsonArrayStackables = jsonObject.optJSONArray("stackables");
        if (jsonArrayStackables != null) {
            number += jsonArrayStackables.length();
        }
        JSONArray jsonArrayNoStackables = jsonObject.optJSONArray("noStackables");
        if (jsonArrayNoStackables != null) {
            number += jsonArrayNoStackables.length();
        }
        if (number > 0) {
            // The count is filled into the hint string, and the whole text is coloured from index
            // 0 to its full length.
            SpannableString spannableString = new SpannableString(activity.getString(R.string.hint_order_edit_coupon, String.valueOf(number)));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFB4E44"));
            int start = 0;
            int end = spannableString.length();
            spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
        // When no coupons are counted, the plain no-coupon hint is returned with no colour.
        return activity.getString(R.string.hint_order_edit_coupon_null);
    }

    /**
     * 获取 优惠后应支付费用
     * @param priceSuit 服务套餐费
     * @param priceUrgent 加急费
     * @param priceTool 耗材费
     * @param coupons 所选的优惠券
     * @return 优惠后应支付费用
     */
    public double getMoneyPay(double priceSuit, double priceUrgent, double priceTool, List<Coupon> coupons) {
        return getMoney(priceSuit, priceUrgent, priceTool, coupons)[0];
    }

    /**
     * 获取 优惠券优惠来的钱
     * @param priceSuit 服务套餐费
     * @param priceUrgent 加急费
     * @param priceTool 耗材费
     * @param coupons 所选的优惠券
     * @return 优惠券优惠来的钱
     */
    public double getMoneyCoupon(double priceSuit, double priceUrgent, double priceTool, List<Coupon> coupons) {
        return getMoney(priceSuit, priceUrgent, priceTool, coupons)[1];
    }

    private double[] getMoney(double priceSuit, double priceUrgent, double priceTool, List<Coupon> coupons) {
        // Going through Double.toString keeps the short decimal form, so 0.1 becomes exactly 0.1
        // rather than the long binary expansion that new BigDecimal(0.1) gives.
        BigDecimal bd_price_suit = new BigDecimal(Double.toString(priceSuit));
        BigDecimal bd_price_urgent = new BigDecimal(Double.toString(priceUrgent));
        BigDecimal bd_price_tool = new BigDecimal(Double.toString(priceTool));
        BigDecimal zero = new BigDecimal("0");
        BigDecimal bigDecimal_total = zero.add(bd_price_suit).add(bd_price_urgent).add(bd_price_tool);
        BigDecimal bigDecimal_pay = zero.add(bigDecimal_total);
        /** 最低收费为0.01 */
        double MONEY_MIN = 0.01;
        // Amount coupons are subtracted first, in list order, and pay may go below zero at this
        // stage.
        if (!BaseUtils.isEmpty(coupons)) {
            //数值型优惠券抵现
            for (Coupon coupon : coupons) {
                //若优惠券为折扣型，跳过
                if (coupon.isDiscount()) {
                    continue;
                }
                //若优惠券为金额型，直接抵现
                BigDecimal bigDecimal_coupon = new BigDecimal(Double.toString(coupon.getValue()));
                bigDecimal_pay = bigDecimal_pay.subtract(bigDecimal_coupon);
            }
            //折扣型优惠券折现
            for (Coupon coupon : coupons) {
                //若达到最小金额
                if (bigDecimal_pay.doubleValue() <= MONEY_MIN) {
                    //退出,不计算
                    break;
                }
                //若优惠券为数值型，跳过
                if (!coupon.isDiscount()) {
                    continue;
                }
                //若优惠券为折扣型，则优惠
                BigDecimal bigDecimal_coupon = new BigDecimal(Double.toString(coupon.getValue()));
                // A discount coupon multiplies what is left by its value, so 80 with a value of
                // 0.8 gives 64. The loop stops as soon as pay is 0.01 or less, before it applies
                // the next coupon.
                bigDecimal_pay = bigDecimal_pay.multiply(bigDecimal_coupon);
            }
        }
        double pay = bigDecimal_pay.doubleValue();
        // The saving is the total minus the unclamped pay. Fees of 80 + 10 + 10 with a 20 amount
        // coupon and a 0.8 discount give pay 64 and saving 36. A total of 50 with a 60 amount
        // coupon gives pay -10, so the discount loop stops at once and the saving is 60.
        double preferential = bigDecimal_total.subtract(bigDecimal_pay).doubleValue();
        // Pay is then raised to at least 0.01, so in the second case above it becomes 0.01.
        pay = pay < MONEY_MIN ? MONEY_MIN : pay;
        return new double[]{pay, preferential};
    }
}
