/*
 * Drives the invite-code entry screen through IInviteCodeFillView. initData turns part of the tips
 * text into a link to InviteActivity. autoRefreshData and downRefreshData fetch the current
 * binding info, and refreshData then chooses between showing the bound state and showing the input
 * and submit controls. doSubmit sends the typed code; on success it hides the entry controls and
 * fetches the binding info again so the screen shows the new state. The reload callback of every
 * request restarts autoRefreshData.
 */
package com.fenvemex.patient.module.invite.presenter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.invite.view.IInviteCodeFillView;
import com.fenvemex.patient.module.invite.view.InviteActivity;
import com.fenvemex.patient.utils.BooleanUtils;
import com.fenvemex.patient.utils.net.NetLoader;

import org.json.JSONObject;

/**
 * 邀请码填写
 */
public class InviteCodeFillPresenter implements IInviteCodeFillPresenter {

    private final IInviteCodeFillView iInviteCodeFillView;

    public InviteCodeFillPresenter(IInviteCodeFillView iInviteCodeFillView) {
        this.iInviteCodeFillView = iInviteCodeFillView;
    }

    @Override
    public void initData() {
        BaseActivity activity = iInviteCodeFillView.getBaseActivity();
        TextView tv_tips = iInviteCodeFillView.getTipsView();
        String action = activity.getString(R.string.title_invite_code_fill_action_invite);
        String tips = activity.getString(R.string.tips_invite_code_fill_invite);
        SpannableString spannableString = new SpannableString(tips);
        // The action string has to occur inside tips. Its first index starts the span and its
        // length ends it: if it starts at 5 and is 4 characters long, characters 5 to 8 become the
        // link.
        int selectStart = tips.indexOf(action);
        int selectEnd = selectStart + action.length();
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                InviteActivity.startActivity(activity);
            }
        };
        spannableString.setSpan(clickableSpan, selectStart, selectEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spannableString);
        // LinkMovementMethod is what makes the TextView deliver taps to the ClickableSpan.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void autoRefreshData() {
        // Shows progress, then fetches; downRefreshData fetches without showing progress.
        iInviteCodeFillView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                refreshData(netResponseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        };
        NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A reload after a failure reruns the full fetch with progress.
                autoRefreshData();
            }
        };
        NetLoader.getInstance().getInviteBindInfo(iInviteCodeFillView.getBaseActivity(),
                netRequestCallBack, netRequestFailCallBack);
    }

    private void refreshData(JSONObject obj) {
        // A null data object leaves every view as it was.
        if (obj == null) {
            return;
        }
        BaseActivity activity = iInviteCodeFillView.getBaseActivity();
        // optString gives an empty string for a missing key, so a missing phone counts as no
        // inviter. If there is an inviter, the bound text with that phone is shown; otherwise a
        // true isInviteOther shows the hint; otherwise content is cleared and hidden. Input and
        // submit are visible exactly when content is hidden.
        String inviter = obj.optString("phone");
        boolean hasInviter = !BaseUtils.isEmpty(inviter);
        boolean inviteUsing = BooleanUtils.parse(obj.optString("isInviteOther"));
        boolean showContent = hasInviter || inviteUsing;
        // INVISIBLE rather than GONE keeps the hidden views' space in the layout.
        iInviteCodeFillView.refreshContentVisible(showContent ? View.VISIBLE : View.INVISIBLE);
        if (hasInviter) {
            iInviteCodeFillView.refreshContent(activity.getString(R.string.content_invite_code_fill_bind, inviter));
        } else if (inviteUsing) {
            iInviteCodeFillView.refreshContent(activity.getString(R.string.hint_invite_code_fill_bind));
        } else {
            iInviteCodeFillView.refreshContent(null);
        }
        iInviteCodeFillView.refreshSubmitVisible(showContent ? View.INVISIBLE : View.VISIBLE);
        iInviteCodeFillView.getInputView().setVisibility(showContent ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void doSubmit() {
        //noinspection ConstantConditions
        final EditText edt_input = iInviteCodeFillView.getInputView();
        // Empty input stops here with a hint toast, and no request is sent.
        if (edt_input.length() <= 0) {
            ToastHelper.getInstance().showShort(R.string.hint_invite_code_fill);
            return;
        }
        final BaseActivity activity = iInviteCodeFillView.getBaseActivity();
        String code = edt_input.getText().toString();
        iInviteCodeFillView.showProgress();
        NetRequestCallBack netRequestCallBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                ToastHelper.getInstance().showShort(R.string.tips_invite_code_fill_bind_success);
                // The entry controls are hidden at once; the refetch then lets refreshData set the
                // final content and visibility.
                edt_input.setVisibility(View.INVISIBLE);
                iInviteCodeFillView.refreshSubmitVisible(View.INVISIBLE);
                autoRefreshData();
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        };
        NetRequestFailCallBack netRequestFailCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A retry after a failed bind refetches the binding info and does not resend the
                // code.
                autoRefreshData();
            }
        };
        NetLoader.getInstance().doInviteBind(activity, code, netRequestCallBack, netRequestFailCallBack);
    }

}
