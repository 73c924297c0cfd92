/*
 * Supplies the wheel view with twenty weather icons, one for each position from 0 to 19.
 * getDrawable maps position plus one to a drawable through a fixed table in which several slots
 * repeat an icon. Any position outside that table falls back to the first icon.
 */
package com.lanvalio.alwp.weather;

import android.graphics.drawable.Drawable;

import com.btows.erl.weather.R;
import com.lukedeighton.wheelview.adapter.WheelAdapter;

class WheelDrawableAdapter implements WheelAdapter {
	private final PreviewActivity activity;

	WheelDrawableAdapter(PreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(int position) {
		int weatherResId = R.drawable.org3_ww0;
		// Cases are keyed by position + 1, e.g. position 0 gives case 1 and position 19 gives case
		// 20.
		switch (position + 1) {
			case 1:
				weatherResId = R.drawable.org3_ww0;
				break;
			case 3:
				weatherResId = R.drawable.org3_ww1;
				break;
			case 6:
				weatherResId = R.drawable.org3_ww3;
				break;
			case 4:
				weatherResId = R.drawable.org3_ww31;
				break;
			case 5:
				weatherResId = R.drawable.org3_ww2;
				break;
			case 2:
				weatherResId = R.drawable.org3_ww30;
				break;
			case 7:
				weatherResId = R.drawable.org3_ww33;
				break;
			case 8:
				weatherResId = R.drawable.org3_ww4;
				break;
			case 9:
				weatherResId = R.drawable.org3_ww7;
				break;
			case 11:
				weatherResId = R.drawable.org3_ww8;
				break;
			case 13:
				weatherResId = R.drawable.org3_ww9;
				break;
			case 14:
				weatherResId = R.drawable.org3_ww9;
				break;
			case 12:
				weatherResId = R.drawable.org3_ww8;
				break;
			case 10:
				weatherResId = R.drawable.org3_ww7;
				break;
			case 15:
				weatherResId = R.drawable.org3_ww15;
				break;
			case 17:
				weatherResId = R.drawable.org3_ww18;
				break;
			case 16:
				weatherResId = R.drawable.org3_ww34;
				break;
			case 18:
				weatherResId = R.drawable.org3_ww32;
				break;
			case 19:
				weatherResId = R.drawable.org3_ww45;
				break;
			case 20:
				weatherResId = R.drawable.org3_ww45;
				break;
			// Any value outside 1 to 20 keeps the initial icon.
			default:
				break;
		}
 		// Loads through the activity's resources, so the adapter needs its activity to still hold
 		// valid resources.
 		return activity.getResources().getDrawable(weatherResId);
	}

	@Override
	public int getCount() {
		// Fixed at twenty, matching the highest case in getDrawable; raising it would show the
		// default icon in the new slots.
		return 20;
	}
}
