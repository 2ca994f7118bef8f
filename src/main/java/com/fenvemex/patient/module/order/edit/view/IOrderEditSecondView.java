/*
 * Declares the view contract for the second order-editing step, where a nurse is chosen and the
 * price breakdown is shown. A caller installs the nurse list adapter, pushes price, coupon and
 * amount-to-pay text, and shows or hides the select, recommend, list and empty-data sections. It
 * also exposes the avatar image, a RippleView and the TabLayout for direct manipulation.
 */
package com.fenvemex.patient.module.order.edit.view;

import android.support.design.widget.TabLayout;
import android.widget.ImageView;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.order.edit.adapter.NurseListOrderRecyclerAdapter;
import com.fenvemex.patient.view.RippleView;

public interface IOrderEditSecondView extends IBaseView {

    void setAdapter(NurseListOrderRecyclerAdapter adapter);

    void refreshViewEnable(boolean enable);

    void refreshPriceSuit(CharSequence sequence);

    void refreshPriceTool(CharSequence sequence);

    void refreshPriceUrgent(CharSequence sequence);

    void refreshCoupon(CharSequence sequence);

    void refreshCouponHint(CharSequence sequence);

    void refreshPricePay(CharSequence sequence);


    void refreshContentRecommend(CharSequence sequence);

    /**
     * The section visibility setters take an int instead of the booleans used elsewhere, so
     * callers pass the visibility value through as is.
     */
    void refreshSelectVisible(int visibility);

    void refreshSelectRecommendVisible(int visibility);

    void refreshSelectListVisible(int visibility);

    void refreshRecommendVisible(int visibility);


    void refreshSubmitEnable(boolean enable);

    ImageView getAvatarView();

    RippleView getRippleView();

    TabLayout getTabLayout();


    void refreshSelectNullDataVisible(int visibility);
}
