/*
 * Sends a failed firmware upload code as an event string through BetaHelper; FirmwareDownloader
 * queues it on the thread pool whenever the camera returns any code other than 1.
 */
package app.settings;

import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;

public class FirmwareFailureReporter implements Runnable {

    public final int failedCode;

    public FirmwareFailureReporter(UpdateFirmwareActivity activity, int failedCode) {
        this.failedCode = failedCode;
    }

    @Override
    public void run() {
        String s = "firmware update failed , failedCode = " + failedCode;
        BetaHelper.instance.reportEvent(s);
    }
}
