/*
 * Checks the settings screen: cache size and clearing, the platform agreement page, version checks
 * and logout. open builds MainActivity on the Mine tab, lets pending work settle, including the
 * quiet version check the tabs run at start, and then taps into SettingActivity. It keeps the
 * controller in main so the logout test can deliver the returned home intent to that same
 * activity. The version answers are steered with the system properties stub.version.max and
 * stub.version.forced, and clearVersion removes both after every test so one test's newer or
 * forced version cannot carry over to the next.
 */
package com.fenvemex.patient.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.base.BaseData;
import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.main.view.MainActivity;
import com.fenvemex.patient.module.setting.view.SettingActivity;
import com.fenvemex.patient.module.web.WebViewActivity;
import com.fenvemex.patient.utils.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

public class SettingTest extends AppTest {

    /**
     * Set by each open(); the logout test reuses the latest one to receive the home intent.
     */
    private ActivityController<MainActivity> main;

    /** Opens Settings from the Mine tab, as a user does, once the tabs' start (its quiet version check) is done. */
    private SettingActivity open() {
        DBHelper.getInstance().setData(DBHelper.KEY_IS_FIRST_START, false);
        // NavigationId selects the Mine tab at launch, so layout_setting is on screen.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("NavigationId", R.id.navigation_mine)).setup();
        // Lets the start's quiet version check finish first, so its result cannot land in the
        // middle of the test's own checks.
        settle();
        click(main.get(), R.id.layout_setting);
        return next(main.get(), SettingActivity.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static Dialog shownDialog() {
        // Checks both conditions because the latest dialog may be an older, dismissed one until
        // the new one shows.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @After
    public void clearVersion() {
        System.clearProperty("stub.version.max");
        System.clearProperty("stub.version.forced");
    }

    private static void clearCache(SettingActivity setting) {
        click(setting, R.id.layout_cache);
        String cleared = setting.getString(R.string.content_setting_cache_clear_complete);
        // Clearing is not finished when the click returns, so the size text is polled until it
        // reads the cleared string.
        waitUntil(() -> text(setting.findViewById(R.id.tv_content_cache)).equals(cleared));
        assertEquals(setting.getString(R.string.tips_setting_cache_clear_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsAndClearsCache() throws Exception {
        // Clears whatever cache the app left at start, so the only file measured afterwards is
        // junk.
        clearCache(open());
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        junk.getParentFile().mkdirs();
        // 3 * 1024 = 3072 bytes, which the screen formats as 3.00K.
        Files.write(junk.toPath(), new byte[3 * 1024]);
        // Reopened so that the size is measured again with the file in place.
        SettingActivity setting = open();
        View cache = setting.findViewById(R.id.tv_content_cache);
        // Waits past the initial calculating text before reading the size.
        waitUntil(() -> !text(cache).equals(setting.getString(R.string.content_setting_cache_start)));
        assertEquals("3.00K", text(cache));
        clearCache(setting);
        // Clearing must remove the file itself, not just reset the shown total.
        assertFalse(junk.exists());
    }

    @Test
    public void opensPlatformAgreement() throws Exception {
        SettingActivity setting = open();
        click(setting, R.id.layout_platform_agreement);
        WebViewActivity web = next(setting, WebViewActivity.class);
        WebView view = web.findViewById(R.id.wv_content);
        assertEquals(BaseData.URL_PLATFORM_AGREEMENT, shadowOf(view).getLastLoadedUrl());
        try (InputStream page = new URL(BaseData.URL_PLATFORM_AGREEMENT).openStream()) {
            // Checks only that the stub serves an HTML page at that address.
            assertTrue(new String(page.readAllBytes(), "UTF-8").contains("<html"));
        }
    }

    @Test
    public void checksVersion() {
        SettingActivity setting = open();
        // The label shows the app's own version, 1.0.1, formatted into the version string.
        assertEquals(setting.getString(R.string.content_setting_version, "1.0.1"), text(setting.findViewById(R.id.tv_content_version)));
        click(setting, R.id.layout_version);
        // With neither stub property set, the check finds no newer version and shows the latest
        // toast.
        waitUntil(() -> setting.getString(R.string.tips_version_check_latest).equals(ShadowToast.getTextOfLatestToast()));

        // a newer version: two buttons, update opens the download page in the browser
        String upUrl = BaseData.URL_BASE + "/app/common/download.html";
        // A fake browser is registered for the download URL so the update button's VIEW intent
        // resolves; the test then reads that intent's data.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(upUrl)), browser);
        System.setProperty("stub.version.max", "9.0.0");
        click(setting, R.id.layout_version);
        Dialog optional = shownDialog();
        assertTrue(text(optional.findViewById(R.id.tv_content)).contains("9.0.0"));
        assertTrue(optional.findViewById(R.id.btn_right).performClick());
        // On the optional dialog, the update button also closes it.
        assertFalse(optional.isShowing());
        assertEquals(Uri.parse(upUrl), shadowOf(setting).getNextStartedActivity().getData());

        // below the lowest usable version: one button, neither it nor Back closes the dialog
        System.setProperty("stub.version.forced", "9.0.0");
        // Both properties are 9.0.0 now; the dialog that follows must offer only one button.
        click(setting, R.id.layout_version);
        Dialog forced = shownDialog();
        assertEquals(View.GONE, forced.findViewById(R.id.btn_right).getVisibility());
        // Back is pressed first; the dialog must still be showing after both Back and the button
        // click.
        forced.onBackPressed();
        assertTrue(forced.findViewById(R.id.btn_left).performClick());
        assertTrue(forced.isShowing());
        // The single button still opens the download page while leaving the dialog up.
        assertEquals(Uri.parse(upUrl), shadowOf(setting).getNextStartedActivity().getData());
    }

    @Test
    public void logsOutToHomepage() {
        login();
        SettingActivity setting = open();
        assertEquals(View.VISIBLE, setting.findViewById(R.id.layout_logout).getVisibility());
        click(setting, R.id.layout_logout);
        // Logout asks for confirmation first, and btn_right confirms.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.btn_right).performClick());
        assertFalse(LoginHelper.getInstance().isLogin());
        assertEquals(setting.getString(R.string.tips_logout_success), ShadowToast.getTextOfLatestToast());

        Intent home = shadowOf(setting).getNextStartedActivity();
        // Hands the returned intent to the kept MainActivity as a new intent, and the homepage tab
        // must then be selected.
        main.newIntent(home);
        assertEquals(R.id.navigation_homepage, ((BottomNavigationView) main.get().findViewById(R.id.navigation)).getSelectedItemId());
        // A fresh settings screen, now logged out, hides the logout row.
        assertEquals(View.GONE, open().findViewById(R.id.layout_logout).getVisibility());
    }
}
