/*
 * Callbacks VideoPlayer delivers from its Handler: progress, completion, preparation, errors and
 * video size.
 */
package app.player;

public interface PlayerEventListener {

    void onProgress(int currentDuration, int totalDuration);

    void onCompletion();

    void onPrepared();

    void onError(int code, int msg);

    void onVideoSizeChanged(int width, int height);
}
