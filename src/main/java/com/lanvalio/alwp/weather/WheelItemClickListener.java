package com.lanvalio.alwp.weather;

import com.lukedeighton.wheelview.WheelView;

/**
 * A tapped item becomes the selected one, which WheelItemSelectedListener then shows.
 */
class WheelItemClickListener implements WheelView.OnWheelItemClickListener {
    private final PreviewActivity activity;

    WheelItemClickListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelItemClick(WheelView wheel, int position) {
        activity.wheelView.setSelected(position);
    }
}
