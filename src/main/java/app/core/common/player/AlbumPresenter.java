/*
 * Wraps one StandardGSYVideoPlayer and the OrientationUtils built for it. initPlayer must run
 * first, because it stores the player and creates orientationUtils, which startPlay, setLocked and
 * onConfigurationChanged use without null checks. release may run at any time, since it checks
 * both fields for null.
 */
package app.core.common.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Plays one local video in a GSY player: set-up, start, the full-screen button and rotation,
 * release.
 */
public class AlbumPresenter {
    public final Activity activity;
    public StandardGSYVideoPlayer player;
    public OrientationUtils orientationUtils;
    public boolean paused;

    public AlbumPresenter(Activity activity) {
        this.activity = activity;
    }

    public void initPlayer(StandardGSYVideoPlayer player, String url, boolean cacheWithPlay) {
        this.player = player;
        player.setUp(url, cacheWithPlay, "");
        player.getBackButton().setVisibility(View.GONE);
        orientationUtils = new OrientationUtils(activity, player);
        // The full-screen button first lets orientationUtils settle the rotation, then opens the
        // player's full-screen window in the same activity.
        player.getFullscreenButton().setOnClickListener(v -> {
            orientationUtils.resolveByClick();
            player.startWindowFullscreen(activity, true, true);
        });
    }

    /**
     * Starts playback; a locked player keeps its orientation whatever the sensor says.
     */
    public void startPlay(boolean locked) {
        // The lock is applied before playback begins, so orientation following is already on or
        // off when the video starts.
        setLocked(locked);
        player.startPlayLogic();
    }

    public void setLocked(boolean locked) {
        // Locked means orientation following is disabled: true here turns the sensor off.
        orientationUtils.setEnable(!locked);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // While paused is true, configuration changes are not passed on to the player.
        if (!paused) {
            player.onConfigurationChanged(activity, newConfig, orientationUtils, true, true);
        }
    }

    public void release() {
        if (player != null) {
            player.getCurrentPlayer().release();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }
}
