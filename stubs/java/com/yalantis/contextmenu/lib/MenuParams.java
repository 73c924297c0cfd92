// Stand-in for the context-menu library's MenuParams: row height, rows, fade-in timing and whether a tap outside closes.
package com.yalantis.contextmenu.lib;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuParams implements Serializable {
    int actionBarSize;
    ArrayList<MenuObject> menuObjects = new ArrayList<>();
    int animationDuration;
    int animationDelay;
    boolean closableOutside;

    /** Row height in px, the toolbar's height. */
    public void setActionBarSize(int actionBarSize) {
        this.actionBarSize = actionBarSize;
    }

    public void setMenuObjects(List menuObjects) {
        this.menuObjects = new ArrayList<MenuObject>(menuObjects);
    }

    /** Fade-in time of each row in ms. */
    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    /** Delay between the rows' fade-ins in ms. */
    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    public void setClosableOutside(boolean closableOutside) {
        this.closableOutside = closableOutside;
    }
}
