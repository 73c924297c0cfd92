/*
 * Calls PreviewActivity.setWallpaper on a click, and DebouncingOnClickListener drops repeat clicks
 * within one main-thread cycle.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SetWallpaperClickListener extends DebouncingOnClickListener {
    private final PreviewActivity target;

    SetWallpaperClickListener(PreviewActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.setWallpaper();
    }
}
