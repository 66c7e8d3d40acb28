/*
 * Describes one shooting scene: a mode code fixed at construction, normally one of the MODE_
 * constants 0 to 3, plus speed and dead-area values that can be changed later. Both speed and
 * deadArea start at -1, which callers can read as not yet set. The Companion instance has no
 * members.
 */
package com.telnevia.lib.gimbal.data;

public final class ShootingScene {
    public static final Companion Companion = new Companion();
    public static final int MODE_CUSTOM = 3;
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_MOTION = 2;
    public static final int MODE_SMOOTH = 1;
    public int deadArea;
    public final int mode;
    public boolean isSupportCustomMode;
    /**
     * Speed defaults to -1 in its initializer, while deadArea gets the same -1 in the constructor,
     * so every new scene starts with both unset.
     */
    public int speed = -1;

    public static final class Companion {
        public Companion() {
        }
    }

    public ShootingScene(int mode) {
        this.mode = mode;
        this.deadArea = -1;
    }

    public final int getDeadArea() {
        return this.deadArea;
    }

    public final int getMode() {
        return this.mode;
    }

    public final int getSpeed() {
        return this.speed;
    }

    public final boolean isSupportCustomMode() {
        return this.isSupportCustomMode;
    }

    public final void setDeadArea(int deadArea) {
        this.deadArea = deadArea;
    }

    public final void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * Plain setter for the custom-mode flag; the flag is false until this is called.
     */
    public final void setSupportCustomMode$gimabl_core_release(boolean isSupportCustomMode) {
        this.isSupportCustomMode = isSupportCustomMode;
    }
}
