/*
 * Tests the wallpaper preview screen. Picking a wheel item shows its scene name and gives the
 * scene a code one above the wheel index. Setting the wallpaper stores that code and opens the
 * system live wallpaper chooser for this app's wallpaper service. Leaving the screen schedules the
 * weather service only while notifications are on. Each test gets its own controller and set-up
 * activity through the field initializers.
 */
package com.lanvalio.alwp.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.btows.erl.weather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private final ActivityController<PreviewActivity> controller =
            Robolectric.buildActivity(PreviewActivity.class).setup();
    private final PreviewActivity activity = controller.get();

    private void clickSetWallpaper() {
        activity.findViewById(R.id.set_wallpaper).performClick();
        Host.idle();
    }

    @Test
    public void pickingAnItemShowsItsNameAndHandsItsCodeToTheScene() {
        // Index 4 maps to scene code 5 and the overcast name.
        activity.wheelView.setSelected(4);
        Host.idle();
        assertEquals(activity.getString(R.string.overcast), activity.tvSceneName.getText().toString());
        assertEquals(5, activity.getScene().getSceneCode());
        assertEquals("南京,多云", activity.getScene().getCity());
    }

    @Test
    public void setWallpaperStoresThePickAndOpensTheChooser() {
        activity.wheelView.setSelected(6);
        clickSetWallpaper();
        // Wheel index 6 is stored as code 7.
        assertEquals(7, Host.prefs().getInt("key_weather_scene", 0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, WeatherWallpaperService.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // While the scene follows the weather, a new pick is not stored, so the key keeps 7.
        Host.prefs().edit().putBoolean("key_change_with_weather", true).commit();
        activity.wheelView.setSelected(2);
        clickSetWallpaper();
        assertEquals(7, Host.prefs().getInt("key_weather_scene", 0));

        // With activity checks on, starting an activity that nothing resolves fails, so the
        // chooser cannot open and a toast is shown instead.
        shadowOf(Host.app()).checkActivities(true);
        clickSetWallpaper();
        assertEquals(activity.getString(R.string.cannot_set_wallpaper), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingThePreviewStartsTheUpdatesOnlyWhenEnabled() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        Host.prefs().edit().putBoolean("key_show_notification", true).commit();
        controller.pause().stop();
        assertEquals(new ComponentName(activity, WeatherService.class), shadowOf(
                alarms.getNextScheduledAlarm().operation).getSavedIntent().getComponent());

        Host.prefs().edit().putBoolean("key_show_notification", false).commit();
        // Restarting and resuming lets the same activity stop a second time with notifications
        // off, which must also clear the alarm set before.
        controller.restart().resume().pause().stop();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
