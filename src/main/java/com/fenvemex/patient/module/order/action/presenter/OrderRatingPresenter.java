/*
 * Runs the order-rating screen. The user picks a star level by tapping one of the level view's
 * children and types a comment, and the presenter keeps a Rating in step with both. A level of 3
 * or below makes the comment required, and checkComplete decides whether the rating may be sent
 * and which tip to show. initData must run before the handlers from setListener fire, because it
 * creates the Rating they write to and sets the default of five stars. When a submit succeeds, the
 * rating is attached to the order and the order is returned as the activity result.
 */
package com.fenvemex.patient.module.order.action.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.order.action.view.IOrderRatingView;
import com.fenvemex.patient.module.order.model.Order;
import com.fenvemex.patient.module.order.model.Rating;
import com.fenvemex.patient.module.order.utils.RatingHelper;
import com.fenvemex.patient.utils.net.NetLoader;

public class OrderRatingPresenter implements IOrderRatingPresenter, BaseData {

    /**
     * Star levels up to and including this value require a comment; for example, level 3 requires
     * one and level 4 does not.
     */
    private static final int STAR_LEVEL_REQUIRED = 3;
    private static final int STAR_LEVEL_DEFAULT = 5;

    private final IOrderRatingView orderRatingView;
    private final int tipsNullDataStarResID = R.string.tips_order_rating_null_data_star;
    private final int tipsNullDataContentResID = R.string.tips_order_rating_null_data_content;

    /**
     * isRequiredStar is never changed here, so a missing level always selects the star tip;
     * isRequiredContent follows the chosen level.
     */
    private boolean isRequiredStar = true;
    private boolean isRequiredContent = true;

    private Order order;
    private Rating rating;

    /**
     * isEdit becomes true on the first check after initData finishes and is passed to finishEdit
     * on back press. isInitData is true from construction until the end of initData, so the checks
     * during setup do not count as edits.
     */
    private boolean isEdit;
    private boolean isInitData;

    private static final int CONTENT_MAX_LENGTH = 400;

    public OrderRatingPresenter(IOrderRatingView orderRatingView) {
        this.orderRatingView = orderRatingView;
        this.isInitData = true;
    }

    @Override
    public void onBackPressed() {
        BaseActivity activity = orderRatingView.getBaseActivity();
        activity.finishEdit(isEdit);
    }

    @Override
    public void setListener() {
        ViewGroup vgLevel = orderRatingView.getRatingLevel();
        for (int i = 0; i < vgLevel.getChildCount(); i++) {
            // Each child maps to its position plus one: the first child gives level 1 and the
            // fifth gives level 5.
            final int index = i + 1;
            vgLevel.getChildAt(i).setOnClickListener(v -> refreshStarLevel(index));
        }

        TextWatcher contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkComplete(false);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        EditText edtContent = orderRatingView.getInputViewContent();
        // Two watchers are registered: this one re-checks completeness, and the next one copies
        // the text into rating and updates the counter.
        edtContent.addTextChangedListener(contentWatcher);
        edtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                rating.setContent(s.toString());
                refreshLimit();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The LengthFilter stops input beyond 400 characters, the same maximum that refreshLimit
        // shows.
        edtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CONTENT_MAX_LENGTH)});
    }

    private void refreshStarLevel(int level) {
        // Set before checkComplete runs, so the content rule matches the new level; for example,
        // switching from 5 to 2 turns a blank comment into a missing field.
        isRequiredContent = level <= STAR_LEVEL_REQUIRED;
        rating.setLevel(level);

        orderRatingView.refreshState(RatingHelper.getInstance().getLevelState(orderRatingView.getBaseActivity(), level));
        RatingHelper.getInstance().refreshLevel(orderRatingView.getRatingLevel(), level);

        checkComplete(false);
    }

    private void refreshLimit() {
        // Fills tips_limit with the current length and the maximum, for example 12 and 400.
        orderRatingView.refreshLimit(orderRatingView.getBaseActivity().getString(R.string.tips_limit, String.valueOf(orderRatingView.getInputViewContent().length()), String.valueOf(CONTENT_MAX_LENGTH)));
    }

    @Override
    public void initData() {
        BaseActivity activity = orderRatingView.getBaseActivity();
        Intent it = activity.getIntent();
        Bundle bundle = it.getBundleExtra("Bundle");
        if (bundle != null) {
            order = JSON.parseObject(bundle.getString("Order"), Order.class);
        }
        // A new Rating is created here, and the text watcher fills in its content later.
        rating = new Rating();
        //默认5★
        refreshStarLevel(STAR_LEVEL_DEFAULT);
        // refreshStarLevel has already run checkComplete. These calls still happen while
        // isInitData is true, so none of them marks the screen as edited.
        refreshLimit();
        checkComplete(false);
        isInitData = false;
    }

    @Override
    public void doSubmit() {
        // checkComplete(true) shows the tip for the first missing field and stops the request.
        if (!checkComplete(true)) {
            return;
        }
        BaseActivity activity = orderRatingView.getBaseActivity();
        orderRatingView.showProgress();
        NetLoader.getInstance().doOrderRating(activity, order, rating, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                ToastHelper.getInstance().showShort(R.string.tips_order_rating_success);
                // Stores the sent rating on the order and marks the order as rated, then returns
                // it under the "Bundle"/"Order" keys the launching screen used.
                order.setRate(rating);
                order.setRating(true);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("Order", JSON.toJSONString(order));
                intent.putExtra("Bundle", bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo request, NetResponseInfo response) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying reruns doSubmit, so completeness is checked again before the rating is
                // resent.
                doSubmit();
            }
        });
    }

    /**
     * Returns whether the rating may be sent, and when isShow is true it also shows a tip as a
     * toast. The star check comes first, so the star tip takes priority over the content tip. For
     * example, level 5 with a blank comment gives true and no tip, since the comment is optional
     * above 3; level 2 with a blank comment gives false and the content tip.
     */
    private boolean checkComplete(boolean isShow) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        if (!isInitData) {
            isEdit = true;
        }
        boolean isAllComplete = false;
        boolean isAllNull = false;
        int msgId = -1;

        //判断  等级
        if (rating.getLevel() <= 0) {
            isAllComplete = false;
            isAllNull = true;
            if (isRequiredStar) {
                msgId = tipsNullDataStarResID;
            } else {
                isAllComplete = true;
            }
        } else {
            isAllComplete = true;
        }

        LogUtil.i("星级 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        //判断  内容
        if (BaseUtils.isEmpty(rating.getContent())) {
            if (isRequiredContent) {
                isAllComplete = false;
                // Sets the content tip only when no star tip was chosen.
                if (msgId < 0) {
                    msgId = tipsNullDataContentResID;
                }
            }
        } else {
            isAllNull = false;
        }

        LogUtil.i("内容 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // Resource IDs are positive, so msgId > 0 means a tip was chosen; -1 means none was.
        if (isShow && msgId > 0) {
            ToastHelper.getInstance().showShort(msgId);
        }
        orderRatingView.refreshSubmitEnable(true);
        return isAllComplete;
    }
}
