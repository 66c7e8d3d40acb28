package app.camera.controller;

import camera.state.PreviewUi;

public class CloseListener implements PreviewUi {

    public final PreviewPresenter owner;

    public CloseListener(PreviewPresenter homeAct) {
        this.owner = homeAct;
    }

    /**
     * Closing the preview UI opens the home popup on the owning PreviewPresenter.
     */
    public void onClose() {
        this.owner.showHomePopup();
    }
}
