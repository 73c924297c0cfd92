/*
 * Handles a click in the vertical-offset dialog. Each of the four option ids sets its label and
 * stores a fraction under "key_offset_y": 0.8 for the first option, falling in steps of 0.2 to 0.2
 * for the fourth. The dialog then closes and the activity sends its label-update broadcast.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import com.btows.erl.weather.R;

import me.drakeet.materialdialog.MaterialDialog;

class OffsetClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	final MaterialDialog dialog;

	OffsetClickListener(SettingsActivity activity, MaterialDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.offset_y_1:
				activity.tvOffsetY.setText(R.string.offset_y_up);
				activity.getPrefs().edit().putFloat("key_offset_y", 0.8f).commit();
				break;
			case R.id.offset_y_2:
				activity.tvOffsetY.setText(R.string.offset_y_middle_up);
				activity.getPrefs().edit().putFloat("key_offset_y", 0.6f).commit();
				break;
			case R.id.offset_y_3:
				activity.tvOffsetY.setText(R.string.offset_y_middle_bottom);
				activity.getPrefs().edit().putFloat("key_offset_y", 0.4f).commit();
				break;
			case R.id.offset_y_4:
				activity.tvOffsetY.setText(R.string.offset_y_bottom);
				activity.getPrefs().edit().putFloat("key_offset_y", 0.2f).commit();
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
