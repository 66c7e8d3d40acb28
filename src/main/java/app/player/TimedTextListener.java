/*
 * Receives MediaPlayer timed-text callbacks, registered by VideoPlayer.attachTextureView; the
 * constructor and the callback take no action.
 */
package app.player;

import android.media.MediaPlayer;
import android.media.TimedText;

public class TimedTextListener implements MediaPlayer.OnTimedTextListener {

    public TimedTextListener(final VideoPlayer videoPlayer) {
    }

    @Override
    public void onTimedText(final MediaPlayer mediaPlayer, final TimedText timedText) {
    }
}
