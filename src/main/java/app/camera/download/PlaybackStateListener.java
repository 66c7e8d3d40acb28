/*
 * Callbacks for pausing, stopping and seeking playback.
 */
package app.camera.download;

public interface PlaybackStateListener {
    void onPause();

    void onStop();

    void onSeek(int i);
}
