/*
 * Plays one local video file in a player view sized to keep its aspect ratio, with start, stop,
 * filter and seek controls. initData reads the file record from the launching intent into
 * PlayerModel, sizes and centers the player, attaches its texture view and wires the buttons and
 * seek bar. onClick and seekToProgress then act on the MPlayerView's MediaPlayer, and onDestroy
 * pauses and releases it. The model's progress field is the state shared between the seek bar
 * callbacks and seekToProgress.
 */
package com.telnevia.feiyucam.view.filterplayer;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.gl.filter.TimelineSegment;
import camera.filter.DefaultFilter;

import com.daasuu.epf.GlPlayerView;
import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityFilterPlayerBinding;
import com.telnevia.feiyucam.model.LocalFileInfo;
import com.telnevia.feiyucam.view.base.BaseMvvmActivity;
import com.spx.egl.MPlayerView;

import app.util.AppUtils;

import kotlin.Unit;

public class PlayerActivity extends BaseMvvmActivity {

    /**
     * Turns the model's percentage progress into a position in the units of durationL. It
     * multiplies before dividing, so integer truncation happens once: durationL 199 at progress 50
     * gives 199 * 50 / 100 = 99. The formula treats progress as a percentage, so it matches a seek
     * bar whose maximum is 100. Nothing happens while the view has no MediaPlayer yet.
     */
    public static void seekToProgress(PlayerActivity activity) {
        PlayerModel model = (PlayerModel) activity.viewModel;
        long position = model.fileInfo.durationL * model.progress / 100L;
        MediaPlayer player = ((MPlayerView) ((ActivityFilterPlayerBinding) activity.binding).playerView).mediaPlayer;
        if (player != null) {
            // The seekTo overload that takes a mode exists only from API 26, so older releases use
            // the int overload and the position is narrowed to int there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                player.seekTo(position, 3);
            } else {
                player.seekTo((int) position);
            }
        }
    }

    @Override
    public ViewModel createViewModel() {
        return ViewModelProviders.of(this).get(PlayerModel.class);
    }

    @Override
    public void initData() {
        try {
            ((PlayerModel) viewModel).fileInfo = (LocalFileInfo) getIntent().getSerializableExtra("edit_file_local_bean");
            LocalFileInfo fileInfo = ((PlayerModel) viewModel).fileInfo;
            int width = fileInfo.width;
            int height = fileInfo.height;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(((PlayerModel) viewModel).fileInfo.path);
                retriever.extractMetadata(18);
                retriever.extractMetadata(19);
            } finally {
                // Releasing in finally frees the retriever even when setDataSource throws.
                retriever.release();
            }
            LocalFileInfo info = ((PlayerModel) viewModel).fileInfo;
            int videoWidth = info.width;
            int scaledWidth = AppUtils.screenHeight * videoWidth;
            int videoHeight = info.height;
            int screenWidth = AppUtils.screenWidth;
            // Fit the video into the screen while keeping its aspect ratio
            ConstraintLayout.LayoutParams params;
            // Compares aspect ratios without division: screenHeight * videoWidth < videoHeight *
            // screenWidth means the video is narrower than the screen, so it fills the height;
            // otherwise it fills the width. On a 1080x2340 screen, a 720x1600 video gives 1684800
            // < 1728000 and becomes 1053x2340. A 1920x1080 video takes the width branch, 1080 *
            // 1080 / 1920 = 607, and becomes 1080x607.
            if (scaledWidth < videoHeight * screenWidth) {
                int screenHeight = AppUtils.screenHeight;
                int fittedWidth = videoWidth * screenHeight / videoHeight;
                params = new ConstraintLayout.LayoutParams(fittedWidth, screenHeight);
            } else {
                int fittedHeight = videoHeight * screenWidth / videoWidth;
                params = new ConstraintLayout.LayoutParams(screenWidth, fittedHeight);
            }
            // Constraining all four sides to cl_player_root centers the sized player inside the
            // root layout.
            params.leftToLeft = R.id.cl_player_root;
            params.rightToRight = R.id.cl_player_root;
            params.topToTop = R.id.cl_player_root;
            params.bottomToBottom = R.id.cl_player_root;
            ((ActivityFilterPlayerBinding) binding).playerView.setLayoutParams(params);
            ((MPlayerView) ((ActivityFilterPlayerBinding) binding).playerView).setDataSource(((PlayerModel) viewModel).fileInfo.path);
            MPlayerView playerView = (MPlayerView) ((ActivityFilterPlayerBinding) binding).playerView;
            // The texture view is created once, with the player view as its surface listener, and
            // is reused if this code runs again.
            if (playerView.textureView == null) {
                (playerView.textureView = new TextureView(playerView.context)).setSurfaceTextureListener(playerView);
            }
            // Removing the view first means addView never receives a view that still has this
            // parent, which addView rejects. Index 0 places it beneath the container's other
            // children.
            playerView.container.removeView(playerView.textureView);
            FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(-1, -1);
            playerView.container.addView(playerView.textureView, 0, textureParams);
            // Sets the same flag that the start and stop buttons toggle.
            playerView.playing = true;
            ((MPlayerView) ((ActivityFilterPlayerBinding) binding).playerView).setProgressListener(PlayerActivity::onProgress);
            ((ActivityFilterPlayerBinding) binding).butStart.setOnClickListener(this);
            ((ActivityFilterPlayerBinding) binding).butStop.setOnClickListener(this);
            ((ActivityFilterPlayerBinding) binding).butFilter.setOnClickListener(this);
            ((ActivityFilterPlayerBinding) binding).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    ((PlayerModel) PlayerActivity.this.viewModel).progress = progress;
                    PlayerActivity.seekToProgress(PlayerActivity.this);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {}

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Seeks once more with the last stored progress when the drag ends.
                    PlayerActivity.seekToProgress(PlayerActivity.this);
                }
            });
        } catch (Throwable t) {
            // Any failure during setup, checked or unchecked, propagates unchanged instead of
            // being wrapped.
            throw rethrow(t);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.but_filter:
                {
                    // Each tap inserts another filter segment at the front of the player view's
                    // list, covering 0 to durationL, so repeated taps stack more segments.
                    DefaultFilter filter = new DefaultFilter(this);
                    MPlayerView playerView = (MPlayerView) ((ActivityFilterPlayerBinding) binding).playerView;
                    long durationL = ((PlayerModel) viewModel).fileInfo.durationL;
                    TimelineSegment segment = new TimelineSegment(0L, durationL, filter);
                    playerView.filterList.filters.add(0, segment);
                    break;
                }
            case R.id.but_start:
                {
                    MPlayerView playerView = (MPlayerView) ((ActivityFilterPlayerBinding) binding).playerView;
                    playerView.playing = true;
                    MediaPlayer player = playerView.mediaPlayer;
                    // Start is skipped when the player is absent or already playing, but the
                    // playing flag is set either way.
                    if (player != null && !player.isPlaying()) {
                        playerView.mediaPlayer.start();
                    }
                    break;
                }
            case R.id.but_stop:
                {
                    MPlayerView playerView = (MPlayerView) ((ActivityFilterPlayerBinding) binding).playerView;
                    playerView.playing = false;
                    MediaPlayer player = playerView.mediaPlayer;
                    if (player != null) {
                        // Exceptions from pause, such as those from a player in a state that
                        // cannot pause, are swallowed, so the tap simply does nothing.
                        try {
                            player.pause();
                        } catch (Exception ex) {}
                    }
                    break;
                }
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is paused before the MediaPlayer is released. The decoder is then flagged
        // released, and all pending callbacks and messages on the view's handler are dropped so
        // none runs after teardown.
        MPlayerView playerView = (MPlayerView) ((ActivityFilterPlayerBinding) binding).playerView;
        playerView.playing = false;
        MediaPlayer player = playerView.mediaPlayer;
        if (player != null) {
            try {
                player.pause();
            } catch (Exception ex) {}
        }
        GlPlayerView glPlayerView = (GlPlayerView) ((ActivityFilterPlayerBinding) binding).playerView;
        glPlayerView.attached = false;
        MediaPlayer glPlayer = glPlayerView.mediaPlayer;
        if (glPlayer != null) {
            glPlayer.release();
        }
        glPlayerView.decoder.released = true;
        glPlayerView.handler.removeCallbacksAndMessages(null);
    }

    public static Unit onProgress(Long timeMs) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_filter_player;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The color is reapplied on every focus change, whether focus is gained or lost.
        getWindow().setNavigationBarColor(-16777216);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
