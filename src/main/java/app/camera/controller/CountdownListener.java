package app.camera.controller;

import com.telnevia.feiyucam.widgit.countdown.CountdownTextView;

/**
 * Countdown-finish listener holding the PreviewPresenter that created it.
 */
public class CountdownListener implements CountdownTextView.CountdownFinishListener {

    public final PreviewPresenter owner;

    public CountdownListener(PreviewPresenter homeAct) {
        this.owner = homeAct;
    }
}
