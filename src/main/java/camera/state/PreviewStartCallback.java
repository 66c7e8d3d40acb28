package camera.state;

import com.telnevia.lib.vcam.callback.SimpleOperateCallback;

/**
 * Start callback that clears the open-failure timeout and schedules the start notification
 */
public class PreviewStartCallback implements SimpleOperateCallback {

    /**
     * Shared with the controller so this callback can reach its UI-thread handler.
     */
    public final PreviewController controller;

    public PreviewStartCallback(PreviewController controller) {

        this.controller = controller;
    }

    @Override
    public void onResult(int result) {

        // This cancels the 5-second open-failure prompt and schedules onStart 500 ms later,
        // whatever the result code is.
        controller.messageHandler.removeMessages(3001);
        controller.messageHandler.sendEmptyMessageDelayed(4001, 500L);

    }

}
