/*
 * Receives MediaPlayer buffering-progress updates for a VideoPlayer; the constructor and the
 * callback take no action.
 */
package app.player;

import android.media.MediaPlayer;

public class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    public BufferingListener(final VideoPlayer videoPlayer) {
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer mediaPlayer, final int progress) {
    }
}
