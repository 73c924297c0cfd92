package com.lanvalio.alwp.weather;

import android.view.View;

import a.a.a.a_2;

/**
 * The cancel button of the dialog SettingsActivity opens for its row: closes it, stores nothing.
 */
class TempUnitCancelListener implements View.OnClickListener {
    final SettingsActivity activity;
    final a_2 builder;

    TempUnitCancelListener(SettingsActivity activity, a_2 builder) {
        this.activity = activity;
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        builder.track();
    }
}
