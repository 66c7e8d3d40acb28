package app.camera.controller;

import app.camera.popup.MarkerInterface;

/**
 * ResumeCallback reaches the PreviewPresenter through this listener's owner.
 */
public class ActionListener implements MarkerInterface {

    public final PreviewPresenter owner;

    public ActionListener(PreviewPresenter owner) {
        this.owner = owner;
    }

}
