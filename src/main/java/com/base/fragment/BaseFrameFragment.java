/*
 * Base fragment that builds its view through a fixed sequence of subclass hooks, lays an optional
 * error panel over the content, tracks whether the user can actually see it, and passes runtime
 * permission results to a listener. Visibility comes from three sources: hidden changes, pager
 * hints and the resume/stop lifecycle. All of them feed setVisibleToUser, which calls
 * onVisibleToUser only on a real change and only while attached. isVisibleToUserLast remembers the
 * last requested state so onResume can restore it. Changes are pushed down to nested
 * BaseFrameFragment children that were last visible themselves.
 */
package com.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.base.BaseData;
import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.LogUtil;
import com.base.utils.PermissionHelper;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseFrameFragment extends Fragment implements BaseData, EasyPermissions.PermissionCallbacks {
    /**
     * Set in onAttach and stays null for a top-level fragment.
     */
    public BaseFrameFragment parentFragment;
    /**
     * Host activity set in onAttach; also used as the context for inflating views and building the
     * settings dialog.
     */
    public BaseFrameActivity activity;
    /**
     * Current visibility, changed only in setVisibleToUser; child fragments read it when they
     * resume.
     */
    public boolean isVisibleToUser;
    /**
     * True from onCreateView until the first visibility change is dispatched, which lets onResume
     * honour the pager hint for a fresh view.
     */
    private boolean isFirstCreate;
    /**
     * Last visibility requested by a hint or hidden change, stored even while detached or
     * intercepted; onStop does not clear it, so onResume can bring visibility back.
     */
    private boolean isVisibleToUserLast;
    /**
     * While true, hint and hidden changes are only recorded, not dispatched.
     */
    private boolean isInterceptVisibleChange = false;
    private View layout_error;
    private ImageView img_error;
    private TextView tv_error, tv_error_action;
    /**
     * Single listener that receives results for every request code.
     */
    private PermissionHelper.PermissionListener permissionListener;

    public abstract String getFragmentName();

    public abstract void initData(Bundle savedInstanceState);

    public abstract int getContentViewResourceId();

    public abstract void initView(View contentView);

    public abstract void loadData();

    public abstract void setListener();

    /**
     * Called once per actual change of isVisibleToUser while the fragment is attached; the default
     * does nothing.
     */
    public void onVisibleToUser(boolean isVisibleToUser) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.i("onAttach：" + getFragmentName());
        // A host that is not a BaseFrameActivity fails fast here, because later code uses activity
        // for inflation and dialogs.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseFrameActivity) {
            this.activity = (BaseFrameActivity) activity;
        } else {
            throw new IllegalArgumentException("Activity 必须继承 BaseFrameActivity");
        }
        // Only a nested fragment is checked, and its parent must be a BaseFrameFragment.
        Fragment fragment = getParentFragment();
        if (fragment != null) {
            if (fragment instanceof BaseFrameFragment) {
                parentFragment = (BaseFrameFragment) fragment;
            } else {
                throw new IllegalArgumentException("Fragment 必须继承 BaseFrameFragment");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.i("onCreateView：" + getFragmentName());
        // The wrapper holds the error panel; its views are looked up once here and reused by
        // showError.
        ViewGroup rootView = (ViewGroup) View.inflate(activity, R.layout.fragment_base, null);
        layout_error = rootView.findViewById(R.id.layout_error);
        img_error = rootView.findViewById(R.id.img_error);
        tv_error = rootView.findViewById(R.id.tv_error);
        tv_error_action = rootView.findViewById(R.id.tv_error_action);
        View contentView = View.inflate(activity, getContentViewResourceId(), null);
        // Hooks run in this order: arguments first, then binding, so fields bound by ButterKnife
        // are ready in initView, then loadData and setListener; loadData runs before the content
        // is added to the wrapper.
        initData(getArguments());
        ButterKnife.bind(this, contentView);
        initView(contentView);
        loadData();
        setListener();
        // Marks a fresh view so the next onResume may dispatch visibility from the pager hint.
        isFirstCreate = true;
        // Inserting at index 0 puts the wrapper's existing children, including the error panel,
        // after the content in child order, so they are drawn over it.
        rootView.addView(contentView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean visible) {
        super.onHiddenChanged(visible);
        // The framework passes true when the fragment is hidden, so visibility is the negation; it
        // is recorded before any early return so onResume can replay it.
        this.isVisibleToUserLast = !visible;
        if (activity == null) {
            LogUtil.i("onHiddenChanged：" + getClass().getName() + " " + visible);
            return;
        }
        if (!isAdded()) {
            LogUtil.i("onHiddenChanged：" + getFragmentName() + " " + visible);
            return;
        }
        LogUtil.i("onHiddenChanged：" + getFragmentName() + " " + visible);
        // While intercepted, the change is recorded above but neither this fragment nor its
        // children are told.
        if (isInterceptVisibleChange) return;
        setVisibleToUser(!visible);
        setChildVisibleToUser(!visible);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Pagers may call this before attach, when activity is null; the hint is stored and
        // applied later in onResume.
        this.isVisibleToUserLast = visible;
        if (activity == null) {
            LogUtil.i("setUserVisibleHint：" + getClass().getName() + " " + visible);
            return;
        }
        if (!isAdded()) {
            LogUtil.i("setUserVisibleHint：" + getFragmentName() + " " + visible);
            return;
        }
        LogUtil.i("setUserVisibleHint：" + getFragmentName() + " " + visible);
        if (isInterceptVisibleChange) return;
        setVisibleToUser(visible);
        setChildVisibleToUser(visible);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("onResume：" + getFragmentName());
        // Two routes lead to visible: a fresh view whose hint is true and whose parent is visible,
        // or a last requested state and parent last state that are both visible. Example: a
        // fragment stopped while visible keeps isVisibleToUserLast true, so returning to it
        // dispatches visible again.
        if (isFirstCreate && getUserVisibleHint() && getParentFragmentVisibleToUser()
                || isVisibleToUserLast && getParentFragmentLastVisibleToUser()) {
            setVisibleToUser(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i("onPause：" + getFragmentName());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.i("onStop：" + getFragmentName());
        // Only isVisibleToUser becomes false; isVisibleToUserLast stays true, so onResume restores
        // visibility.
        if (isVisibleToUserLast) {
            setVisibleToUser(false);
        }
    }

    /**
     * Without a BaseFrameFragment parent the parent counts as visible, so a top-level fragment
     * depends only on its own state; the last-state variant below works the same way.
     */
    private boolean getParentFragmentVisibleToUser() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseFrameFragment) {
            return ((BaseFrameFragment) fragment).isVisibleToUser;
        }
        return true;
    }

    private boolean getParentFragmentLastVisibleToUser() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof BaseFrameFragment) {
            return ((BaseFrameFragment) fragment).isVisibleToUserLast;
        }
        return true;
    }

    private void setChildVisibleToUser(boolean visible) {
        LogUtil.i("setChildVisibleToUser：" + getFragmentName() + " " + visible);
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (BaseUtils.isEmpty(fragmentList)) return;
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFrameFragment) {
                BaseFrameFragment frameFragment = (BaseFrameFragment) fragment;
                // Children whose last requested state is hidden, such as an unselected pager page,
                // are skipped, and the walk recurses through each deeper level.
                if (frameFragment.isVisibleToUserLast) {
                    frameFragment.setVisibleToUser(visible);
                    frameFragment.setChildVisibleToUser(visible);
                }
            }
        }
    }

    private void setVisibleToUser(boolean isVisibleToUser) {
        // A repeated value returns early, so onVisibleToUser fires once per change.
        if (this.isVisibleToUser == isVisibleToUser) return;
        // The field changes before the attach checks, so a change made while detached is stored
        // without a callback, and the same value sent later will not fire one.
        this.isVisibleToUser = isVisibleToUser;
        if (activity == null) {
            LogUtil.i("setVisibleToUser：" + getClass().getName() + " " + isVisibleToUser);
            return;
        }
        if (!isAdded()) {
            LogUtil.i("setVisibleToUser：" + getFragmentName() + " " + isVisibleToUser);
            return;
        }
        LogUtil.i("setVisibleToUser：" + getFragmentName() + " " + isVisibleToUser);
        // After the first dispatched change, onResume no longer uses the fresh-view route.
        isFirstCreate = false;
        // Becoming visible by any path, including onResume, updates the last requested state;
        // becoming hidden leaves it as it was.
        if (isVisibleToUser) isVisibleToUserLast = true;
        onVisibleToUser(isVisibleToUser);
    }

    public boolean isVisibleToUserLast() {
        return isVisibleToUserLast;
    }

    /**
     * The flag is copied recursively to every BaseFrameFragment child, so a whole nested tree
     * stops or resumes dispatching together.
     */
    public void setInterceptVisibleChange(boolean interceptVisibleChange) {
        isInterceptVisibleChange = interceptVisibleChange;
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        if (!BaseUtils.isEmpty(fragmentList)) {
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof BaseFrameFragment) {
                    ((BaseFrameFragment) fragment).setInterceptVisibleChange(interceptVisibleChange);
                }
            }
        }

    }

    public void showError() {
        // The overloads chain down: no tips becomes icon 0 and no action, so the default text
        // shows with no image or action.
        showError(null);
    }

    public void showError(CharSequence tips) {
        showError(0, tips);
    }

    public void showError(int icon, CharSequence tips) {
        showError(icon, tips, null, null);
    }

    public void showError(int icon, CharSequence tips, CharSequence tipsAction, View.OnClickListener onClickListener) {
        // Requires onCreateView to have run, since the panel views are null before it.
        layout_error.setVisibility(View.VISIBLE);
        // An icon of zero or below hides the image, and empty tips fall back to the
        // null_data_content string. An empty action hides the action text without touching its
        // earlier click listener.
        if (icon <= 0) {
            img_error.setVisibility(View.GONE);
        } else {
            img_error.setVisibility(View.VISIBLE);
            img_error.setImageResource(icon);
        }
        tv_error.setText(BaseUtils.isEmpty(tips) ? getString(R.string.null_data_content) : tips);
        if (BaseUtils.isEmpty(tipsAction)) {
            tv_error_action.setVisibility(View.GONE);
        } else {
            tv_error_action.setVisibility(View.VISIBLE);
            tv_error_action.setText(tipsAction);
            tv_error_action.setOnClickListener(onClickListener);
        }
    }

    public void dismissError() {
        // INVISIBLE keeps the panel's space in the layout, unlike GONE.
        layout_error.setVisibility(View.INVISIBLE);
    }

    // -------------------------------- 权限相关 --------------------------------

    public void setPermissionListener(PermissionHelper.PermissionListener permissionListener) {
        // Replaces any earlier listener; the listener is not tied to a request code.
        this.permissionListener = permissionListener;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions reads the results and calls onPermissionsGranted or onPermissionsDenied
        // on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        LogUtil.i("onPermissionsGranted：" + requestCode + " : " + perms.toString());
        if (permissionListener != null) permissionListener.onPermissionsGranted();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        LogUtil.i("onPermissionsDenied：" + requestCode + " : " + perms.toString());
        // The settings dialog, tagged with REQUEST_PERMISSION_SETTING, appears only for
        // permanently denied permissions; the listener hears about the denial either way.
        if (EasyPermissions.somePermissionPermanentlyDenied(getActivity(), perms)) {
            // This will display a dialog directing them to enable the permission in app settings.
            new AppSettingsDialog.Builder(activity)
                    .setRationale(R.string.tips_permission_ask_again)
                    .setTitle(getString(R.string.warm_prompt))
                    .setPositiveButton(getString(R.string.setting))
                    .setNegativeButton(getString(R.string.cancel))
                    .setRequestCode(REQUEST_PERMISSION_SETTING)
                    .build()
                    .show();
        }
        if (permissionListener != null) permissionListener.onPermissionsDenied();
    }

}
