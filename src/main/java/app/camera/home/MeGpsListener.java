/*
 * When the GPS pop view is confirmed, calls MeFragment's static requestStoragePermissions with the
 * fragment given at construction.
 */
package app.camera.home;

import com.telnevia.feiyucam.view.mainmodule.MeFragment;
import com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView;

public class MeGpsListener implements OpenGpsPopView.OnConfirmListener {

    public final MeFragment fragment;

    public MeGpsListener(MeFragment meFragment) {
        this.fragment = meFragment;
    }

    @Override // com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView.OnConfirmListener
    public void onConfirm() {
        MeFragment.requestStoragePermissions(this.fragment);
    }
}
