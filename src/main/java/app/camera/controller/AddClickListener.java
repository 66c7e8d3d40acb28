/*
 * Click handler that sends property 55048 with value 1 to the presenter's gimbalControl while
 * trackDelayPoints holds fewer than ten entries.
 */
package app.camera.controller;

import android.view.View;

public class AddClickListener implements View.OnClickListener {

    public final PreviewPresenter home;

    public AddClickListener(PreviewPresenter home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        // at most 10 track delay entries
        if(home.trackDelayPoints.size() < 10) {
            // With no gimbalControl the click is silently ignored.
            if(null != home.gimbalControl) {
                home.gimbalControl.setProperty(55048, 1);
            }
        }
    }
}
