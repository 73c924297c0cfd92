// Stand-in for the context-menu library's MenuObject: one row's title and icon.
package com.yalantis.contextmenu.lib;

import java.io.Serializable;

public class MenuObject implements Serializable {
    final String title;
    int iconRes;

    public MenuObject() {
        this("");
    }

    public MenuObject(String title) {
        this.title = title;
    }

    /** Sets the row's icon. */
    public void setResource(int iconRes) {
        this.iconRes = iconRes;
    }
}
