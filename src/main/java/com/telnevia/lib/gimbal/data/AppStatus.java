/*
 * Mutable holder for one foreground flag, readable through the public field or through the getter
 * and setter.
 */
package com.telnevia.lib.gimbal.data;

public final class AppStatus {
    public boolean foreground;

    public final boolean getForeground() {
        return this.foreground;
    }

    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
