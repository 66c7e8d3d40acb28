/*
 * Passes PlayerController events on to the presenter and its view. Only release, setProgress and
 * setVideoSize act; the other methods are empty.
 */
package app.camera.preview;

import app.media.PlaybackControl;

public class PlayerEventListener implements PlaybackControl {

    public final CameraPreviewPresenter owner;

    public PlayerEventListener(CameraPreviewPresenter presenter) {

        this.owner = presenter;
    }

    @Override
    public void start() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {

        // Tells the preview view that the video has stopped.
        owner.owner.onVideoStopped();
    }

    @Override
    public void reset() {

    }

    @Override
    public void seekTo(long ms) {

    }

    @Override
    public void setProgress(long duration, long playtime) {

        // Both values are divided by 1000 with integer division, so 65999 becomes 65. Note the
        // argument order: playtime comes first, then duration.
        owner.owner.onPlayTimeChanged(playtime / 1000, duration / 1000);
    }

    @Override
    public void setVideoSize(int width, int height) {

        // The size is stored before adjustLayout runs, so it sizes the TextureView to the real
        // video instead of falling back to the view's size.
        owner.videoWidth = width;
        owner.videoHeight = height;
        owner.adjustLayout();
    }
}
