// Stand-in for the wheel-view library's adapter type: the drawables a WheelView shows.
package com.lukedeighton.wheelview.a;

import android.graphics.drawable.Drawable;

public interface a_2 {
    /** The drawable at a position. */
    Drawable a(int position);

    /** How many items there are. */
    int a();
}
