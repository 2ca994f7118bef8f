// Stand-in for LRecyclerView (com.github.jdsjlzx): a RecyclerView with pull-to-refresh, header views
// (through LRecyclerViewAdapter) and a load-more footer (loading / no more / network error).
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

public class LRecyclerView extends RecyclerView {

    public interface LScrollListener {
        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    private static final int FOOTER_NORMAL = 0, FOOTER_LOADING = 1, FOOTER_NO_MORE = 2, FOOTER_ERROR = 3;

    private final LinearLayout refreshHeader;
    private final ImageView arrowView;
    private final ProgressBar refreshProgress;
    private final TextView refreshText;
    private final TextView footerView;
    private final int headerHeight;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnNetWorkErrorListener netWorkErrorListener;
    private LScrollListener lScrollListener;
    private LRecyclerViewAdapter lAdapter;

    private boolean pullRefreshEnabled = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMore;
    private int footerState = FOOTER_NORMAL;
    private float pullHeight;
    private float lastY = -1;

    private String hintLoading = "正在加载...";
    private String hintNoMore = "没有更多了";
    private String hintNetError = "网络不给力，点击重试";

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = (int) (56 * density);

        refreshHeader = new LinearLayout(context);
        refreshHeader.setGravity(Gravity.CENTER);
        refreshHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrowView = new ImageView(context);
        refreshProgress = new ProgressBar(context);
        refreshProgress.setIndeterminate(true);
        refreshProgress.setVisibility(GONE);
        int iconSize = (int) (24 * density);
        refreshHeader.addView(arrowView, new LinearLayout.LayoutParams(iconSize, iconSize));
        refreshHeader.addView(refreshProgress, new LinearLayout.LayoutParams(iconSize, iconSize));
        refreshText = new TextView(context);
        refreshText.setPadding((int) (8 * density), 0, 0, 0);
        refreshHeader.addView(refreshText);

        footerView = new TextView(context);
        footerView.setGravity(Gravity.CENTER);
        footerView.setMinHeight(headerHeight);
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerView.setVisibility(GONE);
        // 网络错误状态下点击重试
        footerView.setOnClickListener(v -> {
            if (footerState != FOOTER_ERROR || netWorkErrorListener == null) return;
            loading = true;
            setFooterState(FOOTER_LOADING);
            netWorkErrorListener.reload();
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        lAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        if (lAdapter != null) lAdapter.attach(refreshHeader, footerView);
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        netWorkErrorListener = listener;
        loading = false;
        setFooterState(FOOTER_ERROR);
    }

    public void setLScrollListener(LScrollListener listener) {
        lScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** One progress style only: the value is accepted and the platform spinner is used. */
    public void setRefreshProgressStyle(int style) {
    }

    public void setArrowImageView(int resId) {
        arrowView.setImageResource(resId);
    }

    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        arrowView.setColorFilter(color(indicatorColor));
        refreshProgress.setIndeterminateTintList(ColorStateList.valueOf(color(indicatorColor)));
        refreshText.setTextColor(color(hintColor));
        refreshHeader.setBackgroundColor(color(backgroundColor));
    }

    /** The footer has no indicator of its own; the hint and background colours apply. */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        footerView.setTextColor(color(hintColor));
        footerView.setBackgroundColor(color(backgroundColor));
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        hintLoading = loading;
        hintNoMore = noMore;
        hintNetError = noNetWork;
        setFooterState(footerState);
    }

    private int color(int resId) {
        return ContextCompat.getColor(getContext(), resId);
    }

    /** Shows the refresh header and calls the refresh listener, as a pull released past the header does. */
    public void forceToRefresh() {
        if (refreshing || refreshListener == null) return;
        refreshing = true;
        scrollToPosition(0);
        setPullHeight(headerHeight);
        refreshText.setText("正在刷新...");
        arrowView.setVisibility(GONE);
        refreshProgress.setVisibility(VISIBLE);
        refreshListener.onRefresh();
    }

    /** Calls the load-more listener unless a load or refresh is running or there is no more data; scrolling to the end calls it too. */
    public void forceToLoadMore() {
        if (loadMoreListener == null || loading || refreshing || noMore || footerState == FOOTER_ERROR) return;
        loading = true;
        setFooterState(FOOTER_LOADING);
        loadMoreListener.onLoadMore();
    }

    /** Ends the refresh or load in progress; the page size is not needed here, callers set no-more themselves. */
    public void refreshComplete(int pageSize) {
        if (refreshing) {
            refreshing = false;
            setPullHeight(0);
        }
        loading = false;
        setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_NORMAL);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        loading = false;
        setFooterState(noMore ? FOOTER_NO_MORE : FOOTER_NORMAL);
    }

    private void setFooterState(int state) {
        footerState = state;
        boolean empty = lAdapter == null || lAdapter.getInnerItemCount() == 0;
        switch (state) {
            case FOOTER_LOADING:
                footerView.setText(hintLoading);
                break;
            case FOOTER_NO_MORE:
                footerView.setText(hintNoMore);
                break;
            case FOOTER_ERROR:
                footerView.setText(hintNetError);
                break;
            default:
                footerView.setText(null);
        }
        // 列表为空时不显示底部
        footerView.setVisibility(state == FOOTER_NORMAL || (empty && state != FOOTER_ERROR) ? GONE : VISIBLE);
    }

    private void setPullHeight(float height) {
        pullHeight = Math.max(0, height);
        ViewGroup.LayoutParams params = refreshHeader.getLayoutParams();
        params.height = (int) pullHeight;
        refreshHeader.setLayoutParams(params);
        if (!refreshing) {
            refreshText.setText(pullHeight >= headerHeight ? "释放立即刷新" : "下拉刷新");
            arrowView.setVisibility(VISIBLE);
            arrowView.setRotation(pullHeight >= headerHeight ? 180 : 0);
            refreshProgress.setVisibility(GONE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!pullRefreshEnabled || refreshListener == null || refreshing) return super.onTouchEvent(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY < 0) lastY = e.getRawY();
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                // 列表在顶部时下拉拉出头部
                if (!canScrollVertically(-1) && (dy > 0 || pullHeight > 0)) {
                    setPullHeight(pullHeight + dy / 2);
                    if (pullHeight > 0) return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullHeight >= headerHeight) forceToRefresh();
                else if (pullHeight > 0) setPullHeight(0);
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (lScrollListener != null) {
            // The up and down callbacks fire on every scroll step with a nonzero dy, whereas
            // LRecyclerView fires each one once per change of direction, after a short distance in
            // the new direction.
            if (dy > 0) lScrollListener.onScrollUp();
            else if (dy < 0) lScrollListener.onScrollDown();
            lScrollListener.onScrolled(computeHorizontalScrollOffset(), computeVerticalScrollOffset());
        }
        // 滚动到底部（最后一行可见）时加载更多
        if (dy > 0 && isLastRowVisible()) forceToLoadMore();
    }

    /**
     * Load-more is triggered during the scroll itself, whereas LRecyclerView waits for the scroll
     * to go idle and needs the last item visible and more items than fit on screen.
     */
    private boolean isLastRowVisible() {
        LayoutManager layoutManager = getLayoutManager();
        Adapter adapter = getAdapter();
        if (layoutManager instanceof LinearLayoutManager && adapter != null) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= adapter.getItemCount() - 2;
        }
        return !canScrollVertically(1);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (lScrollListener != null) lScrollListener.onScrollStateChanged(state);
    }
}
