/*
 * Handles a click in the font-size dialog. The clicked view's id picks the label to show and the
 * size code to store: 1 for small, 2 for normal, 3 for big. The dialog then closes and the
 * activity sends its label-update broadcast.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import com.btows.erl.weather.R;

import me.drakeet.materialdialog.MaterialDialog;

class FontSizeClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	final MaterialDialog dialog;

	FontSizeClickListener(SettingsActivity activity, MaterialDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.small:
				activity.tvFontSize.setText(R.string.font_small);
				activity.getPrefs().edit().putInt("key_font_size", 1).commit();
				break;
			case R.id.normal:
				activity.tvFontSize.setText(R.string.font_normal);
				activity.getPrefs().edit().putInt("key_font_size", 2).commit();
				break;
			case R.id.big:
				activity.tvFontSize.setText(R.string.font_big);
				activity.getPrefs().edit().putInt("key_font_size", 3).commit();
				break;
			// Any other id stores nothing, but the dialog still closes and the broadcast is still
			// sent.
			default:
				break;
		}
		dialog.dismiss();
		activity.sendUpdateLabelBroadcast();
	}

}
