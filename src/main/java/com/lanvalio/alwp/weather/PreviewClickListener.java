/*
 * Forwards a click on MainActivity's preview button to MainActivity.preview.
 * DebouncingOnClickListener drops extra clicks until the next main-thread cycle.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * MainActivity's preview button: opens the scene preview.
 */
class PreviewClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    PreviewClickListener(MainActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.preview();
    }
}
