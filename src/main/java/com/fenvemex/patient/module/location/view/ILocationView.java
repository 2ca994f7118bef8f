/*
 * Declares what the location screen must offer its presenter. That covers installing the two list
 * adapters, reporting load results to the paged list, toggling the search and cancel-search
 * controls, and scrolling to the top. It also hands out the search field and map view.
 */
package com.fenvemex.patient.module.location.view;

import com.amap.api.maps.MapView;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.IBaseView;
import com.fenvemex.patient.module.location.adapter.LocationRecyclerAdapter;

public interface ILocationView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter, LocationRecyclerAdapter rvSearchAdapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean isLoadMoreEnabled);

    void loadFailure(String lastId, NetResponseInfo info, NetRequestFailCallBack callBack);

    void refreshCancelSearchVisible(boolean isVisible);

    void refreshCancelSearchEnable(boolean isEnable);

    void refreshSearchVisible(boolean isVisible);

    void scrollToTop();

    CleanEditText getSearchInputView();

    MapView getMapView();
}
