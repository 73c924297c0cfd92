// Stand-in for the context-menu library's item-click interface: the hosting activity gets the tapped row's position.
package com.yalantis.contextmenu.lib.a;

import android.view.View;

public interface c {
    void a(View view, int position);
}
