package app.camera.controller;

import camera.state.PreviewUi;

public class CloseListener implements PreviewUi {

    public final HomeAct owner;

    public CloseListener(HomeAct homeAct) {
        this.owner = homeAct;
    }

    /**
     * Closing the preview UI opens the home popup on the owning HomeAct.
     */
    public void onClose() {
        this.owner.showHomePopup();
    }
}
