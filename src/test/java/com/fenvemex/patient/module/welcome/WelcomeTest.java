/*
 * Robolectric tests of start-up. One checks that the application object is the app's own
 * BaseApplication and that the DBHelper key-value store returns defaults, keeps the last write and
 * stores ints. The other checks the first-run guide: a fresh MainActivity starts WelcomeActivity
 * with three pages. Reaching the end shows the enter control, and entering finishes the guide with
 * RESULT_OK and clears the first-start flag, so the next MainActivity starts nothing.
 */
package com.fenvemex.patient.module.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.base.application.BaseFrameApplication;
import com.base.utils.DBHelper;
import com.fenvemex.patient.AppTest;
import com.fenvemex.patient.BaseApplication;
import com.fenvemex.patient.R;
import com.fenvemex.patient.module.main.view.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WelcomeTest extends AppTest {

    @Test
    public void bootsAndKeepsKeys() {
        assertTrue(BaseFrameApplication.getInstance() instanceof BaseApplication);
        DBHelper db = DBHelper.getInstance();
        // A missing key returns the default passed in, and a second write to the same key replaces
        // the first.
        assertEquals("none", db.getData("key_test", "none"));
        db.setData("key_test", "kept");
        db.setData("key_test", "changed");
        assertEquals("changed", db.getData("key_test", "none"));
        db.setData("key_count", 3);
        assertEquals(3, db.getData("key_count", 0));
    }

    @Test
    public void firstStartShowsGuideToItsEnd() {
        // With the first-start flag not yet cleared, setting up MainActivity starts
        // WelcomeActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WelcomeActivity welcome = next(main, WelcomeActivity.class);
        RecyclerView pages = welcome.findViewById(R.id.rv_welcome);
        View enter = welcome.findViewById(R.id.layout_enter);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, enter.getVisibility());

        pages.scrollToPosition(2);
        // The one-pixel scroll after jumping to the last page produces a scroll event, and the
        // test then waits for the enter layout to become visible.
        pages.scrollBy(1, 0);
        waitUntil(() -> enter.getVisibility() == View.VISIBLE);
        click(welcome, R.id.layout_enter);
        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());
        assertFalse(DBHelper.getInstance().getData(DBHelper.KEY_IS_FIRST_START, true));

        // a second start goes straight to the tabs
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // After the flag is cleared, a fresh MainActivity starts no other activity.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }
}
