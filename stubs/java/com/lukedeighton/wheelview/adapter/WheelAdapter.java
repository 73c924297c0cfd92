// Stand-in for the wheel-view library's adapter type: the drawables a WheelView shows.
package com.lukedeighton.wheelview.adapter;

import android.graphics.drawable.Drawable;

public interface WheelAdapter {
    /** The drawable at a position. */
    Drawable getDrawable(int position);

    /** How many items there are. */
    int getCount();
}
