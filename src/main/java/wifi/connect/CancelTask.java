/*
 * Runnable that cancels any file operation on the first connected camera, then posts an event with
 * code 10 and a dismiss-dialog action on the default event bus, in that order. If no camera is
 * connected or it has no file operation, only the two events are posted.
 */
package wifi.connect;

import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.model.PhotoEventBus;
import com.telnevia.feiyucam.view.connectmodule.WifiBroadcast;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.control.FileOperation;
import com.telnevia.lib.vcam.pancam.VCamera;

import org.greenrobot.eventbus.EventBus;

public class CancelTask implements Runnable {
    public final WifiBroadcast broadcast;
    public CancelTask(WifiBroadcast broadcast) { this.broadcast = broadcast; }

    @Override
    public void run() {
        VCamera camera = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera();
        if (camera != null) {
            FileOperation fileOperation = camera.getCameraSession().getFileOperation();
            if (fileOperation != null) fileOperation.cancel();
        }
        String className = this.broadcast.className;
        EventBus.getDefault().post(new PhotoEventBus(10));
        EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.actions_dismissdialog"));
    }
}
