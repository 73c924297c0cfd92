/*
 * Tests the settings screen. Each switch writes its preference key, sends one of two broadcasts,
 * and shows or hides the rows that depend on it. Each option dialog either cancels with nothing
 * changed, or stores the chosen value, updates its label and broadcasts. The menu shares the
 * package file, opens the rating, help and recommend screens, and its repair item schedules the
 * screen to start again before exiting. Each test builds a fresh activity in its field.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.btows.erl.weather.R;
import com.lanvalio.alwp.weather.bean.WeatherBean;

import me.drakeet.materialdialog.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.security.Permission;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Broadcast actions the screen sends: LABEL after label-style changes, WEATHER after changes
     * that need the weather again.
     */
    private static final String LABEL = "com.lanvalio.alwp.weather.updateLabel";
    private static final String WEATHER = "com.lanvalio.alwp.weather.getweather";
    private final SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /**
     * Action of the newest broadcast sent; fails when none has been sent.
     */
    private static String lastBroadcast() {
        List<Intent> sent = shadowOf(Host.app()).getBroadcastIntents();
        return sent.get(sent.size() - 1).getAction();
    }

    /**
     * Passes a menu item with the given id to the handler and returns the activity it started, or
     * null if none.
     */
    private Intent select(int id) {
        a.onOptionsItemSelected(new RoboMenuItem(id));
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertRows(int visibility, View... rows) {
        for (View row : rows) {
            assertEquals(visibility, row.getVisibility());
        }
    }

    @Test
    public void switchesStoreTheirKeysAndShowTheirRows() {
        a.swChangeWith.setChecked(true);
        assertTrue(Host.prefs().getBoolean("key_change_with_weather", false));
        assertRows(View.VISIBLE, a.lyShowInfo);
        a.cbShowInfo.setChecked(true);
        assertTrue(Host.prefs().getBoolean("key_show", false));
        assertEquals(LABEL, lastBroadcast());
        // Showing the label reveals its style rows; turning weather-following off hides them
        // together with the label row.
        assertRows(View.VISIBLE, a.lyTempUnit, a.lyOffsetY, a.lyFontSize);
        a.swChangeWith.setChecked(false);
        assertEquals(WEATHER, lastBroadcast());
        assertRows(View.GONE, a.lyShowInfo, a.lyTempUnit, a.lyOffsetY, a.lyFontSize);

        WeatherBean weather = new WeatherBean();
        weather.iconRes = R.drawable.org3_ww0;
        // With the notification switch off, posting a notification shows nothing, so the count
        // stays 0.
        NotificationHelper.updateNotification(a, weather);
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        a.swShowNotification.setChecked(true);
        assertEquals(WEATHER, lastBroadcast());
        assertEquals(1, shadowOf(nm).size());
        // Enabling the notification shows it at once and asks for weather by broadcast, not by
        // starting a service.
        assertNull(shadowOf(Host.app()).getNextStartedService());
        a.swShowNotification.setChecked(false);
        assertFalse(Host.prefs().getBoolean("key_show_notification", true));
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void optionDialogsCancelOrStoreLabelBroadcastAndClose() {
        // Each case holds the row to click, the choice to pick, the label it updates, the expected
        // label text and the expected broadcast.
        Object[][] cases = {
                {a.lyTempUnit, R.id.fahrenheit, a.tvTempUnit, "℉", WEATHER},
                {a.lyOffsetY, R.id.offset_y_1, a.tvOffsetY, a.getString(R.string.offset_y_up), LABEL},
                {a.lyFontSize, R.id.big, a.tvFontSize, a.getString(R.string.font_big), LABEL}};
        for (Object[] c : cases) {
            int sent = shadowOf(Host.app()).getBroadcastIntents().size();
            // Preferences are compared as their string form before and after the cancel.
            String stored = Host.prefs().getAll().toString();
            // Click 0 stands for the dialog's negative button; that first round must leave
            // preferences and broadcasts unchanged.
            for (int click : new int[] {0, (Integer) c[1]}) {
                ((View) c[0]).performClick();
                Host.idle();
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                dialog.findViewById(click == 0 ? me.drakeet.materialdialog.R.id.btn_n : click).performClick();
                assertFalse(dialog.isShowing());
                if (click == 0) {
                    assertEquals(stored, Host.prefs().getAll().toString());
                    assertEquals(sent, shadowOf(Host.app()).getBroadcastIntents().size());
                }
            }
            assertEquals(c[3], ((TextView) c[2]).getText().toString());
            assertEquals(c[4], lastBroadcast());
        }
        // Fahrenheit stores true, the first offset choice stores 0.8 and the big font stores 3.
        assertTrue(Host.prefs().getBoolean("key_temp_unit", false));
        assertEquals(0.8f, Host.prefs().getFloat("key_offset_y", 0), 0);
        assertEquals(3, Host.prefs().getInt("key_font_size", 0));

        // Counts dismiss calls; it is an array so the anonymous dialog can change it.
        int[] told = {0};
        View option = new View(a);
        option.setId(R.id.small);
        MaterialDialog counting = new MaterialDialog(a) {
            @Override
            public void dismiss() {
                told[0]++;
            }
        };
        // Picking the small font, then celsius, dismisses the dialog once each, so two calls are
        // counted.
        new FontSizeClickListener(a, counting).onClick(option);
        option.setId(R.id.celsius);
        new TempUnitClickListener(a, counting).onClick(option);
        assertEquals(2, told[0]);
    }

    @Test
    public void menuSharesRatesAndOpensScreens() throws Exception {
        Intent chooser = select(R.id.menu_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared stream must point to a file that exists on disk.
        assertTrue(new File(stream.getPath()).exists());

        assertEquals("market://details?id=com.lanvalio.alwp.weather", select(R.id.menu_rate).getDataString());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, select(R.id.menu_help)).setup().get();
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        RecommendActivity list = Robolectric.buildActivity(RecommendActivity.class, select(R.id.menu_app)).setup().get();
        assertEquals("http://www.vendor.example/api/recommendList.php?fr=天气动态壁纸&&v=1.0&&c=official&&t=1&&l=en",
                shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void repairSchedulesTheRestartAndExits() {
        // checkExit throws, so exiting raises an exception instead of ending the test run; the
        // empty checkPermission lets every other check pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            a.onOptionsItemSelected(new RoboMenuItem(R.id.menu_repair));
            // Reaching this line means the handler returned without trying to exit.
            fail();
        } catch (SecurityException expected) {
            // the exit was trapped
        } finally {
            // Removed in finally so later tests run without this manager.
            System.setSecurityManager(null);
        }
        AlarmManager alarms = (AlarmManager) a.getSystemService(Context.ALARM_SERVICE);
        // The alarm's pending intent must start the settings screen again.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(SettingsActivity.class.getName(), restart.getComponent().getClassName());
    }
}
