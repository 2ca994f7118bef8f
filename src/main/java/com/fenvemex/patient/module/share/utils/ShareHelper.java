/*
 * Builds the bottom share popup and hands the chosen Share to a caller. The single instance's
 * constructor fills the static shareList with one entry per channel. show inflates the grid layout
 * for an activity, and wires row clicks and the cancel row to close the popup through
 * PopWindowHelper. share forwards a picked entry's channel to WechatHelper for a web share.
 * viewMap is checked for the activity before building, and cancel drops that activity's entry.
 */
package com.fenvemex.patient.module.share.utils;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.share.adapter.ShareRecyclerAdapter;
import com.fenvemex.patient.module.share.interfaces.OnShareClickListener;
import com.fenvemex.patient.module.share.model.Share;
import com.fenvemex.patient.utils.wechat.WechatHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareHelper implements BaseData {
    /**
     * Shared by every adapter built in show and filled once by the constructor.
     */
    private final static List<Share> shareList = new ArrayList<>();
    private final static int[] iconResArr = new int[]{
            R.drawable.icon_wechat,
            R.drawable.icon_wechat_moments
    };
    private final static int[] titleResArr = new int[]{
            R.string.wechat_friend,
            R.string.wechat_moments
    };
    /**
     * Index i of channelArr, iconResArr and titleResArr describes one entry, so the three arrays
     * must stay in step in length and order.
     */
    private final static int[] channelArr = new int[]{
            WechatHelper.SHARE_CHANNEL_FRIEND,
            WechatHelper.SHARE_CHANNEL_MOMENTS
    };
    private final static Map<BaseActivity, View> viewMap = new HashMap<>();

    public static ShareHelper getInstance() {
        return ShareHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call; the JVM runs this holder's class initialization
         * once, so only one ShareHelper exists.
         */
        private final static ShareHelper instance = new ShareHelper();
    }

    private ShareHelper() {
        //only first time init data
        if (BaseUtils.isEmpty(shareList)) {
            // For example, i = 0 yields the icon_wechat icon, wechat_friend title and
            // SHARE_CHANNEL_FRIEND channel, and i = 1 yields the moments set.
            for (int i = 0; i < channelArr.length; i++) {
                Share share = new Share();
                share.setIcon(iconResArr[i]);
                share.setTitle(titleResArr[i]);
                share.setChannel(channelArr[i]);
                shareList.add(share);
            }
        }
    }

    /**
     * cancel share dialog
     *
     * @param activity
     */
    public void cancel(BaseActivity activity) {
        //remove view
        if (viewMap != null) {
            // Removing the entry means the next show for this activity builds a new view.
            viewMap.remove(activity);
        }
    }

    /**
     * show share dialog
     *
     * @param activity
     * @param listener
     */
    public void show(final BaseActivity activity, final OnShareClickListener listener) {
        //get view
        View view = viewMap.get(activity);
        // When no view is stored for this activity, a new popup content view is inflated and its
        // grid and cancel row are wired; either way the popup is then built and shown at the
        // bottom.
        if (view == null) {
            //build new view
            view = View.inflate(activity, R.layout.layout_share, null);
            //find view
            RecyclerView rv_share = view.findViewById(R.id.rv_share);
            View layout_cancel = view.findViewById(R.id.layout_cancel);
            //set recycler view
            rv_share.setHasFixedSize(true);
            // Two columns, so the two share entries sit side by side in a single row.
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2);
            layoutManager.setOrientation(GridLayoutManager.VERTICAL);
            rv_share.setLayoutManager(layoutManager);
            //build adapter
            final ShareRecyclerAdapter adapter = new ShareRecyclerAdapter(activity, shareList);
            rv_share.setAdapter(adapter);
            RecyclerViewHelper.getInstance().setItemClickListener(adapter,
                    viewHolder -> {
                        // getAdapterPosition gives the clicked row's index, which maps directly
                        // into shareList.
                        Share share = adapter.getItem(viewHolder.getAdapterPosition());
                        dismiss(activity);
                        if (listener != null) {
                            listener.onShareClick(share);
                        }
                    });
            //set cancel event
            layout_cancel.setOnClickListener(v -> dismiss(activity));
        }
        //show
        PopWindowHelper.getInstance().build(activity, view, true);
        PopWindowHelper.getInstance().show(activity, Gravity.BOTTOM);
    }

    /**
     * dismiss dialog
     *
     * @param activity
     */
    private void dismiss(BaseActivity activity) {
        PopWindowHelper.getInstance().dismiss(activity);
    }

    /**
     * share
     *
     * @param activity
     * @param title
     * @param description
     * @param webpageUrl
     * @param image
     * @param share
     */
    public void share(BaseActivity activity, String title, String description, String webpageUrl, String image, Share share) {
        // share must not be null, since its channel picks the WeChat target, such as friend or
        // moments.
        WechatHelper
                .getInstance()
                .shareWeb(activity, title, description, webpageUrl, image, share.getChannel());
    }
}
