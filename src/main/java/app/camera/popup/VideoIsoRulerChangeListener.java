/*
 * Selection listener for a ruler view that keeps a reference to the ISO/EV popup and defines no
 * methods of its own.
 */
package app.camera.popup;

import com.telnevia.feiyucam.view.cameramodule.dialog.VideoIsoEvPopView;
import com.telnevia.feiyucam.widgit.ruler.RulerView;

public class VideoIsoRulerChangeListener implements RulerView.OnSelectListener {
    public final VideoIsoEvPopView popView;

    public VideoIsoRulerChangeListener(VideoIsoEvPopView v) {
        popView = v;
    }
}
