/*
 * Forwards touches of progress type 1 to the fragment's playerController.setVolume with the
 * percent; other types are ignored, and playerController must be set.
 */
package app.ui.album;

import com.telnevia.feiyucam.view.videodetailmodule.AlbumFragment2;
import com.telnevia.feiyucam.widgit.circle.VideoProgressView;

public class ProgressChangeListener implements VideoProgressView.ProgressMoveListener {

    public final AlbumFragment2 albumFragment;

    public ProgressChangeListener(AlbumFragment2 fragment) {
        albumFragment = fragment;
    }

    @Override
    public void onTouchProgress(int type, float percent) {
        if (type == 1) {
            albumFragment.playerController.setVolume(percent);
        }
    }
}
