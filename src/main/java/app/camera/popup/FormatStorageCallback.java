/*
 * Confirmation handler for a delete-file dialog, reused here to format camera storage. On confirm
 * it formats through the settings popup's camera controller and shows a success toast. Cancel does
 * nothing.
 */
package app.camera.popup;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.view.cameramodule.dialog.MoreSettingPopView;
import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.lib.vcam.control.CameraController;

import app.crash.ToastUtils;

public class FormatStorageCallback implements DeleteFilePopView.Callback {
    public final MoreSettingPopView popView;

    public FormatStorageCallback(MoreSettingPopView p) {
        popView = p;
    }
    @Override
    public void onConfirm(boolean check) {
        CameraController controller = popView.cameraController;
        // With no controller nothing happens and no toast appears. The check flag is ignored.
        if (controller != null) {
            controller.formatStorage();
            ToastUtils.showToast(popView.context.getString(R.string.format_sd_card_success));
        }
    }

    @Override
    public void cancel() {

    }
}
