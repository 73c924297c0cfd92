// Stand-in for the context-menu library's item-click interface: the hosting activity gets the tapped row's position.
package com.yalantis.contextmenu.lib.interfaces;

import android.view.View;

public interface OnMenuItemClickListener {
    void onMenuItemClick(View clickedView, int position);
}
