/*
 * Turns each Coupon into one list row: it first decides whether the coupon is usable, then styles
 * the background, colours, enlarged value, texts, a selection icon and a status marker from that.
 * The presenter owns the list passed in and changes it in place, so the adapter reads it directly
 * at bind time and keeps no copy. Selection mode comes from setSelect and is read both when
 * holders are created and on every bind.
 */
package com.fenvemex.patient.module.coupon.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.model.Coupon;
import com.fenvemex.patient.utils.NumberUtils;

import java.util.List;

public class CouponListRecyclerAdapter extends BaseRecyclerAdapter<CouponListRecyclerAdapter.ViewHolder> {

    /**
     * Fixed grey used for the texts of coupons that cannot be used.
     */
    private final int colorUnable;
    /**
     * Normal title colour; the cast requires context to be a BaseActivity, otherwise construction
     * throws ClassCastException.
     */
    private final int colorEnable;
    private final List<Coupon> data;

    /**
     * Selection mode; set it before holders are created, since each ViewHolder reads it once to
     * show or hide img_state.
     */
    private boolean isSelect;

    public CouponListRecyclerAdapter(Context context, List<Coupon> data) {
        super(context);
        this.data = data;
        colorEnable = ((BaseActivity) context).getResColor(R.color.main_font);
        colorUnable = Color.parseColor("#FF999999");
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public Coupon getItem(int position) {
        // No bounds check, so position must be below getItemCount.
        return data.get(position);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Coupon item = getItem(position);

        boolean selected = item.isSelected();
        boolean multiple = item.isMultiple();

        boolean used = item.isUsed();
        boolean overdue = item.isOverdue();
        boolean notStarted = item.isNotStarted();
        boolean enable;

        // A coupon is usable only when its own flag allows it and it is neither used, overdue nor
        // not yet started; this one result drives the background, colours and selection icon.
        enable = item.isEnable() && !used && !overdue && !notStarted;

        int resId = enable
                ? R.drawable.selector_main_item_bg_corners
                : R.drawable.shape_coupon_bg_unable;
        holder.layout_root.setBackgroundResource(resId);

        double value = item.getValue();
        boolean discount = item.isDiscount();
        // Discount values are scaled by ten for display, so 0.85 becomes 8.5.
        if (discount) {
            value = value * 10;
        }

        String valueTips = discount
                ? context.getString(R.string.content_order_coupon_value_discount, NumberUtils.getDiscountStr(value))
                : context.getString(R.string.money, NumberUtils.getMoneyStr(value));

        SpannableString valuesSpan = new SpannableString(valueTips);
        // Finds the formatted number inside the localized string so the size span covers the
        // number and not the surrounding text.
        int start = valueTips.indexOf(discount ? NumberUtils.getDiscountStr(value) : NumberUtils.getMoneyStr(value));
        // Enlarge only the integer part of the value
        int end = start + String.valueOf((long) value).length();
        // The integer part comes from casting to long: 120.5 gives "120", three characters, so
        // those are drawn at 28 dip, while a discount of 8.5 enlarges only "8".
        valuesSpan.setSpan(
                new AbsoluteSizeSpan(28, true),
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tv_money.setText(valuesSpan);
        holder.tv_money.setTextColor(enable
                ? ((BaseActivity) context).getResColor(R.color.main_price)
                : colorUnable);

        holder.tv_cause.setText(item.getCauses());
        // The cause line takes no space when the coupon has no cause text.
        holder.tv_cause.setVisibility(holder.tv_cause.length() > 0 ? View.VISIBLE : View.GONE);

        holder.tv_title.setText(item.getTitle());
        holder.tv_title.setTextColor(enable ? colorEnable : colorUnable);

        String priceValues = context.getString(R.string.money, NumberUtils.getMoneyStr(item.getPrice()));
        String priceTips = context.getString(R.string.content_order_coupon_price, priceValues);
        holder.tv_price.setText(priceTips);

        List<String> serviceNames = item.getServiceNames();
        // An empty or missing list clears the text, so a recycled row shows nothing from its
        // previous coupon.
        if (!BaseUtils.isEmpty(serviceNames)) {
            StringBuilder builder = new StringBuilder();
            // Names are joined with "、" and the trailing separator is cut off afterwards, so ["A",
            // "B"] gives "A、B".
            for (String serviceName : serviceNames) {
                builder.append(serviceName);
                builder.append("、");
            }
            String names = context.getString(R.string.content_coupon_service, builder.subSequence(0, builder.length() - 1));
            holder.tv_content.setText(names);
        } else
            holder.tv_content.setText(null);

        String startDate = item.getStartDate();
        String endDate = item.getEndDate();
        boolean isStrEmptyStart = BaseUtils.isEmpty(startDate);
        boolean isStrEmptyEnd = BaseUtils.isEmpty(endDate);
        // Without an end date nothing is shown, even when a start date exists; an end date alone
        // gives the end-only text, and both dates give a range.
        if (isStrEmptyStart && isStrEmptyEnd)
            holder.tv_date.setText(null);
        else if (isStrEmptyEnd)
            holder.tv_date.setText(null);
        else if (isStrEmptyStart) {
            String date = context.getString(R.string.content_order_coupon_date_end, endDate);
            holder.tv_date.setText(date);
        } else {
            String date = context.getString(R.string.content_order_coupon_date, startDate, endDate);
            holder.tv_date.setText(date);
        }

        holder.tv_multiple.setVisibility(multiple ? View.VISIBLE : View.GONE);
        holder.tv_multiple.setTextColor(enable
                ? ((BaseActivity) context).getResColor(R.color.red)
                : colorUnable);

        // The icon is only updated in selection mode; a disabled coupon shows icon_unable whatever
        // its selected flag.
        if (isSelect)
            holder.img_state.setImageResource(enable
                    ? selected ? R.drawable.icon_checked : R.drawable.icon_unchecked
                    : R.drawable.icon_unable);

        // Marker priority is used, then overdue, then not started; INVISIBLE rather than GONE
        // keeps the marker's space in the row.
        if (((used || overdue) || notStarted)) {
            holder.img_marker.setVisibility(View.VISIBLE);
            if (used)
                holder.img_marker.setImageResource(R.drawable.icon_used);
            else if (overdue) {
                holder.img_marker.setImageResource(R.drawable.icon_overdue);
            } else
                holder.img_marker.setImageResource(R.drawable.icon_not_started);
        } else
            holder.img_marker.setVisibility(View.INVISIBLE);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_coupon_list;
    }

    /**
     * Inner rather than static, so it can read the adapter's isSelect.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.layout_root) View layout_root;

        @BindView(R.id.tv_money) TextView tv_money;
        @BindView(R.id.tv_cause) TextView tv_cause;
        @BindView(R.id.tv_title) TextView tv_title;
        @BindView(R.id.tv_price) TextView tv_price;
        @BindView(R.id.tv_content) TextView tv_content;
        @BindView(R.id.tv_date) TextView tv_date;
        @BindView(R.id.tv_multiple) TextView tv_multiple;
        @BindView(R.id.img_state) ImageView img_state;
        @BindView(R.id.img_marker) ImageView img_marker;

        ViewHolder(View view) {
            super(view);
            // Visibility is fixed when the holder is created, so a later setSelect call leaves
            // existing holders unchanged; img_state must already be bound when super(view)
            // returns.
            img_state.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        }
    }

}
