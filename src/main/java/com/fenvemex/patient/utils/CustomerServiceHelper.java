/*
 * Offers a bottom pop-up with online chat, phone and cancel choices for customer service. show
 * inflates the pop-up view once per activity and caches it in a static map keyed by the activity;
 * only cancel removes an entry. Each choice first dismisses the pop-up. Chat runs a login check
 * and then opens a web page whose URL is built from a base address plus user details. Phone asks
 * in a dialog before dialling the fixed number.
 */
package com.fenvemex.patient.utils;

import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.PopWindowHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;

import java.util.HashMap;
import java.util.Map;

public class CustomerServiceHelper implements BaseData
{

    private final static String URL_ONLINE = "https://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYSNUM&channelFlag=4";
    private final static String PHONE = "400-000-0000";
    /**
     * The map keeps each inflated view, and with it the activity used to inflate it, until cancel
     * is called for that activity.
     */
    private final static Map<BaseActivity, View> viewMap = new HashMap<BaseActivity, View>();

    private static class InstanceHolder
    {
        private static final CustomerServiceHelper instance = new CustomerServiceHelper();
    }

    public static CustomerServiceHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private CustomerServiceHelper()
    {

    }

    public void cancel(BaseActivity activity)
    {
        if (viewMap != null)
        {
            viewMap.remove(activity);
        }
    }

    public void show(final BaseActivity activity)
    {
        View view = viewMap.get(activity);
        // Listeners are attached only when the view is created, so a cached view reuses the
        // listeners bound to that same activity.
        if (view == null)
        {
            view = View.inflate(activity, R.layout.layout_customer_service, null);
            viewMap.put(activity, view);

            View layout_online = view.findViewById(R.id.layout_online);
            View layout_phone = view.findViewById(R.id.layout_phone);
            View layout_cancel = view.findViewById(R.id.layout_cancel);

            final View.OnClickListener onClickListener = v ->
            {
                // The pop-up closes before any choice is acted on; the cancel choice does nothing
                // beyond this.
                PopWindowHelper.getInstance().dismiss(activity);

                switch (v.getId())
                {
                    case R.id.layout_online:
                    {
                        CustomerServiceHelper.this.doOnline(activity);
                        break;
                    }

                    case R.id.layout_phone:
                    {
                        CustomerServiceHelper.this.showDialogPhone(activity);
                        break;
                    }

                    default:
                    {
                        break;
                    }
                }
            };

            layout_online.setOnClickListener(onClickListener);
            layout_phone.setOnClickListener(onClickListener);
            layout_cancel.setOnClickListener(onClickListener);
        }

        // build runs on every call, even for a cached view, before the pop-up is shown at the
        // bottom of the root view.
        PopWindowHelper.getInstance().build(activity, view, true);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    private void doOnline(BaseActivity activity)
    {
        // 检查登陆
        if (!LoginHelper.getInstance().checkLogin(activity))
        {
            return;
        }

        String title = activity.getString(R.string.title_customer_service_online);

        // The URL is the base address followed by extra query parameters. The title and user name
        // go through Uri.encode so spaces and non-ASCII characters stay valid in the query, while
        // partnerId and face are appended as they are.
        StringBuilder stringBuilder = new StringBuilder();
        // 链接
        stringBuilder.append(URL_ONLINE);

        // 字体颜色配置
        stringBuilder.append("&color=24B39B");

        // 标题
        stringBuilder.append("&titleFlag=2");
        stringBuilder.append("&customTitle=").append(Uri.encode(title));

        // User parameters are added only when a user object is present.
        if (BaseInfo.user != null)
        {
            stringBuilder.append("&partnerId=").append(BaseInfo.user.getId());
            stringBuilder.append("&uname=").append(Uri.encode(BaseInfo.user.getName()));
            stringBuilder.append("&face=").append(BaseUtils.getPhotoUrlOriginal(BaseInfo.user.getAvatar()));
        }

        // From API level 23 (M) the URL goes to doViewWeb together with the title; older devices
        // pass only the URL to doViewWebSystem.
        if (API_VERSION >= Build.VERSION_CODES.M)
        {
            SystemHelper.getInstance().doViewWeb(activity, stringBuilder.toString(), title);
        }
        else
        {
            SystemHelper.getInstance().doViewWebSystem(activity, stringBuilder.toString());
        }
    }

    private void showDialogPhone(BaseActivity activity)
    {
        String title = activity.getString(R.string.title_customer_service_call);
        String leftText = activity.getString(R.string.cancel);
        String rightText = activity.getString(R.string.action_customer_service_call);

        // The dialog shows the fixed number as its message. Both buttons dismiss it, and only the
        // right button dials.
        DialogHelper.getInstance()
                .showTwoButton(activity, title, PHONE, leftText, rightText, false, true, new OnDialogButtonClickListener()
                {

                    @Override
                    public void onLeftButtonClick(View v)
                    {
                        super.onLeftButtonClick(v);

                        DialogHelper.getInstance().dismiss(activity);
                    }

                    @Override
                    public void onRightButtonClick(View v)
                    {
                        super.onRightButtonClick(v);

                        DialogHelper.getInstance().dismiss(activity);
                        SystemHelper.getInstance().doCallPhone(activity, PHONE);
                    }

                });
    }

}
