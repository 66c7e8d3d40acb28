/*
 * Drives a VideoPlayer for a view reached through PlayerViewCallback. prepare creates the player,
 * attaches the view's texture and installs a listener that reports progress and completion and
 * resizes the texture. It then plays the view's data source. The other controls act only on an
 * existing player and do nothing before prepare.
 */
package app.ui.album;

import android.content.Context;
import android.view.TextureView;
import android.widget.RelativeLayout;

import app.player.PlayerBase;
import app.player.PlayerEventListener;
import app.player.VideoPlayer;
import app.player.control.PlayerControl;
import app.player.control.PlayerViewCallback;
import app.util.AppUtils;

public class VideoPlayerPresenter implements PlayerControl {

    public final String               tag = VideoPlayerPresenter.class.getName();

    public        PlayerViewCallback view;
    public        PlayerBase         player;

    public VideoPlayerPresenter(Context context, PlayerViewCallback videoView) {
        view = videoView;
    }

    @Override
    public void play() {
        // A player that is already playing is left alone rather than started again.
        if (player != null && !((VideoPlayer) player).isPlaying()) {
            ((VideoPlayer) player).start();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            ((VideoPlayer) player).pause();
        }
    }

    @Override
    public void stop() {
        // Releases the player but keeps the reference; prepare must run again before playing.
        if (player != null) {
            ((VideoPlayer) player).release();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isPlaying() {
        if (player != null) {
            return ((VideoPlayer) player).isPlaying();
        }
        return false;
    }

    @Override
    public void prepare() {
        // Each call makes a new player; any earlier one is not released here, so call stop first.
        VideoPlayer videoPlayer = new VideoPlayer();
        player = videoPlayer;
        videoPlayer.initListeners();
        ((VideoPlayer) player).attachTextureView(this.view.getTextureView());
        ((VideoPlayer) player).videoListener = new PlayerEventListener() {
            @Override
            public void onError(int i, int i1) {
            }

            @Override
            public void onPrepared() {
            }

            @Override
            public void onProgress(int progress, int duration) {
                String str = tag;
                // Both values are scaled by 1000 as longs, duration first: duration 90 and
                // progress 12 give 90000 and 12000, with no int overflow.
                view.onProgressChanged(duration * 1000L, progress * 1000L);
            }

            @Override
            public void onCompletion() {
                view.onPlayComplete();
            }

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // A zero dimension returns early, which also keeps the divisions below from
                // dividing by zero.
                if (width == 0 || height == 0) {
                    return;
                }
                TextureView textureView = view.getTextureView();
                // The texture view must carry RelativeLayout params, or this cast fails.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();
                // Scale the texture to the screen width, keeping the video's aspect ratio
                if (view.getScaleMode() == 1) {
                    layoutParams.width = AppUtils.screenWidth;
                    // Integer division truncates: a 1920x1080 video on a 1080-pixel screen width
                    // gives height 607.
                    layoutParams.height = (AppUtils.screenWidth * height) / width;
                } else {
                    // Otherwise the height becomes the screen width and the width follows the
                    // ratio, so the same video gets 1920x1080.
                    layoutParams.width = (AppUtils.screenWidth * width) / height;
                    layoutParams.height = AppUtils.screenWidth;
                }
                textureView.setLayoutParams(layoutParams);
                view.onVideoSizeChanged(width, height);
            }
        };
        ((VideoPlayer) player).playPath(view.getDataSource());
    }

    @Override
    public void setVolume(float volume) {
        if (player != null) {
            ((VideoPlayer) player).seekToFraction(volume);
        }
    }
}
