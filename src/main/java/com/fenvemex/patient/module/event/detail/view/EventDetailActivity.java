/*
 * Opens the detail screen for one event and acts as the view its presenter drives. The launchers
 * pass the event as a JSON string inside a nested Bundle. onCreate attaches the share click
 * handler and then creates the presenter. The presenter sets the title, enables or disables the
 * share button and places content in the container whose id this activity reports.
 */
package com.fenvemex.patient.module.event.detail.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.SizeUtils;
import com.base.utils.ViewUtils;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.detail.presenter.EventDetailPresenter;
import com.fenvemex.patient.module.event.detail.presenter.IEventDetailPresenter;
import com.fenvemex.patient.module.event.model.Event;

/**
 * 文件描述：事件详情页面
 */
public class EventDetailActivity extends BaseActivity implements IEventDetailView {

    @BindView(R.id.layout_fragment) View layout_fragment;
    private TextView right_1;

    private IEventDetailPresenter eventDetailPresenter;

    /**
     * An empty id starts nothing; otherwise an Event holding only the id goes through the other
     * launcher.
     */
    public static void startActivity(BaseActivity activity, String eventId){
        if(BaseUtils.isEmpty(eventId)){
            return;
        }
        Event event = new Event();
        event.setId(eventId);
        startActivity(activity, event);
    }

    public static void startActivity(BaseActivity activity, Event event){
        if(event == null){
            return;
        }

        Intent intent = new Intent(activity, EventDetailActivity.class);

        Bundle bundle = new Bundle();
        // The event travels as JSON under the key "Event", inside a Bundle stored under the key
        // "Bundle", so the reading side must use the same two names.
        bundle.putString(Event.class.getSimpleName(), JSON.toJSONString(event));
        intent.putExtra(Bundle.class.getSimpleName(), bundle);

        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The click handler reads eventDetailPresenter only when tapped, so creating it afterwards
        // in initData works; right_1 must already be set by initView or this call fails.
        setListener();

        initData();
    }

    @Override
    public void initView() {
        right_1 = getRight1();
        Drawable right_drawable = getResDrawable(R.drawable.icon_share);
        ViewUtils.setTintSelector(activity, right_drawable);
        // setCompoundDrawablesRelative draws with the drawable's current bounds, so the 21 by 18
        // dp size has to be set first.
        right_drawable.setBounds(0, 0, SizeUtils.dpToPx(21), SizeUtils.dpToPx(18));
        right_1.setCompoundDrawablesRelative(null, null, right_drawable, null);
        right_1.setVisibility(View.VISIBLE);
    }

    private void setListener() {

        //分享事件
        right_1.setOnClickListener(v -> eventDetailPresenter.doShare());
    }

    private void initData(){
        eventDetailPresenter = new EventDetailPresenter(this);

        eventDetailPresenter.initData();

        eventDetailPresenter.autoRefreshData();
    }

    @Override
    public void refreshViewEnable(boolean enable) {
        right_1.setEnabled(enable);
    }

    @Override
    public void refreshTitle(String title) {
        super.setTitleText(title);
    }

    @Override
    public int getFragmentRootId() {
        return layout_fragment.getId();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_event_detail;
    }
}
