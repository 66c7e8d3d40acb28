/*
 * Stop callback that, whatever its success flag, resets the delay timer on the presenter reached
 * through its ActionListener holder.
 */
package app.camera.controller;

import camera.state.StopCallback;

public class ResumeCallback implements StopCallback {

    public final ActionListener holder;

    public ResumeCallback(ActionListener outerHolder) {
        this.holder = outerHolder;
    }
    @Override
    public void onComplete(boolean success) {
        PreviewPresenter.resetDelayTimer(holder.owner);
    }
}
