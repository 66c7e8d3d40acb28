/*
 * A one-method callback that tells a view it is being dismissed and passes a delay value.
 */
package app.camera.popup;

public interface DismissCallback {
    void onDismiss(long delay);
}
