/*
 * Mutable settings read by ListPopup: width and height go to the PopupWindow, and gravity with x
 * and y go to showAtLocation; unset fields stay 0.
 */
package com.tencent.tbs.ug.core.framework;

/**
 * Size and place of a popup: px sizes, a Gravity and an offset from that edge.
 */
public class PopupConfig {
    int width;
    int height;
    int gravity;
    int x;
    int y;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
