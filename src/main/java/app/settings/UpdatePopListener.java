/*
 * Listener for the app update popup: confirming starts the download through BetaHelper, cancelling
 * does nothing, and the activity passed in is not kept.
 */
package app.settings;

import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.feiyucam.view.settingmodule.AboutAppActivity;
import com.telnevia.feiyucam.view.upgrademodule.AppUpdatePop;

public class UpdatePopListener implements AppUpdatePop.AppUpdateListener {

    public UpdatePopListener(AboutAppActivity activity) {
    }

    @Override
    public void onConfirm() {
        BetaHelper.instance.triggerDownload();
    }

    @Override
    public void onCancel() {
    }
}
