/*
 * Lets the order presenter install a pager adapter, reach the pager, and toggle the content and
 * login-tip visibility using View visibility constants.
 */
package com.fenvemex.patient.module.order.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.fenvemex.patient.IBaseView;

public interface IOrderView extends IBaseView {
    void setAdapter(PagerAdapter adapter);

    void refreshContentVisible(int visible);

    void refreshTipsLoginVisible(int visible);

    ViewPager getViewPager();
}
