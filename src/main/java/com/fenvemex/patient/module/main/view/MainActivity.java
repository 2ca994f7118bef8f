/*
 * Host screen with four tab fragments under a bottom navigation view. A tab can be chosen by a
 * tap, by the start intent's extra, or by a later intent sent to the running instance; each of
 * these goes through showFragment, which hides every other fragment and shows or adds the chosen
 * one. Refresh requests, and activity results that belong to the activity itself, are passed on to
 * the fragments. On create it opens the welcome screen on first start and runs a version check.
 * Back needs two presses within TIME_EXIT to leave.
 */
package com.fenvemex.patient.module.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.IdRes;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.base.utils.DBHelper;
import com.base.utils.ToastHelper;
import com.fenvemex.patient.BaseActivity;
import com.fenvemex.patient.BaseFragment;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.event.view.EventFragment;
import com.fenvemex.patient.module.homepage.view.HomepageFragment;
import com.fenvemex.patient.module.mine.view.MineFragment;
import com.fenvemex.patient.module.order.view.OrderFragment;
import com.fenvemex.patient.module.welcome.WelcomeActivity;
import com.fenvemex.patient.utils.StatusBarHelper;
import com.fenvemex.patient.utils.VersionHelper;

/**
 * 主页：底部导航切换首页、订单、活动、我的
 */
public class MainActivity extends BaseActivity {

    /**
     * Extra holding the menu item id of the tab to show.
     */
    private static final String KEY_NAVIGATION_ID = "NavigationId";

    private BottomNavigationView navigation;
    /**
     * Elapsed-realtime deadline before which a second Back leaves; it starts at 0, so the first
     * press always only arms it.
     */
    private long timeExit;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            // A start from a context that is not an activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Reuses the running instance and switches it to the given tab in onNewIntent.
     */
    public static void startActivity(BaseActivity activity, @IdRes int navigationId) {
        Intent intent = new Intent(activity, MainActivity.class);
        // An existing MainActivity in the task has the activities above it finished and receives
        // this intent in onNewIntent instead of a second instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_NAVIGATION_ID, navigationId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitleBarVisibility(false);
        // The first-start flag defaults to true when nothing is stored.
        if (DBHelper.getInstance().getData(DBHelper.KEY_IS_FIRST_START, true)) {
            WelcomeActivity.startActivity(activity);
        }
        VersionHelper.getInstance().doCheckVersion(activity, false);
    }

    /**
     * The first Back only tells how to leave; a second one within TIME_EXIT leaves.
     */
    @Override
    public void onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        // elapsedRealtime is not affected by changes to the wall clock. Example: a press at 10000
        // with timeExit 0 sets the deadline to 10000 + TIME_EXIT, and a second press before that
        // deadline leaves.
        if (now > timeExit) {
            timeExit = now + TIME_EXIT;
            ToastHelper.getInstance().showShort(R.string.tips_exit);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        StatusBarHelper.getInstance().setTransparent(activity);
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            showFragment(item.getItemId());
            return true;
        });
        // Selecting the item runs the listener above, so the first tab is shown through
        // showFragment too; without the extra the home tab is used.
        navigation.setSelectedItemId(getIntent().getIntExtra(KEY_NAVIGATION_ID, R.id.navigation_homepage));
    }

    @Override
    public boolean isBackVisible() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without the extra, such as those from startActivity(Context), keep the current
        // tab.
        if (intent.hasExtra(KEY_NAVIGATION_ID)) {
            navigation.setSelectedItemId(intent.getIntExtra(KEY_NAVIGATION_ID, R.id.navigation_homepage));
        }
    }

    /**
     * Any id that is not order, event or mine falls back to the home tab.
     */
    private Fragment getFragment(int navigationId) {
        FragmentManager fm = getSupportFragmentManager();
        if (navigationId == R.id.navigation_order) {
            return OrderFragment.getInstance(fm);
        } else if (navigationId == R.id.navigation_event) {
            return EventFragment.getInstance(fm);
        } else if (navigationId == R.id.navigation_mine) {
            return MineFragment.getInstance(fm);
        }
        return HomepageFragment.getInstance(fm);
    }

    /**
     * Tabs are hidden and shown, not replaced, so each fragment gets its hidden and visible
     * callbacks and keeps its state.
     */
    private void showFragment(int navigationId) {
        Fragment target = getFragment(navigationId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment the manager holds is hidden, not only tab fragments.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != target) {
                transaction.hide(fragment);
            }
        }
        if (target.isAdded()) {
            transaction.show(target);
        } else {
            // The class name is used as the fragment tag.
            transaction.add(R.id.layout_fragment_main, target, target.getClass().getName());
        }
        // Committing now makes isAdded accurate on the next switch, and allowing state loss lets a
        // switch after the state was saved go through.
        transaction.commitNowAllowingStateLoss();
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        // Only BaseFragment instances take part in the refresh.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).autoRefreshData();
            }
        }
    }

    /**
     * Screens started from this activity for its tabs (order detail, login …) report back here;
     * the results are handed on to the tabs. Results of a fragment's own requests carry its index
     * in the upper bits and are delivered by the framework.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Example: request code 0x10001 shifted gives 1 and is left to the framework, while code
        // 100 gives 0 and is forwarded.
        if ((requestCode >> 16) != 0) {
            return;
        }
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Every fragment, hidden ones included, receives the result, so each one must check
            // the request code itself.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
