/*
 * Turns a coupon push into a popup over whichever activity is on top. onArrived digs the coupon
 * lists out of the push content and, if it finds at least one coupon, posts a call to show on that
 * activity's UI thread. show keeps one inflated popup view per activity in the static viewMap. It
 * builds and styles that view only on first use, then refills the header image and coupon list on
 * every call before showing it through PopWindowHelper. cancel drops an activity's cached view
 * from the map.
 */
package com.fenvemex.patient.module.coupon.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.decoration.DividerItemDecoration;
import com.base.utils.BaseUtils;
import com.base.utils.LocalActivityManager;
import com.base.utils.PopWindowHelper;
import com.base.utils.media.ImageLoader;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.coupon.list.adapter.CouponListRecyclerAdapter;
import com.fenvemex.patient.module.coupon.model.Coupon;
import com.fenvemex.patient.module.push.model.Push;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优惠券弹窗Helper
 */
@SuppressWarnings("ALL")
public class CouponDialogHelper implements BaseData {

    /**
     * 获取 单例对象
     * @return 单例对象
     */
    public static CouponDialogHelper getInstance() {
        return CouponDialogHelper.InstanceHolder.instance;
    }

    /* ********************单例-start******************** */
    private static class InstanceHolder {
        private static final CouponDialogHelper instance = new CouponDialogHelper();
    }

    private CouponDialogHelper() {}
    /* ********************单例-end******************** */

    //储存生成的View
    private static final Map<BaseActivity, View> viewMap = new HashMap<>();

    /**
     * 注销
     */
    public void cancel(BaseActivity activity) {
        // Entries stay in the static map, holding both the activity and its view, until this
        // removes them; a later show for the same activity then inflates a fresh view.
        if (viewMap != null) {
            viewMap.remove(activity);
        }
    }

    /**
     * 收到推送
     * @param push 推送消息
     */
    public void onArrived(Push push) {
        JSONObject jsonObjectContent = null;
        try {
            // Content that is not valid JSON leaves jsonObjectContent null, and the push is then
            // ignored without error.
            jsonObjectContent = new JSONObject(push.getContent());
        } catch (Exception e) {
        }
        if (jsonObjectContent == null)
            return;
        // The coupons sit under otherInfo.alert.message in the content, and a missing level at any
        // step ends handling quietly.
        JSONObject jsonObjectOtherInfo = jsonObjectContent.optJSONObject("otherInfo");
        if (jsonObjectOtherInfo == null)
            return;
        JSONObject jsonObjectAlert = jsonObjectOtherInfo.optJSONObject("alert");
        if (jsonObjectAlert == null)
            return;
        final JSONObject jsonObjectMessage = jsonObjectAlert.optJSONObject("message");
        if (jsonObjectMessage == null)
            return;
        final String image = jsonObjectMessage.optString("image");
        // Coupons are gathered in a fixed order: stackables first, then noStackables, then
        // unusables. A key that is absent or yields an empty list adds nothing.
        final List<Coupon> couponList = new ArrayList();
        List<Coupon> stackables = JSON.parseArray(jsonObjectMessage.optString("stackables"), Coupon.class);
        if (!BaseUtils.isEmpty(stackables)) {
            couponList.addAll(stackables);
        }
        List<Coupon> noStackables = JSON.parseArray(jsonObjectMessage.optString("noStackables"), Coupon.class);
        if (!BaseUtils.isEmpty(noStackables)) {
            couponList.addAll(noStackables);
        }
        List<Coupon> unusables = JSON.parseArray(jsonObjectMessage.optString("unusables"), Coupon.class);
        if (!BaseUtils.isEmpty(unusables)) {
            couponList.addAll(unusables);
        }
        // With no coupons in any of the three lists, no popup is shown.
        if (BaseUtils.isEmpty(couponList))
            return;
        final Activity topActivity = LocalActivityManager.getInstance().getTopActivity();
        if (topActivity == null)
            return;
        // View work has to run on the UI thread, so show is posted to the top activity's UI
        // thread; that same activity is where the popup appears.
        topActivity.runOnUiThread(() -> CouponDialogHelper.this.show((BaseActivity)topActivity, image, couponList));
    }

    private void show(BaseActivity activity, final String image, final List<Coupon> couponList) {
        // A cached view is reused, so the background, list layout, divider and close handler below
        // are set up only once per activity.
        View view = viewMap.get(activity);
        if (view == null) {
            view = View.inflate(activity, R.layout.layout_coupon_dialog, null);
            viewMap.put(activity, view);
            ImageView img_bg = view.findViewById(R.id.img_bg);
            RecyclerView rv_coupon = view.findViewById(R.id.rv_coupon);
            final View btn_close = view.findViewById(R.id.btn_close);
            //背景
            ImageLoader.with(activity).load(R.drawable.bg_coupon_dialog).into(img_bg);
            //初始化组件
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rv_coupon.setLayoutManager(layoutManager);
            DividerItemDecoration decoration = DividerItemDecoration.getDefault();
            decoration.setDivider(new ColorDrawable(activity.getResColor(R.color.transparent)));
            decoration.setDividerHeight(activity.getResDimension(R.dimen.vertical_space_small));
            rv_coupon.addItemDecoration(decoration);
            //点击事件
            btn_close.setOnClickListener(v -> PopWindowHelper.getInstance().dismiss(activity));
        }
        // The header image and adapter are replaced on every call, so a second push to the same
        // activity shows only the newest coupons.
        ImageView img_header = view.findViewById(R.id.img_header);
        RecyclerView rv_coupon = view.findViewById(R.id.rv_coupon);

        // A transparent placeholder and error image keep the header blank while the image loads or
        // when it cannot be loaded.
        ImageLoader.with(activity)
                .load(image)
                .isLoadOriginal(true)
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .into(img_header);
        //适配器
        rv_coupon.setAdapter(new CouponListRecyclerAdapter(activity, couponList));
        //加载布局
        PopWindowHelper.getInstance().build(activity, view, false);
        // The popup is stretched to full height with clipping turned off, then anchored at the
        // bottom of the activity's root view.
        PopWindowHelper.getInstance().setHeight(activity, ViewGroup.LayoutParams.MATCH_PARENT);
        PopWindowHelper.getInstance().setClippingEnabled(activity, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }
}
