/*
 * Recycler adapter that renders ServiceDetail items as rows with an icon, name, price, summary and
 * event label, and opens the detail screen on tap. It holds the caller's list by reference, so a
 * presenter refills that list and calls notifyDataSetChanged to redraw. When it sits inside an
 * LRecyclerViewAdapter wrapper, setRvAdapter gives the click handler the wrapper it needs to map
 * positions back to list indexes.
 */
package com.fenvemex.patient.module.service.list.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.media.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.service.detail.view.ServiceDetailActivity;
import com.fenvemex.patient.module.service.model.ServiceDetail;
import com.fenvemex.patient.utils.NumberUtils;
import com.fenvemex.patient.utils.RefreshLoadMoreHelper;

import java.util.List;

public class ServiceListRecyclerAdapter extends BaseRecyclerAdapter<ServiceListRecyclerAdapter.ViewHolder
        > {

    private final List<ServiceDetail> data;//数据
    /**
     * Parsed once here so every bind reuses the same colour for the struck-through base price.
     */
    private final int colorPrice;
    private boolean isHomepage;

    private LRecyclerViewAdapter rvAdapter;

    public ServiceListRecyclerAdapter(Context context, List<ServiceDetail> data) {
        super(context);
        this.data = data;
        colorPrice = Color.parseColor("#FFFDA348");
    }

    public void setHomepage(boolean homepage) {
        isHomepage = homepage;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_service_list;
    }

    @Override
    public ServiceDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getSize(data);
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder viewHolder, int position) {
        ServiceDetail serviceDetail = getItem(position);
        // context must be a BaseActivity; the casts here and below fail otherwise.
        ImageLoader.with((BaseActivity) context)
                .load(serviceDetail.getIconList())
                .into(viewHolder.img_icon);
        viewHolder.tv_name.setText(serviceDetail.getName());
        double priceCurrent = serviceDetail.getPriceCurrent();
        String priceStr = context.getString(R.string.money, NumberUtils.getMoneyStr(
                serviceDetail.getPrice()));
        // A current price of zero or below, for example 0, means no event. Only the base price is
        // shown, coloured and set to 16dp inside the price_floor text.
        if (priceCurrent <= 0) {
            String priceResult = context.getString(R.string.price_floor, priceStr);
            SpannableString ss = new SpannableString(priceResult);
            // indexOf finds where the formatted price sits inside the template text, so the spans
            // cover just that substring.
            int priceStart = priceResult.indexOf(priceStr);
            int priceStredForeground = ((BaseActivity) context).getResColor(R.color.main_price);
            ss.setSpan(new ForegroundColorSpan(priceStredForeground), priceStart,
                    priceStart + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(16, true), priceStart,
                    priceStart + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_price.setText(ss);
        }
        else {//活动
            // An event, for example priceCurrent 59.9, fills price_event with the current price as
            // the first format argument and the base price as the second.
            String priceCurrentStr = context.getString(R.string.money, NumberUtils
                    .getMoneyStr(priceCurrent));
            String priceResult = context.getString(R.string.price_event, priceCurrentStr,
                    priceStr);
            // The base price is found from the front of the text and the current price from the
            // back.
            int priceStart = priceResult.indexOf(priceStr);
            int currentStart = priceResult.lastIndexOf(priceCurrentStr);
            SpannableString ss = new SpannableString(priceResult);
            int currentStredForeground = ((BaseActivity) context).getResColor(R.color.main_price);
            // This colour runs from the start of the text through the end of the current price, so
            // any label text before it is coloured too.
            ss.setSpan(new ForegroundColorSpan(currentStredForeground), 0,
                    currentStart + priceCurrentStr.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(16, true), currentStart,
                    currentStart + priceCurrentStr.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
            // original price, struck through from three characters before it to the end
            ss.setSpan(new ForegroundColorSpan(colorPrice), priceStart - 3,
                    priceStart + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(16, true), priceStart,
                    priceStart + priceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // priceStart - 3 needs at least three characters of the price_event text before the
            // base price. With fewer, the start is negative and setSpan throws.
            ss.setSpan(new StrikethroughSpan(), priceStart - 3,
                    priceResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_price.setText(ss);
        }
        viewHolder.tv_resume.setText(serviceDetail.getResume());
        viewHolder.tv_label_event.setText(serviceDetail.getEventName());
        // INVISIBLE keeps the label's space in the row, so rows with and without an event keep the
        // same layout.
        viewHolder.tv_label_event.setVisibility(priceCurrent > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_resume)
        TextView tv_resume;
        @BindView(R.id.tv_label_event)
        TextView tv_label_event;

        ViewHolder(View itemView) {
            super(itemView);
            // getAdapterPosition is a position in the adapter this holder is bound to.
            // getRealPosition maps it with rvAdapter to an index into data, so setRvAdapter has to
            // be given the wrapper in use.
            itemView.setOnClickListener(v -> {
                ServiceDetail serviceDetail = getItem(RefreshLoadMoreHelper.getInstance()
                        .getRealPosition(getAdapterPosition(), rvAdapter));
                ServiceDetailActivity.startActivity(((BaseActivity) context), serviceDetail);
            });
        }
    }
}
