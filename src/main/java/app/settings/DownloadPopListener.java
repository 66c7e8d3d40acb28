/*
 * Cancel callback for the firmware download popup; it keeps a reference to UpdateFirmwareActivity
 * and declares no methods of its own.
 */
package app.settings;

import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.feiyucam.view.settingmodule.dialog.DownloadFirmwarePop;

public class DownloadPopListener implements DownloadFirmwarePop.CancelCallback {
    public final UpdateFirmwareActivity activity;

    public DownloadPopListener(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

}
