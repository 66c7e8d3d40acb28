/*
 * Hooks a player view gives TexturePlayerControl: its texture, data source, size and scale mode,
 * plus receivers for size, progress and completion events.
 */
package app.player.control;

import android.view.TextureView;

public interface PlayerViewCallback {
    void onVideoSizeChanged(int width, int height);

    void onProgressChanged(long progress, long length);

    int getScaleMode();

    String getDataSource();

    void onPlayComplete();

    int getWidth();

    int getHeight();

    TextureView getTextureView();

}
