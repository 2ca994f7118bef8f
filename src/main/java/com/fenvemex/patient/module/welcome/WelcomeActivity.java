/*
 * Shows three welcome images as horizontal pages that each snap into place, with an indicator tied
 * to the list. The enter control is visible only on the last page. Tapping it stores false under
 * key_is_first_start, returns RESULT_OK to the caller that started the screen with
 * REQUEST_WELCOME, and closes the screen. setListener and initData use the bound views, so they
 * run only after super.onCreate.
 */
package com.fenvemex.patient.module.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.base.utils.DBHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.utils.IndicatorHelper;
import com.fenvemex.patient.utils.StatusBarHelper;
import com.fenvemex.patient.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.rv_welcome)
    RecyclerView rv_welcome;

    @BindView(R.id.indicator_welcome)
    IndicatorView indicator_welcome;

    @BindView(R.id.layout_enter)
    View layout_enter;

    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;

    private WelcomeRecyclerAdapter welcomeAdapter;

    /**
     * Started for a result, so the caller learns through REQUEST_WELCOME and RESULT_OK that the
     * user left through the enter control.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        activity.startActivityForResult(intent, REQUEST_WELCOME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleBarVisibility(false);
        setListener();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        rv_welcome.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // PagerSnapHelper makes each scroll come to rest on a single page; the scroll listener's
        // findSnapView call relies on it being attached here.
        snapHelper = new PagerSnapHelper();
        rv_welcome.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(rv_welcome);
        IndicatorHelper.getInstance().bindRecyclerView(indicator_welcome, rv_welcome, snapHelper);
        StatusBarHelper.getInstance().setTransparent(activity);
    }

    @Override
    public boolean isBackVisible() {
        return false;
    }

    private void setListener() {
        rv_welcome.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View currentView = snapHelper.findSnapView(layoutManager);
                if (currentView == null) {
                    return;
                }
                int position = layoutManager.getPosition(currentView);
                refreshEnterView(position);
            }
        });
        layout_enter.setOnClickListener(view -> {
            finishResultOK();
        });
    }

    private void initData() {
        List<Integer> imageResList = new ArrayList<>();
        imageResList.add(R.drawable.bg_welcome_1);
        imageResList.add(R.drawable.bg_welcome_2);
        imageResList.add(R.drawable.bg_welcome_3);
        welcomeAdapter = new WelcomeRecyclerAdapter(activity, imageResList);
        rv_welcome.setAdapter(welcomeAdapter);
        // Sets the state for the first page before any scroll: with three images, position 0 is
        // not the last, so the enter control starts hidden.
        refreshEnterView(0);
    }

    private void refreshEnterView(int position) {
        //判断现在图片位置，最后一张则显示进入按钮
        layout_enter.setVisibility(position == welcomeAdapter.getItemCount() - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    private void finishResultOK() {
        DBHelper.getInstance().setData("key_is_first_start", false);
        setResult(RESULT_OK);
        finish();
    }

}
