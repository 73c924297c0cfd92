package com.lanvalio.alwp.weather;

import android.widget.CompoundButton;

/**
 * key_show_notification: on asks for weather, which posts the notification; off removes it.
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
            activity.sendGetWeatherBroadcast();
        } else {
            NotificationHelper.cancelNotification(activity);
        }
    }
}
