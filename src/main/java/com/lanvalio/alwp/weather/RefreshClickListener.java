/*
 * Forwards a click on MainActivity's fresh button to MainActivity.refresh.
 * DebouncingOnClickListener drops extra clicks until the next main-thread cycle.
 */
package com.lanvalio.alwp.weather;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * MainActivity's fresh button: asks for the weather again.
 */
class RefreshClickListener extends DebouncingOnClickListener {
    private final MainActivity target;

    RefreshClickListener(MainActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.refresh();
    }
}
