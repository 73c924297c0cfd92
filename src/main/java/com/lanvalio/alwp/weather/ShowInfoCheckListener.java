package com.lanvalio.alwp.weather;

import android.widget.CompoundButton;

/**
 * key_show: whether the wallpaper shows its weather label. The label options follow it.
 */
class ShowInfoCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity activity;

    ShowInfoCheckListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.getPrefs().edit().putBoolean("key_show", isChecked).commit();
        activity.refreshExtraVisibility();
        activity.sendUpdateLabelBroadcast();
    }
}
