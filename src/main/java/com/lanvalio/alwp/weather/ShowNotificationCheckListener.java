package com.lanvalio.alwp.weather;

import android.content.Intent;
import android.widget.CompoundButton;

/**
 * key_show_notification: on posts the notification with the last weather, or fetches it; off removes it.
 */
class ShowNotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ShowNotificationCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.getPrefs().edit().putBoolean("key_show_notification", isChecked).commit();
        if (isChecked) {
            // Re-posts the last weather at once; with none fetched yet, WeatherService fetches it as the alarm does.
            NotificationHelper.updateNotification(activity, null);
            if (NotificationHelper.lastWeather == null) {
                activity.startService(new Intent(activity, WeatherService.class));
            }
            activity.sendGetWeatherBroadcast();
        } else {
            NotificationHelper.cancelNotification(activity);
        }
    }
}
