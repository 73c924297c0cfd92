/*
 * Handles a click in the temperature-unit dialog: Celsius stores false and Fahrenheit stores true
 * under "key_temp_unit", and the matching symbol is shown. Unlike the other setting listeners, it
 * then asks for a fresh weather fetch instead of only a label update.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import com.btows.erl.weather.R;

import me.drakeet.materialdialog.MaterialDialog;

class TempUnitClickListener implements View.OnClickListener {
	final SettingsActivity activity;
	final MaterialDialog dialog;

	TempUnitClickListener(SettingsActivity activity, MaterialDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.celsius:
				activity.tvTempUnit.setText("℃");
				activity.getPrefs().edit().putBoolean("key_temp_unit", false).commit();
				break;
			case R.id.fahrenheit:
				activity.tvTempUnit.setText("℉");
				activity.getPrefs().edit().putBoolean("key_temp_unit", true).commit();
				break;
			default:
				break;
		}
		dialog.dismiss();
		activity.sendGetWeatherBroadcast();
	}
}
