package com.lanvalio.alwp.weather;

import android.view.View;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * The cancel button of the dialog SettingsActivity opens for its row: closes it, stores nothing.
 */
class OffsetYCancelListener implements View.OnClickListener {
    final SettingsActivity activity;
    final MaterialDialog dialog;

    OffsetYCancelListener(SettingsActivity activity, MaterialDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
