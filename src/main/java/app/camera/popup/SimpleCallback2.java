/*
 * A callback with one method that takes no arguments and returns nothing.
 */
package app.camera.popup;

/**
 * 描述:
 * 无参数回调
 */
public interface SimpleCallback2 {
    public abstract void onAction();
}
