/*
 * Stop callback that refreshes the presenter once the stop completes.
 */
package app.camera.controller;

import camera.state.StopCallback;

public class HomeRefreshCallback implements StopCallback {

    public final PreviewPresenter home;

    public HomeRefreshCallback(PreviewPresenter home) {
        this.home = home;
    }

    @Override
    public void onComplete(boolean success) {
        // Runs whatever the success flag says.
        PreviewPresenter.refresh(home);
    }
}
