/*
 * Posts a wifi-disconnect action on the default event bus, but only while the camera session
 * manager reports it has started.
 */
package wifi.connect;

import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.connectmodule.WifiBroadcast;

import app.camera.dispatch.CameraSessionManager;

import org.greenrobot.eventbus.EventBus;

public class DisconnectCheckTask implements Runnable {
    public DisconnectCheckTask(WifiBroadcast broadcast) {}

    @Override
    public void run() {
        if (CameraSessionManager.getInstance().isStarted())
            EventBus.getDefault().post(new MessageEvent("com.feiyu.vcam.actions_vcam_wifi_disconnect"));
    }
}
