/*
 * After a capture operation completes, whatever its success flag, it turns preview state back on
 * in the presenter's view, posts message 103 to the device model view's handler with no delay,
 * clears rollActive and disables capture.
 */
package app.camera.controller;

import camera.state.OperationCallback;

public class CaptureFinishCallback implements OperationCallback {

    public final PreviewPresenter owner;

    public CaptureFinishCallback(PreviewPresenter homeAct) {
        this.owner = homeAct;
    }

    @Override
    public void onComplete(boolean success) {
        hashCode();
        boolean canMove = this.owner.deviceModelView.getCanMove();
        this.owner.view.setPreviewState(true, 0);
        this.owner.deviceModelView.handler.sendEmptyMessageDelayed(103, 0L);
        this.owner.rollActive = false;
        this.owner.view.setCaptureEnabled(false);
    }
}
