package app.camera.controller;

import com.telnevia.feiyucam.widgit.countdown.CountdownTextView;

/**
 * Countdown-finish listener holding the HomeAct that created it.
 */
public class CountdownListener implements CountdownTextView.CountdownFinishListener {

    public final HomeAct owner;

    public CountdownListener(HomeAct homeAct) {
        this.owner = homeAct;
    }
}
