/*
 * Contract that lets the order-cancel presenter show a price text.
 */
package com.fenvemex.patient.module.order.action.view;

import com.fenvemex.patient.IBaseView;

public interface IOrderCancelView extends IBaseView {

    void refreshPrice(CharSequence money);
}
