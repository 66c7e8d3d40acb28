/*
 * Holds the file fragment for the delete popup's callback; no interface methods are overridden, so
 * their defaults apply.
 */
package app.camera.home;

import com.telnevia.feiyucam.view.mainmodule.DeleteIngFilePopView;

public class DeletePopupCallback implements DeleteIngFilePopView.DeleteCallback {

    public final CameraHomeFragment fileFragment;

    public DeletePopupCallback(CameraHomeFragment fileFragment) {
        this.fileFragment = fileFragment;
    }
}
