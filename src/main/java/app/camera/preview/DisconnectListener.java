/*
 * Closes the image play screen by calling the activity's onPageFinished when the disconnect popup
 * reports a disconnect.
 */
package app.camera.preview;

import com.telnevia.feiyucam.view.cameramodule.dialog.DisConnectPopView;
import com.telnevia.feiyucam.view.playimagemodule.ImagePlayActivity2;

/**
 * 断开连接的监听器
 */
public class DisconnectListener implements DisConnectPopView.DisconnectListener {

    public final ImagePlayActivity2 activity;

    public DisconnectListener(ImagePlayActivity2 activity) {
        this.activity = activity;
    }

    @Override public void disconnect() {
        activity.onPageFinished();
    }
}
