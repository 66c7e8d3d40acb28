/*
 * Error callback for the firmware error popup; it keeps the update activity and a File and
 * declares no methods of its own.
 */
package app.settings;

import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;
import com.telnevia.feiyucam.view.settingmodule.dialog.FirmwareErrorPop;

import java.io.File;

public class FirmwareErrorListener implements FirmwareErrorPop.ErrorCallback {
    public final UpdateFirmwareActivity activity;
    public final File file;

    public FirmwareErrorListener(UpdateFirmwareActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }


}
