/*
 * Shows a list of image paths as full-screen pages that swipe horizontally and snap one page at a
 * time, with a "current / total" counter. Callers launch it through startActivity, which passes
 * the paths and a clamped start index as intent extras, and initData reads them back. initView
 * sets up the RecyclerView and snap helper, setListener watches scrolling, and initData fills the
 * adapter and jumps to the start page. lastPosition is shared by initData and the scroll listener,
 * so the counter and the zoom reset change only when the snapped page changes.
 */
package com.base.module.media.photo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.module.media.photo.adapter.PhotoPreviewRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览
 */
public class PhotoPreviewActivity extends BaseFrameActivity {
    /**
     * Intent extra keys that startActivity writes and initData reads, so both sides must use these
     * same constants.
     */
    private static final String KEY_PATH_LIST = "PathList";
    private static final String KEY_CURRENT_INDEX = "CurrentIndex";

    /**
     * Index of the page the counter currently shows; the scroll listener compares new snap
     * positions against it.
     */
    private int lastPosition = 0;
    private int currentIndex;

    private TextView tv_count_tips;

    private List<String> photoList;

    private RecyclerView rv_photo;

    private PhotoPreviewRecyclerAdapter photoAdapter;

    private LinearLayoutManager layoutManager;

    private PagerSnapHelper snapHelper;

    /**
     * Clamps the start index into the list's range before launching; for a list of 3 paths, an
     * index of 5 becomes 2 and an index of -1 becomes 0.
     */
    public static void startActivity(BaseFrameActivity activity, ArrayList<String> list, int currentIndex) {
        // With a null or empty list, no screen is opened.
        if (BaseUtils.isEmpty(list)) {
            return;
        }

        if (currentIndex < 0) {
            currentIndex = 0;
        }

        int size = BaseUtils.getSize(list);
        if (currentIndex >= size) {
            currentIndex = size - 1;
        }

        Intent intent = new Intent(activity, PhotoPreviewActivity.class);
        intent.putStringArrayListExtra(KEY_PATH_LIST, list);
        intent.putExtra(KEY_CURRENT_INDEX, currentIndex);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setInterceptFastDoubleClick(false);
        super.setStatusBarColor(R.color.black);
        super.setTitleBarContentOverlap();
        super.setTitleBarBackground(R.color.transparent);
        super.setRootViewBackground(R.color.black);
        // Both calls use rv_photo, and the listener also uses snapHelper and layoutManager, so
        // initView must already have assigned them.
        setListener();
        initData();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_photo_preview;
    }

    @Override
    public void initView() {
        rv_photo = findViewById(R.id.rv_photo);
        tv_count_tips = findViewById(R.id.tv_count_tips);

        rv_photo.setHasFixedSize(true);

        // A horizontal linear layout combined with PagerSnapHelper gives one full page per swipe,
        // like a view pager.
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        snapHelper = new PagerSnapHelper();

        rv_photo.setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(rv_photo);
    }

    private void setListener() {
        rv_photo.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The snap view is the child the snap helper would settle on; it is null when no
                // child is laid out yet.
                View view = snapHelper.findSnapView(layoutManager);
                if (null == view) {
                    return;
                }

                int position = layoutManager.getPosition(view);
                // onScrolled fires many times during one swipe, so the counter updates only when
                // the snapped position actually changes.
                if (lastPosition == position) {
                    return;
                }
                lastPosition = position;
                refreshCountTips(lastPosition);

                // Returns the page that has just snapped into view to normal scale with an
                // animation, so it does not open still zoomed from an earlier visit.
                PhotoPreviewRecyclerAdapter.ViewHolder holder = (PhotoPreviewRecyclerAdapter.ViewHolder) rv_photo.getChildViewHolder(view);
                if (holder != null && holder.img_content != null) {
                    if (holder.img_content.getScale() != 1f) {
                        holder.img_content.setScale(1f, true);
                    }
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra(KEY_PATH_LIST);
        currentIndex = intent.getIntExtra(KEY_CURRENT_INDEX, 0);
        // Seeding lastPosition with the start index keeps the first scroll events at that page
        // from counting as a page change.
        lastPosition = currentIndex;

        // photoList is filled from the extra, so a missing extra leaves it empty and the counter
        // then shows a total of 0.
        photoList = new ArrayList<>();
        if (!BaseUtils.isEmpty(list)) {
            photoList.addAll(list);
        }

        photoAdapter = new PhotoPreviewRecyclerAdapter(activity, photoList);
        rv_photo.setAdapter(photoAdapter);

        // Jumps straight to the requested start page instead of opening on the first one.
        RecyclerViewHelper.getInstance().scrollToPosition(rv_photo, currentIndex);

        refreshCountTips(lastPosition);
    }

    private void refreshCountTips(int position) {
        // Position is zero-based and the counter is one-based, so position 0 of 5 photos passes
        // "1" and "5" into the tips_limit format.
        tv_count_tips.setText(getString(R.string.tips_limit, String.valueOf(position + 1), String.valueOf(photoList.size())));
    }

    @Override
    public boolean isBackVisible() {
        return true;
    }

    @Override
    public CharSequence getBackCharSequence() {
        return null;
    }

    @Override
    public boolean isBackIconVisible() {
        return true;
    }
}
