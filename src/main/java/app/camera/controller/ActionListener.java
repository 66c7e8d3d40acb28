package app.camera.controller;

import app.camera.popup.MarkerInterface;

/**
 * ResumeCallback reaches the HomeAct through this listener's owner.
 */
public class ActionListener implements MarkerInterface {

    public final HomeAct owner;

    public ActionListener(HomeAct owner) {
        this.owner = owner;
    }

}
