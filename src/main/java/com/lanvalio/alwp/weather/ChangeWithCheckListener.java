/*
 * Stores the switch at once, shows or hides the rows that depend on it, and then broadcasts so the
 * wallpaper rereads the setting.
 */
package com.lanvalio.alwp.weather;

import android.view.View;
import android.widget.CompoundButton;

/**
 * key_change_with_weather: the show-info row, and the label options under it, only apply while it is on.
 */
class ChangeWithCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ChangeWithCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // commit writes synchronously, so the value is saved before the broadcast below makes
        // other readers load it.
        activity.getPrefs().edit().putBoolean("key_change_with_weather", isChecked).commit();
        if (isChecked) {
            activity.lyShowInfo.setVisibility(View.VISIBLE);
            // Turning the switch on restores the show-info box from the stored key_show before
            // refreshExtraVisibility decides the label rows.
            activity.cbShowInfo.setChecked(activity.getPrefs().getBoolean("key_show", false));
            activity.refreshExtraVisibility();
        } else {
            // Turning it off hides all four rows, whatever key_show holds.
            activity.lyShowInfo.setVisibility(View.GONE);
            activity.lyTempUnit.setVisibility(View.GONE);
            activity.lyOffsetY.setVisibility(View.GONE);
            activity.lyFontSize.setVisibility(View.GONE);
        }
        activity.sendGetWeatherBroadcast();
    }
}
