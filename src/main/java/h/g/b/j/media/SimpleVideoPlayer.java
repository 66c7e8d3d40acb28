/*
 * SystemMediaPlayer subclass that sets a period in its constructor and plays a path by resetting,
 * setting the source and looping flag, then preparing.
 */
package h.g.b.j.media;

import android.text.TextUtils;
import android.view.TextureView;

import io.microshow.rxffmpeg.player.SystemMediaPlayer;

public class SimpleVideoPlayer extends SystemMediaPlayer {


    public SimpleVideoPlayer() {
        // 1000 / 30 is integer division, so setPeriod receives 33.
        setPeriod(1000 / 30);
    }

    @Override
    public void setTextureView(final TextureView textureView) {

    }

    @Override
    public void play(final String path, final boolean isLooping) {

        // A null or empty path is ignored and leaves the player untouched.
        if (!TextUtils.isEmpty(path)) {
            mMediaPlayer.reset();
            setDataSource(path);
            setLooping(isLooping);
            prepare();
        }

    }
}
