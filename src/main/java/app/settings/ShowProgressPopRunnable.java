/*
 * Runs on the main thread to show the firmware upload progress popup, anchored at the back button
 * and centred. The popup is created once and kept in firmwareCallback, where FirmwareDownloader
 * later dismisses it. It is shown only while the activity is resumed and not already showing it.
 */
package app.settings;

import android.widget.ImageButton;
import android.widget.PopupWindow;

import app.ui.popup.UploadingFirmwarePopup;
import com.telnevia.feiyucam.view.settingmodule.UpdateFirmwareActivity;

public class ShowProgressPopRunnable implements Runnable {
    public final UpdateFirmwareActivity activity;

    public ShowProgressPopRunnable(UpdateFirmwareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.firmwareCallback == null) {
            activity.firmwareCallback = new UploadingFirmwarePopup(activity);
        }
        if (activity.resumed) {
            PopupWindow popup = activity.firmwareCallback;
            ImageButton anchor = activity.ibUpdateFirmwareBack;
            if (!popup.isShowing()) {
                // 17 = Gravity.CENTER
                popup.showAtLocation(anchor, 17, 0, 0);
            }
        }
    }
}
