/*
 * Ruler scroll listener whose constructor takes an ISO/EV popup but keeps no reference to it.
 */
package app.camera.popup;

import com.telnevia.feiyucam.view.cameramodule.dialog.VideoIsoEvPopView;
import com.telnevia.feiyucam.widgit.ruler.RulerView;

public class VideoIsoRulerListener implements RulerView.OnScrollListener {
    public VideoIsoRulerListener(VideoIsoEvPopView v) {
    }
}
