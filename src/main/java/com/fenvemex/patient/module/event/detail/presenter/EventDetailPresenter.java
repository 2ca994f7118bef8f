/*
 * Drives the event detail screen. initData reads the event from the intent's "Event" JSON, shows
 * its page in a WebViewFragment and sets the screen title, which titles reported by the page later
 * replace. getData asks NetLoader for the event's detail and swaps in the response, then
 * recomputes the enable state from title and url. Sharing reads the event at tap time, so it uses
 * the latest fetched copy. The refresh and share methods use the event that initData loads, so
 * initData must run first.
 */
package com.fenvemex.patient.module.event.detail.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.detail.view.IEventDetailView;
import com.fenvemex.patient.module.event.model.Event;
import com.fenvemex.patient.module.share.interfaces.OnShareClickListener;
import com.fenvemex.patient.module.share.model.Share;
import com.fenvemex.patient.module.share.utils.ShareHelper;
import com.fenvemex.patient.module.web.WebViewFragment;
import com.fenvemex.patient.module.web.interfaces.OnWebViewListener;
import com.fenvemex.patient.utils.net.NetLoader;

import org.json.JSONObject;

public class EventDetailPresenter implements IEventDetailPresenter, BaseData {
    private final IEventDetailView eventDetailView;
    /**
     * This is null until initData parses one, and each successful fetch replaces it whole.
     */
    private Event event;

    public EventDetailPresenter(IEventDetailView eventDetailView) {
        this.eventDetailView = eventDetailView;
    }

    @Override
    public void initData() {
        BaseActivity activity = eventDetailView.getBaseActivity();
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getBundleExtra("Bundle");
        if(bundle!=null) {
            event = JSON.parseObject(bundle.getString("Event"), Event.class);
        }
        // Without an event nothing is shown and the fragment is never added.
        if(event == null) {
            return;
        }

        String title = activity.getString(R.string.title_event_title);
        eventDetailView.refreshTitle(title);

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // getInstance receives the manager, so it may return a fragment already attached. The
        // isAdded check below then shows that fragment rather than adding a second copy.
        WebViewFragment webViewFragment = WebViewFragment.getInstance(fragmentManager);
        Bundle webArgs = new Bundle();
        // 只带id打开（banner）时按id拼出活动页地址
        webArgs.putString("PreviewUrl", BaseUtils.isEmpty(event.getUrl()) ? URL_EVENT_DETAIL + event.getId() : event.getUrl());
        webArgs.putString("PreviewTitle", title);
        webViewFragment.setArguments(webArgs);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if(webViewFragment.isAdded()) {
            transaction.show(webViewFragment);
        }else {
            transaction.add(eventDetailView.getFragmentRootId(), webViewFragment, WebViewFragment.TAG);
        }
        // commitAllowingStateLoss lets the commit go through even after the activity's state is
        // saved, at the cost of this change not being restored.
        transaction.commitAllowingStateLoss();

        webViewFragment.setOnWebViewListener(new OnWebViewListener() {
            @Override
            public void onRefreshTitle(String title) {
                super.onRefreshTitle(title);
                eventDetailView.refreshTitle(title);
            }
        });

        refreshViewEnable();
    }

    private void refreshViewEnable() {
        String title = event.getTitle();
        String url   = event.getUrl();
        // Both fields must be non-empty. An id-only banner event with no url starts disabled, and
        // it becomes enabled once a fetched detail supplies both title and url.
        boolean enable = !(BaseUtils.isEmpty(title) || BaseUtils.isEmpty(url));
        eventDetailView.refreshViewEnable(enable);
    }

    @Override
    public void autoRefreshData() {
        // Shows progress, then takes the same path as a pull-down refresh.
        eventDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetLoader.getInstance().getEventDetail(eventDetailView.getBaseActivity(), event,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject data) {
        // A response without a data object leaves the current event untouched.
        if(data == null) {
            return;
        }
        event = JSON.parseObject(data.toString(), Event.class);
        refreshViewEnable();
    }

    @Override
    public void doShare() {
        BaseActivity activity = eventDetailView.getBaseActivity();
        ShareHelper.getInstance().show(activity, new OnShareClickListener() {
            @Override
            public void onShareClick(Share share) {
                super.onShareClick(share);
                // event is read when a share target is picked, not when the panel opens.
                ShareHelper.getInstance().share(activity, event.getTitle(), event.getDescription(),
                        event.getUrl(), event.getIcon(), share);
            }
        });
    }
}
