/*
 * Keeps a banner indicator in step with a snapping RecyclerView by updating the selected position
 * on every scroll event.
 */
package com.fenvemex.patient.utils;

import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.BaseData;
import com.fenvemex.patient.module.homepage.adapter.BannerRecyclerAdapter;
import com.fenvemex.patient.view.IndicatorView;

public class IndicatorHelper implements BaseData
{

    private static class InstanceHolder
    {
        private static final IndicatorHelper instance = new IndicatorHelper();
    }

    public static IndicatorHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private IndicatorHelper()
    {

    }

    /**
     * The listener captures the indicator, list and snap helper given here, so each call adds
     * another scroll listener to the list.
     */
    public void bindRecyclerView(IndicatorView indicator_banner, RecyclerView rv_content, PagerSnapHelper snapHelper)
    {
        rv_content.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                // The layout manager is read on each scroll, so nothing updates until one is set;
                // without a snap helper the indicator never changes.
                RecyclerView.LayoutManager layoutManager = rv_content.getLayoutManager();
                if (layoutManager != null)
                {
                    if (snapHelper != null)
                    {
                        // The indicator follows the view the snap helper would settle on, which
                        // for PagerSnapHelper is the one closest to the centre. If there is no
                        // such view, this scroll event is ignored.
                        View snapView = snapHelper.findSnapView(layoutManager);
                        if (snapView == null)
                        {
                            return;
                        }

                        int realPosition = layoutManager.getPosition(snapView);
                        RecyclerView.Adapter adapter = rv_content.getAdapter();
                        if (adapter instanceof BannerRecyclerAdapter)
                        {
                            BannerRecyclerAdapter recyclerAdapter = (BannerRecyclerAdapter) adapter;
                            // With the banner adapter, modulo folds the adapter position back into
                            // the real item range, so position 7 with 3 real items selects 1.
                            // Other adapters use the position as it is.
                            realPosition = realPosition % recyclerAdapter.getItemCountReal();
                        }

                        indicator_banner.setSelectedPosition(realPosition);
                    }
                }
            }
        });
    }

}
