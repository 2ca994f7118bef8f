/*
 * Shared setup and state handling for LRecyclerView lists that refresh and load more items.
 * setStyle applies the arrow, colours and footer texts. After each request, loadComplete ends the
 * refresh or load animation and uses the returned list to decide, through refreshLoadMoreState,
 * whether loading more is still offered. loadFailure ends the animation the same way, then shows a
 * dialog or sets a retry listener. The singleton keeps no state of its own.
 */
package com.fenvemex.patient.utils;

import android.content.Context;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

import java.util.List;

/**
 * Name: RefreshLoadMoreHelper
 * Comment: 刷新加载+更多工具
 */
public class RefreshLoadMoreHelper implements BaseData {

    private static class HelperHolder {
        private static final RefreshLoadMoreHelper instance = new RefreshLoadMoreHelper();
    }

    public static RefreshLoadMoreHelper getInstance() {
        return HelperHolder.instance;
    }

    @SuppressWarnings("unused")
    private RefreshLoadMoreHelper() {
    }

    /**
     * Turns an adapter position into a data index by removing the header views plus one more slot,
     * then clamps at 0; e.g. position 3 with one header gives 1. With no adapter the position is
     * only clamped.
     */
    public int getRealPosition(int adapterPosition, LRecyclerViewAdapter adapter) {
        int realPosition = adapterPosition;

        if (adapter != null) realPosition = adapterPosition - adapter.getHeaderViewsCount() - 1;

        return realPosition < 0 ? 0 : realPosition;
    }

    //设置基础样式
    public void setStyle(LRecyclerView recyclerView) {
        // The view's context supplies the footer hint strings.
        Context context = recyclerView.getContext();

        //设置加载动画
        recyclerView.setRefreshProgressStyle(22);

        recyclerView.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);

        //可以用这种方式单独设置字体
        recyclerView.setHeaderViewColor(R.color.main_font, R.color.main_font, R.color.transparent);
        recyclerView.setFooterViewColor(R.color.main_font, R.color.main_font, R.color.transparent);

        recyclerView.setFooterViewHint(
                context.getString(R.string.list_footer_loading),
                context.getString(R.string.list_footer_end),
                context.getString(R.string.list_footer_network_error));

    }

    //列表结束(数据类)
    public <T> void loadComplete(BaseActivity activity, LRecyclerView recyclerView, List<T> list) {
        // The plain overload runs first and clears the no-more flag; the branch below then sets
        // the final state.
        loadComplete(activity, recyclerView);

        boolean emptyResult;
        boolean hasMoreData;

        if (BaseUtils.isEmpty(list)) {
            hasMoreData = false;
            emptyResult = true;
        } else {
            // A list of 16 or more items means more may follow and fewer means the end; e.g. 16 ->
            // more, 15 -> no more.
            hasMoreData = list.size() >= 16;
            emptyResult = false;
        }

        LogUtil.i("loadComplete emptyResult：" + emptyResult + " hasMore：" + hasMoreData);
        if (emptyResult || !hasMoreData) {
            // 数据加载完毕
            refreshLoadMoreState(activity, recyclerView, false);
        } else {
            // 请求成功且有数据
            refreshLoadMoreState(activity, recyclerView, true);
        }
    }

    //列表结束
    public void loadComplete(BaseActivity activity, LRecyclerView recyclerView) {
        LogUtil.i("loadComplete");
        // Ends the refresh or load-more animation with 16 and clears the no-more flag so that a
        // later load is still possible.
        recyclerView.refreshComplete(16);
        recyclerView.setNoMore(false);
    }

    public void refreshLoadMoreState(BaseActivity activity, LRecyclerView recyclerView, boolean dataResult) {
        LogUtil.i("refreshLoadMoreState：" + dataResult);
        // The no-more flag is the opposite of whether more data is expected.
        recyclerView.setNoMore(!dataResult);
    }

    //列表加载失败(错误)
    public void loadFailure(String callType, BaseActivity activity, LRecyclerView recyclerView, NetResponseInfo info, NetRequestFailCallBack callBack) {
        LogUtil.e("loadFail");
        // The animation ends first, so the list does not stay in its loading state after a
        // failure.
        loadComplete(activity, recyclerView);
        // When BaseUtils.isLoadRefresh accepts callType, a dialog is shown, with a reload option
        // only if a callback is given. Otherwise no dialog appears, and a callback, if present, is
        // attached to the footer's network-error state so a tap calls onReload.
        if (BaseUtils.isLoadRefresh(callType)) {
            if (callBack != null) activity.showNetFailureReloadDialog(info, callBack);
            else activity.showNetFailureDialog(info);
        } else {
            if (callBack == null) return;
            //网络错误(断网 超时等)点击重试按钮
            recyclerView.setOnNetWorkErrorListener(callBack::onReload);
        }
    }
}
