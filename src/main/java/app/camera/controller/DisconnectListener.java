/*
 * Handles the disconnect popup's disconnect action by calling onPageFinished on the owning
 * presenter's view; nothing else is done here.
 */
package app.camera.controller;

import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;

public class DisconnectListener implements DisConnectPopView.DisconnectListener {

    public final PreviewPresenter owner;

    public DisconnectListener(PreviewPresenter homeAct) {

        this.owner = homeAct;
    }

    @Override
    public void disconnect() {
        owner.view.onPageFinished();
    }
}
