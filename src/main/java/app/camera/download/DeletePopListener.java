package app.camera.download;

import com.telnevia.feiyucam.view.photomodule.DeleteFilePopView;
import com.telnevia.feiyucam.view.videoplaymodule.VideoPlayActivity2;

import app.album.download.DeleteManager;

public class DeletePopListener implements DeleteFilePopView.Callback {
    public final VideoPlayActivity2 activity;

    public DeletePopListener(VideoPlayActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(boolean monitorLocalState) {
        FilePlaybackPresenter presenter = activity.presenter;
        DeleteManager deleteManager = DeleteManager.getInstance();
        // The local-delete flag and callback are set on the shared manager before startDelete, so
        // this request's result reaches this presenter; each confirm replaces the previous
        // callback.
        deleteManager.setDeleting(monitorLocalState);
        deleteManager.callback = new PlaybackResultListener(presenter, monitorLocalState);
        deleteManager.startDelete(presenter.fileInfo);
    }

    @Override
    public void cancel() {
    }
}
