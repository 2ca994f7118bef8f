/*
 * Wraps login state held in BaseInfo: checking it, logging out after a confirmation dialog, and
 * storing a session after login or binding. Logout clears stored data, signs the profile off in
 * analytics and opens MainActivity on the home tab. doAccountBind saves the token, secret and
 * user, signs the profile in, asks an open MainActivity to refresh, then finishes the calling
 * activity with RESULT_OK.
 */
package com.fenvemex.patient.utils;

import android.app.Activity;
import android.view.View;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.LogUtil;
import com.base.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.login.view.LoginActivity;
import com.fenvemex.patient.module.main.view.MainActivity;

import org.json.JSONObject;

public class LoginHelper implements BaseData
{

    private static class InstanceHolder
    {
        private static final LoginHelper instance = new LoginHelper();
    }

    public static LoginHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private LoginHelper()
    {

    }

    public boolean isLogin()
    {
        return BaseInfo.isLogin();
    }

    public boolean checkLogin(BaseActivity activity)
    {
        return checkLogin(activity, true);
    }

    public boolean checkLogin(BaseActivity activity, boolean showToast)
    {
        LogUtil.i("checkLogin：" + showToast);
        // LoginActivity is passed as the login screen class, and the hint toast appears only on a
        // false result with showToast set.
        if (BaseInfo.checkLogin(activity, LoginActivity.class))
        {
            return true;
        }

        if (showToast)
        {
            ToastHelper.getInstance().showShort(R.string.tips_login);
        }
        return false;
    }

    public void showLogoutDialog(BaseActivity activity)
    {
        String message = activity.getString(R.string.content_logout_tips);
        DialogHelper.getInstance()
                .showTwoButtonDefault(activity, message, false, true, new OnDialogButtonClickListener()
                {

                    @Override
                    public void onLeftButtonClick(View v)
                    {
                        DialogHelper.getInstance().dismiss(activity);
                    }

                    @Override
                    public void onRightButtonClick(View v)
                    {
                        // Only the right button logs out; the left button just closes the dialog.
                        DialogHelper.getInstance().dismiss(activity);
                        doLogout(activity);

                        ToastHelper.getInstance().showShort(R.string.tips_logout_success);
                    }

                });
    }

    public void doLogout(BaseActivity activity)
    {
        // Stored data is cleared before navigation, so it is already gone when MainActivity
        // starts.
        clearData();
        MainActivity.startActivity(activity, R.id.navigation_homepage);
    }

    public void clearData()
    {
        BaseInfo.clearData();

        MobclickAgent.onProfileSignOff();
    }

    public void doAccountBind(final BaseActivity activity, JSONObject jsonObject, final String message)
    {
        // Missing keys do not throw here: optString and optJSONObject return defaults instead.
        BaseInfo.setToken(jsonObject.optString("sessionId"));
        BaseInfo.setSecret(jsonObject.optString("apiSecret"));

        JSONObject jsonObject_user = jsonObject.optJSONObject("userInfo");
        BaseInfo.setUser(jsonObject_user);

        // 记录登陆事件
        MobclickAgent.onProfileSignIn(BaseInfo.channel_name, BaseInfo.token);

        // 刷新主页信息
        final Activity activity_main = LocalActivityManager.getInstance().findActivity(MainActivity.class.getName());
        // The refresh happens only if a MainActivity is still in the local activity stack, found
        // by its class name.
        if (activity_main instanceof MainActivity)
        {
            MainActivity mainActivity = (MainActivity) activity_main;
            mainActivity.autoRefreshData();
        }

        // 提示
        ToastHelper.getInstance().showShort(message);

        // RESULT_OK lets a caller that used startActivityForResult see that the login or bind
        // succeeded.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
