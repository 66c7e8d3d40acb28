/*
 * When the GPS pop view is confirmed, calls PhotoFragment's static requestAppPermissions on the
 * fragment given at construction; it holds no other state.
 */
package app.camera.home;

import com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView;
import com.telnevia.feiyucam.view.mainmodule.PhotoFragment;

public class PhotoGpsListener implements OpenGpsPopView.OnConfirmListener {

    public final PhotoFragment fragment;

    public PhotoGpsListener(PhotoFragment photoFragment) {
        this.fragment = photoFragment;
    }

    @Override // com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView.OnConfirmListener
    public void onConfirm() {
        PhotoFragment.requestAppPermissions(this.fragment);
    }
}
