package app.camera.controller;

import app.camera.popup.ViewCallback;

/**
 * DeviceReadyCallbackA and B reach the HomeAct through this listener's owner.
 */
public class ViewStateListener implements ViewCallback {

    public final HomeAct owner;

    public ViewStateListener(HomeAct outer) {
        owner = outer;
    }

}
