/*
 * On each wheel selection, shows the scene's name and a sample weather for it, adding one to turn
 * the position into a scene code, so position 0 shows scene 1.
 */
package com.lanvalio.alwp.weather;

import android.graphics.drawable.Drawable;

import com.lukedeighton.wheelview.WheelView;

/**
 * Wheel positions are 0-based and scene codes 1-based.
 */
class WheelItemSelectedListener implements WheelView.OnWheelItemSelectedListener {
    private final PreviewActivity activity;

    WheelItemSelectedListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelItemSelected(WheelView wheel, int position, Drawable item) {
        activity.tvSceneName.setText(activity.getSceneName(position + 1));
        activity.showSampleWeather(position + 1);
    }
}
