/*
 * Forwards player events to a VideoPlayerPresenter. Progress goes to the owner's play time, a size
 * change stores the new dimensions and redoes the layout, and completion tells the owner that
 * playback stopped. Prepared and error events are ignored.
 */
package app.camera.preview;

import app.player.PlayerEventListener;

public class VideoPlayerListener implements PlayerEventListener {

    public final VideoPlayerPresenter presenter;

    public VideoPlayerListener(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override public void onProgress(int index, int count) {
        presenter.owner.onPlayTimeChanged(index, count);
    }

    @Override public void onVideoSizeChanged(int width, int height) {
        //更新宽和高,并且重新调整画面的大小比例
        presenter.videoHeight = height;
        presenter.videoWidth = width;
        // Both sizes are stored first so that adjustLayout reads the new pair.
        presenter.adjustLayout();
    }

    @Override public void onPrepared() {
    }

    @Override public void onCompletion() {
        presenter.owner.onVideoStopped();
    }

    @Override public void onError(int what, int extra) {
    }
}
