/*
 * Reads the default display's size in pixels from the window manager service into a new Point and
 * returns it.
 */
package com.lanvalio.alwp.weather.util;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtil {

    /** The display's size in pixels. */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }
}
