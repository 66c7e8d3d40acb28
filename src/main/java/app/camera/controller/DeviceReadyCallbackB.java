/*
 * Stop callback that, whether or not the stop succeeded, resets the delay timer on the presenter
 * reached through its ViewStateListener holder.
 */
package app.camera.controller;

import camera.state.StopCallback;

public class DeviceReadyCallbackB implements StopCallback {

    public final ViewStateListener holder;

    public DeviceReadyCallbackB(ViewStateListener outerHolder) {
        this.holder = outerHolder;
    }

    @Override
    public void onComplete(boolean success) {
        PreviewPresenter.resetDelayTimer(holder.owner);
    }
}
