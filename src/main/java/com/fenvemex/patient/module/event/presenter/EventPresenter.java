/*
 * Loads the paged event list and keeps the shared list, the adapter and the view in step.
 * initAdapter must run first, since it creates the list that the adapter shows and that later
 * responses clear or extend. Pull-down and auto refresh reset the lastId cursor to null and fetch
 * the first page. Load-more fetches from the stored cursor while hasMore is true. Each response
 * stores the next cursor and hasMore, then updates the adapter and the empty-data hint.
 */
package com.fenvemex.patient.module.event.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.adapter.EventListRecyclerAdapter;
import com.fenvemex.patient.module.event.model.Event;
import com.fenvemex.patient.module.event.view.IEventView;
import com.fenvemex.patient.utils.net.NetLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class EventPresenter implements IEventPresenter, BaseData {

    private final IEventView eventView;
    private List<Event> eventList;
    private EventListRecyclerAdapter eventAdapter;
    private boolean hasMore;
    private String lastId;
    /**
     * Bumped on every refresh so that load-more responses started before it can be recognised and
     * dropped.
     */
    private int refreshCount;

    private final int resNullData;
    private final String tipsNullData;

    public EventPresenter(IEventView view){
        this.eventView = view;

        BaseActivity activity = view.getBaseActivity();
        resNullData = R.drawable.icon_null_data;
        // The empty-list image and tip are resolved once, here, from the activity.
        tipsNullData = activity.getString(R.string.null_data_content);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = eventView.getBaseActivity();
        eventList = new ArrayList<>();
        eventAdapter = new EventListRecyclerAdapter(activity, eventList);
        LRecyclerViewAdapter lRecyclerViewAdapter = new LRecyclerViewAdapter(eventAdapter);
        eventAdapter.setRvAdapter(lRecyclerViewAdapter);
        eventView.setAdapter(lRecyclerViewAdapter);
    }

    @Override
    public void autoRefreshData() {
        eventView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // A null cursor asks for the first page and lets refreshData clear the old items.
        lastId = null;
        refreshCount++;

        getData();
    }

    @Override
    public void loadMoreData() {
        if(hasMore){
            loadData();
        }else {
            // No further page exists, so the view shows its no-more state and no request is sent.
            eventView.refreshLoadMoreState(false);
        }
    }

    private void getData(){
        BaseActivity activity = eventView.getBaseActivity();
        NetLoader.getInstance().getEventList(activity, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // lastId is passed so the view can tell a first-page failure from a load-more
                // failure; reload repeats the same request.
                eventView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData(){
        BaseActivity activity = eventView.getBaseActivity();
        // Example: a load-more starts with count 3, the user pulls down and the count becomes 4,
        // so the late page sees 3 != 4 and is not appended to the fresh list.
        final int requestRefreshCount = refreshCount;
        NetLoader.getInstance().getEventList(activity, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if(requestRefreshCount != refreshCount){
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                eventView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject result){
        //判断是加载还是刷新
        boolean isLoadRefresh = BaseUtils.isLoadRefresh(lastId);
        // This has to be checked before lastId is replaced by the next cursor below; after a
        // refresh it still holds the null set by downRefreshData.
        if(isLoadRefresh){
            eventList.clear();
        }

        // optString yields an empty string and optBoolean false when a key is absent, so a
        // response without them stops further load-more requests.
        lastId = result.optString("lastId");
        hasMore = result.optBoolean("hasMore");
        List<Event> events = JSON.parseArray(result.optString("list"), Event.class);

        if(!BaseUtils.isEmpty(events)){
            eventList.addAll(events);
        }

        //数据刷新
        eventAdapter.notifyDataSetChanged();

        //加载成功
        eventView.loadSuccess();

        refreshNullData();
    }

    private void refreshNullData(){
        // Checks the accumulated list, not just this page, so the hint appears only when nothing
        // is shown at all.
        if(BaseUtils.isEmpty(eventList)){
            eventView.showError(resNullData, tipsNullData);
        }else {
            eventView.dismissError();
        }
    }
}
