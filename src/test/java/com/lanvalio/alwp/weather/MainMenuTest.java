/*
 * Checks the rows of the main screen's context menu. For each row it opens the menu fragment from
 * the toolbar item, clicks the row at a position and reads the activity it started. Rows 0 and 1
 * start nothing: the first leaves the activity open and the second writes a feedback log line. Row
 * 2 shares the package through a chooser, row 3 opens the store page, and rows 4 and 6 open the
 * recommend and about screens.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.btows.erl.weather.R;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void eachMenuPositionDoesItsAction() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(tap(activity, 0));
        assertFalse(activity.isFinishing());

        assertNull(tap(activity, 1));
        List<ShadowLog.LogItem> feedback = ShadowLog.getLogsForTag("UmengFeedback");
        assertEquals("start conversation " + activity, feedback.get(feedback.size() - 1).msg);

        Intent chooser = tap(activity, 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/vnd.android.package-archive", share.getType());

        assertEquals(Uri.parse("market://details?id=" + activity.getPackageName()), tap(activity, 3).getData());
        assertEquals(RecommendActivity.class.getName(), tap(activity, 4).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), tap(activity, 6).getComponent().getClassName());
    }

    /** Opens the context menu from the toolbar, taps a row and returns the activity it started. */
    private static Intent tap(MainActivity activity, int position) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // Calls the options handler directly with the toolbar's menu item instead of tapping it.
        activity.onOptionsItemSelected(toolbar.getMenu().findItem(R.id.context_menu));
        Host.idle();
        // The menu fragment is found by its tag; its rows are the direct children of its root
        // view, indexed by position.
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(ContextMenuDialogFragment.TAG);
        ((ViewGroup) menu.getView()).getChildAt(position).performClick();
        Host.idle();
        // A tap also closes the menu, so the next call finds no fragment left and opens a fresh
        // one.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG));
        return shadowOf(activity).getNextStartedActivity();
    }
}
