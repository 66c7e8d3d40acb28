package app.camera.controller;

import app.camera.popup.ViewCallback;

/**
 * DeviceReadyCallbackA and B reach the PreviewPresenter through this listener's owner.
 */
public class ViewStateListener implements ViewCallback {

    public final PreviewPresenter owner;

    public ViewStateListener(PreviewPresenter outer) {
        owner = outer;
    }

}
