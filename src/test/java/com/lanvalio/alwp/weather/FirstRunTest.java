/*
 * Drives the first-run agreement flow under Robolectric. The entry activity shows an agreement
 * dialog, and the tests click its buttons and links. They then check the stored first-run flag,
 * whether the activity is finishing, and which activity it started next. Agreeing stores the flag,
 * so a later launch goes on with no new dialog; disagreeing or pressing back finishes the activity
 * and stores nothing.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.btows.erl.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    /**
     * The preferences file that holds the first-run flag.
     */
    private static SharedPreferences login() {
        return Host.app().getSharedPreferences("loginUser", Context.MODE_PRIVATE);
    }

    /**
     * Class name of the oldest started activity not yet read; each call takes that entry off the
     * queue.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreeGoesOnAndLaterLaunchesSkipTheDialog() {
        RzActivity rz = Robolectric.buildActivity(RzActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        dialog.findViewById(R.id.agree).performClick();
        // The click's effects are posted to the main looper, so the looper is run before anything
        // is checked.
        Host.idle();
        assertEquals(1, login().getInt("isFirst", 0));
        assertEquals(XquActivity.class.getName(), next(rz));

        RzActivity later = Robolectric.buildActivity(RzActivity.class).setup().get();
        // Still one dialog shown in total, because the flag set above made the second launch skip
        // it.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(XquActivity.class.getName(), next(later));
        XquActivity xqu = Robolectric.buildActivity(XquActivity.class).setup().get();
        // The relay screen starts the preview and finishes itself.
        assertEquals("com.lanvalio.alwp.weather.PreviewActivity", next(xqu));
        assertTrue(xqu.isFinishing());
    }

    @Test
    public void disagreeOrBackEndsWithNothingStored() {
        RzActivity rz = Robolectric.buildActivity(RzActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree).performClick();
        Host.idle();
        assertTrue(rz.isFinishing());

        RzActivity back = Robolectric.buildActivity(RzActivity.class).setup().get();
        ShadowDialog.getLatestDialog().onBackPressed();
        Host.idle();
        assertTrue(back.isFinishing());
        // Neither way out writes the flag.
        assertFalse(login().contains("isFirst"));
    }

    @Test
    public void linksOpenTheirPages() {
        String[] pages = {"https://cdn.pages.example/resourcelabel/word/Jx3vIlZwq7yyGj9REez.html",
                "https://cdn.pages.example/resourcelabel/word/0d1M0Uu04hMXR9IozXP.html"};
        int[] links = {R.id.link_agreement, R.id.link_privacy};
        RzActivity rz = Robolectric.buildActivity(RzActivity.class).setup().get();
        WebView webView = null;
        for (int i = 0; i < links.length; i++) {
            ShadowDialog.getLatestDialog().findViewById(links[i]).performClick();
            Intent intent = shadowOf(rz).getNextStartedActivity();
            assertEquals(WActivity.class.getName(), intent.getComponent().getClassName());
            // The extra is the loop index plus one: 1 for the agreement link, 2 for the privacy
            // link.
            assertEquals(i + 1, intent.getIntExtra("flg", 0));
            WActivity page = Robolectric.buildActivity(WActivity.class, intent).setup().get();
            ViewGroup content = page.findViewById(android.R.id.content);
            // The web view is the first child of the first child of the content view.
            webView = (WebView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
            assertEquals(pages[i], shadowOf(webView).getLastLoadedUrl());
            assertFalse(webView.getSettings().getAllowFileAccess());
        }

        // A non-web link returns true from the client and is started as a view intent from the
        // application context.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "mailto:help@mail.example"));
        Intent out = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("mailto:help@mail.example", out.getDataString());
    }
}
