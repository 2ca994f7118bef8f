/*
 * Wraps every subclass screen in one shared frame. The frame holds a title bar with a back button,
 * custom slots and a bottom line, plus a content area, a translucent overlay and an error panel.
 * onCreate installs the frame first. initContentView then inflates the layout from
 * getContentViewResId into the content area, sets up the back button from the abstract hooks,
 * binds ButterKnife and calls initView last. Touch dispatch hides the soft keyboard when a press
 * lands outside the focused EditText, and it can swallow rapid repeat presses. Lifecycle methods
 * register the activity with LocalActivityManager, sync BaseInfo on resume and pause, and cancel
 * helper UI on destroy, while permission results flow through EasyPermissions into an optional
 * listener.
 */
package com.base.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.R;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.LocalActivityManager;
import com.base.utils.LogUtil;
import com.base.utils.MenuActionHelper;
import com.base.utils.PermissionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.ViewUtils;

import java.util.List;
import java.util.TimerTask;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFrameActivity extends AppCompatActivity implements BaseData, EasyPermissions.PermissionCallbacks {

    /**
     * Both names are captured in onCreate, from the runtime class and from the activity title;
     * here they label the log lines in finalize and cancelData.
     */
    public String className;
    public String pageName;
    /**
     * Self reference set in onCreate and passed as the Context and key to the helpers, inflation
     * and resource lookups; it is null until onCreate runs.
     */
    public BaseFrameActivity activity;
    /**
     * Views of the shared frame from R.layout.activity_base, looked up once in initContentView;
     * they are null before onCreate, so the setters below must not be called earlier.
     */
    private RelativeLayout layout_root;
    private LinearLayout layout_title;
    private LinearLayout layout_content;
    private FrameLayout layout_custom_view;
    private LinearLayout layout_custom_action_view;
    private View layout_bg_tran;
    private View layout_error;

    private View layout_title_line_bottom;
    private TextView tv_title;
    private TextView tv_subtitle;
    private TextView left_1;
    private TextView right_1;
    private TextView right_2;
    private ImageView img_error;
    private TextView tv_error;
    private TextView tv_error_action;

    /**
     * Created lazily by setLeftDrawableBack and reused afterwards; it stays null while the back
     * icon has never been shown, which setLeftDrawableBackColorStateList checks.
     */
    private Drawable drawableBack;

    // 拦截隐藏键盘
    private boolean isInterceptHideInput = false;
    // 拦截快速点击，与BaseUtils类的快速点击时间有关
    private boolean isInterceptFastDoubleClick = true;

    /**
     * Bound to the thread that constructs the activity; it delays the soft keyboard show and hide
     * calls.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame is installed before anything else so initContentView can find its views; the
        // subclass layout is added inside it afterwards.
        super.setContentView(R.layout.activity_base);
        activity = this;
        // Registered here and removed again by cancelData during onDestroy.
        LocalActivityManager.getInstance().pushActivity(activity);
        pageName = this.getTitle().toString();
        className = this.getClass().getName();
        initContentView();
    }

    private void initContentView() {
        layout_root = findViewById(R.id.layout_root);
        layout_title = findViewById(R.id.layout_title);
        layout_content = findViewById(R.id.layout_content);
        layout_custom_view = findViewById(R.id.layout_custom_view);
        layout_custom_action_view = findViewById(R.id.layout_custom_action_view);
        layout_bg_tran = findViewById(R.id.layout_bg_tran);
        layout_error = findViewById(R.id.layout_error);

        layout_title_line_bottom = findViewById(R.id.layout_title_line_bottom);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        left_1 = findViewById(R.id.left_1);
        right_1 = findViewById(R.id.right_1);
        right_2 = findViewById(R.id.right_2);
        img_error = findViewById(R.id.img_error);
        tv_error = findViewById(R.id.tv_error);
        tv_error_action = findViewById(R.id.tv_error_action);

        // Clears whatever the frame layout placed in the content area so only the subclass layout
        // remains.
        layout_content.removeAllViews();
        int layoutId = getContentViewResId();
        // A result of 0 or less means the subclass supplies no layout, and the content area stays
        // empty.
        if (layoutId > 0) {
            // Inflating with a null parent drops the root's XML layout params, so explicit
            // MATCH_PARENT params are given when it is added.
            View content = View.inflate(activity, layoutId, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layout_content.addView(content, params);
        }
        if (isBackVisible()) {
            left_1.setText(getBackCharSequence());
            // With the icon, the text uses the icon selector colors; without it, it uses the plain
            // title bar selector.
            if (isBackIconVisible()) {
                setLeftDrawableBack();
                left_1.setTextColor(getResColorStateList(R.drawable.selector_icon_color_title_bar));
            } else {
                left_1.setTextColor(getResColorStateList(R.drawable.selector_color_title_bar));
            }
            left_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going through onBackPressed lets a subclass override handle this press the
                    // same way as the system back key.
                    onBackPressed();
                }
            });
            left_1.setVisibility(View.VISIBLE);
        } else {
            left_1.setVisibility(View.GONE);
        }
        // Binding runs after the subclass layout is inflated so its annotated views exist;
        // initView runs last so it can use those bound fields and the frame setters.
        ButterKnife.bind(activity);
        initView();
    }

    private void setLeftDrawableBack() {
        // Built, tinted and sized once; later calls reuse the cached drawable.
        if (drawableBack == null) {
            drawableBack = getResDrawable(R.drawable.icon_back);
            ViewUtils.setTintSelector(activity, drawableBack);
            // setCompoundDrawablesRelative draws with the drawable's current bounds, so they are
            // set here to the title bar icon size.
            drawableBack.setBounds(0, 0, TITLE_BAR_ICON_WIDTH, TITLE_BAR_ICON_HEIGHT);
        }
        // Placed on the start side, so in right-to-left layouts the icon sits on the right.
        left_1.setCompoundDrawablesRelative(drawableBack, null, null, null);
    }

    /**
     * 设置Activity的内容布局；
     */
    public abstract int getContentViewResId();

    /**
     * 初始化控件以及设置表现形式；
     */
    public abstract void initView();

    /**
     * 返回按钮的文字；
     */
    public abstract CharSequence getBackCharSequence();

    /**
     * 是否显示返回按钮；
     */
    public abstract boolean isBackVisible();

    /**
     * 是否显示返回按钮图标；
     */
    public abstract boolean isBackIconVisible();

    @Override
    protected void onResume() {
        super.onResume();
        // Data is read on every resume and written in onPause before super.onPause, so each
        // visible period gets one read and one write.
        BaseInfo.readData(activity);
    }

    @Override
    protected void onPause() {
        BaseInfo.writeData(activity);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Helper UI and the activity registration are released before super.onDestroy, while the
        // activity is still intact.
        cancelData();
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Logged only when the garbage collector finalizes the instance, so the line shows that
        // this activity object was actually collected.
        LogUtil.i("finalize：" + className + " - " + pageName + " has been recycled!");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture triggers keyboard hiding and fast-click filtering;
        // later events of the gesture pass through unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (!isInterceptHideInput && isNeedHideInput(v, ev)) {
                dismissKeyboard(v);
            }
            if (isInterceptFastDoubleClick) {
                // When BaseUtils reports a fast repeat click, true is returned without
                // dispatching, so the press is consumed and no view receives it; otherwise normal
                // dispatch decides the result.
                return (BaseUtils.isFastDoubleClick() || super.dispatchTouchEvent(ev));
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } else {
            // Same order as the default Activity dispatch: the window's view hierarchy first, then
            // onTouchEvent if nothing handled the event.
            return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the press falls outside its
     * window bounds. Edges count as outside because the comparisons are strict. Example: an
     * EditText at left 100, top 200, 300 wide and 50 high spans x 100 to 400 and y 200 to 250. A
     * press at (150, 220) keeps the keyboard open, while one at (50, 220) hides it.
     */
    private boolean isNeedHideInput(View v, MotionEvent ev) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            float x = ev.getX();
            float y = ev.getY();
            boolean isClickXY = (x > left && x < right) && (y > top && y < bottom);
            return !isClickXY;
        }
        // 如果焦点不是EditText则忽略；
        return false;
    }

    /**
     * Cancels the menus, progress indicators, dialogs and popups the helpers hold for this
     * activity, hides the keyboard, then unregisters the activity, matching the push in onCreate.
     */
    private void cancelData() {
        LogUtil.e("cancelData：" + pageName + " - " + className);
        MenuActionHelper.getInstance().cancel(activity);
        ProgressHelper.getInstance().cancel(activity);
        DialogHelper.getInstance().cancel(activity);
        PopWindowHelper.getInstance().cancel(activity);
        dismissKeyboard();
        LocalActivityManager.getInstance().removeActivity(activity);
    }

    /**
     * These getters expose frame views so subclasses can adjust them directly; they return null
     * before onCreate.
     */
    public RelativeLayout getRootView() {
        return layout_root;
    }

    public LinearLayout getTitleView() {
        return layout_title;
    }

    public LinearLayout getContentView() {
        return layout_content;
    }

    public TextView getLeft1() {
        return left_1;
    }

    public TextView getRight1() {
        return right_1;
    }

    public TextView getRight2() {
        return right_2;
    }

    /**
     * Passing true turns off the automatic keyboard hiding in dispatchTouchEvent.
     */
    public void setInterceptHideInput(boolean interceptHideInput) {
        isInterceptHideInput = interceptHideInput;
    }

    /**
     * Passing false lets every press through, even when BaseUtils reports a fast repeat click.
     */
    public void setInterceptFastDoubleClick(boolean interceptFastDoubleClick) {
        isInterceptFastDoubleClick = interceptFastDoubleClick;
    }

    public void setTitleBarVisibility(boolean visible) {
        // GONE frees the bar's space instead of leaving a blank area.
        layout_title.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarLineBottomVisibility(boolean visible) {
        layout_title_line_bottom.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setStatusBarColor(@ColorRes int resId) {
        // Window.setStatusBarColor requires API 21 or newer.
        getWindow().setStatusBarColor(getResColor(resId));
    }

    public void setTitleText(CharSequence text) {
        tv_title.setText(text);
    }

    public void setTitleTextColor(@ColorRes int resId) {
        tv_title.setTextColor(getResColor(resId));
    }

    public void setTitleAlpha(float alpha) {
        // The value is clamped to 0..1 before it is applied; for example, 1.5 becomes 1 and -0.2
        // becomes 0.
        alpha = (alpha < 0) ? 0 : alpha;
        alpha = (alpha > 1) ? 1 : alpha;
        tv_title.setAlpha(alpha);
    }

    public void setSubTitleText(CharSequence text) {
        tv_subtitle.setText(text);
        // An empty or null subtitle hides the view, so the title is not offset by an empty line.
        if (BaseUtils.isEmpty(text)) {
            tv_subtitle.setVisibility(View.GONE);
        } else {
            tv_subtitle.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleBarBackground(@DrawableRes int resId) {
        layout_title.setBackgroundResource(resId);
    }

    public void setTitleBarBackgroundAlpha(float alpha) {
        // The clamped fraction is scaled to 0..255 and truncated, so 0.5 gives 127. mutate gives
        // the title bar its own drawable state, so other users of the same background resource
        // keep their opacity. The title bar must have a background.
        alpha = (alpha < 0) ? 0 : alpha;
        alpha = (alpha > 1) ? 1 : alpha;
        int value = (int) (alpha * 255);
        layout_title.getBackground().mutate().setAlpha(value);
    }

    /**
     * 设置标题栏和内容布局的重叠关系；
     */
    public void setTitleBarContentOverlap() {
        ((RelativeLayout.LayoutParams) layout_content.getLayoutParams()).addRule(RelativeLayout.BELOW, 0);
    }

    /**
     * 复位标题栏和内容布局的重叠关系；
     */
    public void resetTitleBarContentOverlap() {
        ((RelativeLayout.LayoutParams) layout_content.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.layout_title);
    }

    public void setTitleBarLineBottomAlpha(float alpha) {
        // Clamped to 0..1 in the same way as the title alpha.
        alpha = (alpha < 0) ? 0 : alpha;
        alpha = (alpha > 1) ? 1 : alpha;
        layout_title_line_bottom.setAlpha(alpha);
    }

    public void setRootViewBackground(@DrawableRes int resId) {
        layout_root.setBackgroundResource(resId);
    }

    public void setLeftDrawableBackColorStateList(int resId) {
        // The icon is tinted only if setLeftDrawableBack already created it; otherwise just the
        // back text color changes.
        if (drawableBack != null) {
            ViewUtils.setTintSelector(activity, drawableBack, resId);
        }
        left_1.setTextColor(getResColorStateList(resId));
    }

    public void setBgTranVisibility(boolean visible) {
        // INVISIBLE keeps the overlay's space in layout, unlike the GONE used for the title bar.
        layout_bg_tran.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void addTitleCustomView(View view) {
        // Views added to the title bar slots accumulate; none of these methods removes earlier
        // ones.
        layout_custom_view.addView(view);
    }

    public void addTitleCustomView(View view, ViewGroup.LayoutParams params) {
        layout_custom_view.addView(view, params);
    }

    public void addTitleCustomActionView(View view) {
        layout_custom_action_view.addView(view);
    }

    public void addTitleCustomActionView(View view, ViewGroup.LayoutParams params) {
        layout_custom_action_view.addView(view, params);
    }

    /***********************************************************************************************
     * 功能；显示异常布局；
     **********************************************************************************************/
    public void showError() {
        showError(null);
    }

    /***********************************************************************************************
     * 功能；显示异常布局；
     **********************************************************************************************/
    public void showError(CharSequence errorMsg) {
        showError(0, errorMsg);
    }

    /***********************************************************************************************
     * 功能；显示异常布局；
     **********************************************************************************************/
    public void showError(int errorImage, CharSequence errorMsg) {
        // The shorter overloads fill defaults down to the four-argument form: no image, no message
        // and no action button.
        showError(errorImage, errorMsg, null, null);
    }

    /***********************************************************************************************
     * 功能；显示异常布局；
     **********************************************************************************************/
    public void showError(int errorImage, CharSequence errorMsg, CharSequence errorAction, View.OnClickListener listener) {
        layout_error.setVisibility(View.VISIBLE);
        // A resource id of 0 or less hides the image instead of leaving a previous one visible.
        if (errorImage <= 0) {
            img_error.setVisibility(View.GONE);
        } else {
            img_error.setVisibility(View.VISIBLE);
            img_error.setImageResource(errorImage);
        }
        // An empty or null message falls back to the generic null_data_content string.
        tv_error.setText(BaseUtils.isEmpty(errorMsg) ? getString(R.string.null_data_content) : errorMsg);
        // The action button and its listener are set only when action text is given; otherwise the
        // button is hidden and its previous listener is left in place.
        if (BaseUtils.isEmpty(errorAction)) {
            tv_error_action.setVisibility(View.GONE);
        } else {
            tv_error_action.setVisibility(View.VISIBLE);
            tv_error_action.setText(errorAction);
            tv_error_action.setOnClickListener(listener);
        }
    }

    /***********************************************************************************************
     * 功能；隐藏异常布局；
     **********************************************************************************************/
    public void dismissError() {
        // Hidden with INVISIBLE rather than GONE, matching the overlay's hidden state.
        layout_error.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示输入法
     *
     * @param editText
     */
    public void showKeyboard(final EditText editText) {
        LogUtil.i("showKeyboard");
        // Focus is forced onto the field first so the keyboard has a target. The show call is
        // posted to the view's queue and then delayed by a further 100 ms, so it runs after the
        // focus change has been processed.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // TimerTask serves here only as a Runnable; no Timer schedules it.
        editText.post(new TimerTask() {

            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for
                        // example by dismissKeyboard.
                        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                    }
                }, 100);
            }
        });
    }

    /**
     * 隐藏输入法
     */
    public void dismissKeyboard() {
        // The decor view's window token covers the whole window, so this hides the keyboard
        // whichever view holds focus.
        dismissKeyboard(getWindow().getDecorView());
    }

    /**
     * 隐藏输入法
     */
    public void dismissKeyboard(final View view) {
        LogUtil.i("dismissKeyboard");
        // The hide runs 20 ms later on the handler, so when it is triggered from
        // dispatchTouchEvent it runs after the current touch has been dispatched.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }, 20);
    }

    /***********************************************************************************************
     * 功能：获取颜色；
     *
     * @param resId
     * @return
     **********************************************************************************************/
    public int getResColor(int resId) {
        return ContextCompat.getColor(activity, resId);
    }

    /***********************************************************************************************
     * 功能：获取颜色列表；
     *
     * @param resId
     * @return
     **********************************************************************************************/
    public ColorStateList getResColorStateList(int resId) {
        return ContextCompat.getColorStateList(activity, resId);
    }

    /***********************************************************************************************
     * 功能：获取图片；
     *
     * @param resId
     * @return
     **********************************************************************************************/
    public Drawable getResDrawable(int resId) {
        // A missing resource yields a transparent ColorDrawable instead of null. A found one is
        // wrapped by DrawableCompat so it can be tinted. mutate makes later tint or alpha changes
        // on the result leave other drawables from the same resource untouched.
        Drawable drawable = ContextCompat.getDrawable(activity, resId);
        if (drawable == null) {
            drawable = new ColorDrawable(getResColor(R.color.transparent));
        } else {
            drawable = DrawableCompat.wrap(drawable);
        }
        return drawable.mutate();
    }

    /***********************************************************************************************
     * 功能：获取尺寸；
     *
     * @param resId
     * @return
     **********************************************************************************************/
    public int getResDimension(int resId) {
        // getDimensionPixelOffset converts the dimension to pixels and truncates it to an integer.
        return getResources().getDimensionPixelOffset(resId);
    }

    /**
     * There is at most one listener, and a later set replaces the earlier one; it is notified
     * after EasyPermissions reports a grant or a denial.
     */
    private PermissionHelper.PermissionListener permissionListener;

    public void setPermissionListener(PermissionHelper.PermissionListener permissionListener) {
        activity.permissionListener = permissionListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is forwarded to EasyPermissions with this activity as receiver, which then
        // calls onPermissionsGranted or onPermissionsDenied below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限申请结果的回调返回；
        // 更新到EasyPermissions中；
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, activity);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.i("onPermissionsGranted：" + requestCode + " : " + perms.toString());
        if (permissionListener != null) {
            permissionListener.onPermissionsGranted();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.i("onPermissionsDenied：" + requestCode + " : " + perms.toString());
        // If any denied permission is marked never ask again, the app settings dialog opens with
        // REQUEST_PERMISSION_SETTING as its request code. The listener is told of the denial
        // either way.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(activity)
                    .setRationale(R.string.tips_permission_ask_again)
                    .setTitle(getString(R.string.warm_prompt))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(REQUEST_PERMISSION_SETTING)
                    .build()
                    .show();
        }

        if (permissionListener != null) {
            permissionListener.onPermissionsDenied();
        }
    }
}
