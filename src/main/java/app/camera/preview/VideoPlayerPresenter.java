/*
 * Fills the same PlaybackView role as CameraPreviewPresenter, but plays through a VideoPlayer
 * backed by a MediaPlayer. onCreate must run first: it creates the player, initialises its
 * listeners, attaches the screen's TextureView and sets a VideoPlayerListener for events. The
 * player field is declared as PlayerBase and cast to VideoPlayer on every use. adjustLayout fits
 * the TextureView to the video's aspect ratio, but unlike CameraPreviewPresenter it does nothing
 * until the video size is known.
 */
package app.camera.preview;

import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.widget.RelativeLayout;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.control.PlaybackView;
import app.crash.FileNameUtils;
import app.crash.MediaFileHelper;
import app.player.PlayerBase;
import app.player.VideoPlayer;
import app.util.AppUtils;

public class VideoPlayerPresenter implements PlaybackView {

    public final String tag = VideoPlayerPresenter.class.getName();

    /**
     * Every method casts this to VideoPlayer, so any other PlayerBase subtype stored here would
     * throw ClassCastException.
     */
    public PlayerBase player;

    public PhotoPreviewView owner;

    /**
     * Stay 0 until assigned from outside this class. While either is 0, adjustLayout leaves the
     * view unchanged.
     */
    public int videoWidth, videoHeight;

    public VideoPlayerPresenter(Context context, PhotoPreviewView ui) {

        this.owner = ui;

    }

    @Override
    public void onPause() {

        if(null != player) {
            ((VideoPlayer) player).pause();
        }
    }

    @Override
    public void onStateChanged(int state) {
        adjustLayout();
    }

    @Override
    public void onStart() {

        // Works as a play/pause toggle: playing means pause, and any other state means start.
        if(null != player) {
            if(((VideoPlayer) player).isPlaying()) {
                ((VideoPlayer) player).pause();
            } else {
                ((VideoPlayer) player).start();
            }
        }
    }

    @Override
    public void onResume() {

        if(null != player) {

            VideoPlayer videoPlayer = (VideoPlayer) player;
            // Restarts the underlying MediaPlayer only when one exists and is not already playing,
            // then refreshes the progress display.
            if(null != videoPlayer.mediaPlayer && !videoPlayer.mediaPlayer.isPlaying()) {
                videoPlayer.mediaPlayer.start();
                videoPlayer.updateProgress();
            }
        }
    }

    @Override
    public void onStop() {

        if(null != player) {
            VideoPlayer videoPlayer = (VideoPlayer) player;
            // MediaPlayer.stop is called only while playback is running; a paused player is left
            // as it is.
            if(null != videoPlayer.mediaPlayer && videoPlayer.mediaPlayer.isPlaying()) {
                videoPlayer.mediaPlayer.stop();
            }
        }
    }

    @Override
    public void onCreate() {

        // Each call replaces the player. The listener is set last and then receives the player's
        // events.
        player = new VideoPlayer();
        ((VideoPlayer) player).initListeners();
        ((VideoPlayer) player).attachTextureView(owner.getLocalVideoView());
        ((VideoPlayer) player).videoListener = new VideoPlayerListener(this);
    }

    @Override
    public void onViewReady(View view) {

    }

    @Override
    public void onSeekChanged(float fraction) {
        if(null != player) {
            ((VideoPlayer) player).seekToFraction(fraction);
        }
    }

    /**
     * Has no fallback to the view's size, so an unknown video size means no resize at all.
     */
    public final void adjustLayout() {

        if(0 == videoWidth || 0 == videoHeight) {
            return;
        }

        TextureView textureView = owner.getLocalVideoView();
        // The cast requires the TextureView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();

        // In mode 1 the width fills the screen: a 1280x720 video with screenWidth 1080 gets height
        // 720*1080/1280 = 607 after integer division. Otherwise the height is set to 1080 and the
        // width becomes 1280*1080/720 = 1920.
        if(owner.getOrientationMode() == 1)
        {
            layoutParams.width = AppUtils.screenWidth;
            layoutParams.height = videoHeight * layoutParams.width / videoWidth;
        }
        else
        {

            layoutParams.height = AppUtils.screenWidth;
            layoutParams.width = videoWidth * layoutParams.height / videoHeight;
        }

        textureView.setLayoutParams(layoutParams);
    }

    @Override
    public void onFileSelected(FileInfo file) {

        String fileName = FileNameUtils.getLocalFileName(file);
        // The path is the camera directory, a slash, then the local file name. There is no null
        // check, so onCreate must have run first.
        String path = String.format("%s/%s", MediaFileHelper.getCameraDir(), fileName);
        ((VideoPlayer) player).playPath(path);
    }

    @Override
    public void onDestroy() {

        // Releases the player when one exists; the field keeps its reference afterwards.
        if(null != player) {
            ((VideoPlayer) player).release();
        }
    }

}
