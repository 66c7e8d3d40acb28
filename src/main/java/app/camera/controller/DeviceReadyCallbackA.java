/*
 * Stop callback that ignores its success flag and calls PreviewPresenter.resetDelayTimer on the
 * presenter held by its ViewStateListener.
 */
package app.camera.controller;

import camera.state.StopCallback;

public class DeviceReadyCallbackA implements StopCallback {

    public final ViewStateListener holder;

    public DeviceReadyCallbackA(ViewStateListener outerHolder) {
        this.holder = outerHolder;

    }
    @Override
    public void onComplete(boolean success) {
        PreviewPresenter.resetDelayTimer(holder.owner);
    }
}
