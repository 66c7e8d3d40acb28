/*
 * Adapts a PlayerController to PlayerControl for a view that implements PlayerViewCallback.
 * prepare must run first: it creates the controller, binds it to the callback's TextureView,
 * attaches a listener that resizes the texture and passes progress and completion to the callback,
 * and sets the data source. Until then player is null, so stop, setVolume, play and pause do
 * nothing and isPlaying returns false. Each prepare call builds a new controller.
 */
package app.player.control;

import android.content.Context;
import android.view.TextureView;
import android.widget.RelativeLayout;

import app.media.PlaybackControl;
import app.media.PlayerController;
import app.util.AppUtils;

public class TexturePlayerControl implements PlayerControl {
    //播放器对象
    public PlayerController player;

    //播放器界面的回调接口
    public PlayerViewCallback callback;

    public TexturePlayerControl(Context context, PlayerViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void stop() {
        // The reference is kept after release, so player stays non-null after stop.
        if (player != null) {
            player.release();
        }
    }

    @Override
    public void setVolume(float volume) {
        if (player != null) {
            player.seekToRatio(volume);
        }
    }

    @Override
    public void play() {
        // play is called on the controller only when it reports that it is not playing.
        if (player != null && !player.isPlaying()) {
            player.play();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void prepare() {
        player = new PlayerController();
        player.bindTextureView(callback.getTextureView());
        player.setPlayerListener(new PlaybackControl() {
            @Override
            public void setVideoSize(int width, int height) {
                // A zero width or height from the player falls back to the callback's own view
                // size. If that is also zero, the layout is left as is and onVideoSizeChanged is
                // not called.
                if (width == 0 || height == 0) {
                    width = callback.getWidth();
                    height = callback.getHeight();
                    if (width == 0 || height == 0) {
                        return;
                    }
                }
                TextureView surfaceView = callback.getTextureView();
                // The cast requires the TextureView to sit in a RelativeLayout; any other parent
                // throws ClassCastException.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
                // Mode 1 fixes the width at screen width: 1920x1080 video on a 1080-wide screen
                // gives 1080x607 (integer division). Other modes fix the height at screen width
                // instead, so the same video gives 1920x1080.
                if (callback.getScaleMode() == 1) {
                    params.width = AppUtils.screenWidth;
                    params.height = params.width * height / width;
                } else {
                    params.height = AppUtils.screenWidth;
                    params.width = params.height * width / height;
                }
                surfaceView.setLayoutParams(params);
                callback.onVideoSizeChanged(width, height);
            }

            @Override
            public void setProgress(long progress, long duration) {
                callback.onProgressChanged(progress, duration);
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

            // The controller's release event is reported to the view as playback completion.
            @Override
            public void release() {
                callback.onPlayComplete();
            }

            @Override
            public void reset() {

            }

            @Override
            public void seekTo(long pts) {

            }
        });
        player.setDataSource(callback.getDataSource());
    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void onResume() {

    }
}
