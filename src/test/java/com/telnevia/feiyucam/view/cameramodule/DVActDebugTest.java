package com.telnevia.feiyucam.view.cameramodule;

import org.junit.Test;
import camerasim.SimulatedCamera;

public class DVActDebugTest extends DVActTestBase {
    @Test
    public void dbg() {
        camera.put(SimulatedCamera.WORK_MODE, 2);
        camera.put(55052, 2);
        open(2);
        long end = System.currentTimeMillis() + 3000;
        await(() -> System.currentTimeMillis() > end);
        System.out.println("DBG battery=" + activity.battery.getText() + " lave=" + activity.tvShowSdcardLave.getText()
                + " timer=" + presenter.timerMode + " shots=" + presenter.shutterValue + " mode=" + app.config.AppConfig.getInstance().mode
                + " handler=" + presenter.cameraMessageHandler + " vs=" + presenter.videoSize + " icon=" + DVActStatusBarTest.icon(activity.thirdButton) + " want=" + com.telnevia.feiyucam.R.drawable.ic_timer_5s + " free=" + app.camera.dispatch.CameraSessionManager.getInstance().getPropertyClient().getFreeSpaceInImages() + " sd=" + app.camera.dispatch.CameraSessionManager.getInstance().getPropertyClient().isSDCardExist());
    }
}
