/*
 * Turns the recording-state answer into handler messages: on success the fragment reloads 800 ms
 * later through 1020; on failure it posts 1021 and then 1011 to reload the file list.
 */
package app.camera.home;

import app.camera.controller.ResultCallback;

public class RecordingCallback implements ResultCallback {

    public final CameraHomeFragment fileFragment;

    public RecordingCallback(CameraHomeFragment fileFragment) {
        this.fileFragment = fileFragment;
    }

    @Override
    public void onResult(boolean success, int code) {
        if (success) {
            fileFragment.handler.sendEmptyMessageDelayed(1020, 800);
        } else {
            fileFragment.handler.sendEmptyMessage(1021);
            fileFragment.handler.sendEmptyMessage(1011);
        }
    }
}
