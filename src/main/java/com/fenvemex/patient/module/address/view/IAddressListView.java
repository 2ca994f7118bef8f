/*
 * Lets the list presenter hand its built adapter to the screen's RecyclerView.
 */
package com.fenvemex.patient.module.address.view;

import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.address.adapter.AddressListRecyclerAdapter;

public interface IAddressListView extends IBaseView {
    void setAdapter(AddressListRecyclerAdapter adapter);
}
