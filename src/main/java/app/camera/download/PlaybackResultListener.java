/*
 * Receives the outcome of a file operation from the shared delete manager and forwards it to the
 * UI thread as a DeleteResultTask, together with whether the local copy should also be removed.
 */
package app.camera.download;

import android.app.Activity;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.album.download.FileOperateCallback;

public class PlaybackResultListener implements FileOperateCallback {
    public final FilePlaybackPresenter presenter;
    public final boolean shouldDelete;

    /**
     * Instantiates a new Playback result listener.
     *
     * @param presenter    the presenter
     * @param shouldDelete the should delete
     */
    public PlaybackResultListener(FilePlaybackPresenter presenter, boolean shouldDelete) {
        this.presenter = presenter;
        this.shouldDelete = shouldDelete;
    }

    @Override
    public void onFileOperated(int op, FileInfo fileInfo, boolean success) {
        // Operation code 1000 is dropped; any other code becomes the DeleteResultTask result code,
        // where only 1 counts as success.
        if (op == 1000) return;
        final FilePlaybackPresenter presenter = this.presenter;
        final boolean shouldDelete = this.shouldDelete;
        Activity activity = presenter.view.getActivity();
        activity.runOnUiThread(new DeleteResultTask(presenter, op, shouldDelete));
    }
}
