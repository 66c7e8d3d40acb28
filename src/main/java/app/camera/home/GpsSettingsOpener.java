/*
 * Opens the system location settings when the user confirms the GPS prompt. It starts them for a
 * result with request code 1001 on the host activity, and does nothing when no activity can handle
 * the intent.
 */
package app.camera.home;

import android.content.Intent;

import app.util.AppUtils;
import com.telnevia.feiyucam.view.mainmodule.OpenGpsPopView;

public class GpsSettingsOpener implements OpenGpsPopView.OnConfirmListener {
    public final CameraHomeFragment presenter;

    public GpsSettingsOpener(CameraHomeFragment presenter1) {
        presenter = presenter1;
    }

    @Override
    public void onConfirm() {
        Intent localIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        if (AppUtils.isIntentAvailable(presenter.presenter.getHostActivity(), localIntent)) {
            int code = 1001;
            presenter.presenter.getHostActivity().startActivityForResult(localIntent, code);
        }
    }

}
