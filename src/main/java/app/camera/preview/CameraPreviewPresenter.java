/*
 * Plays a camera file inside the preview screen through a PlayerController and turns the screen's
 * lifecycle and user events, received as PlaybackView calls, into player commands. onCreate has to
 * run first: it builds the controller, binds it to the screen's TextureView and registers a
 * PlayerEventListener. That listener writes the decoded video size back into videoWidth and
 * videoHeight and calls adjustLayout, which resizes the TextureView to the video's aspect ratio.
 * onFileSelected turns a FileInfo into a path under the camera directory and hands it to the
 * controller. Resume and stop are posted as messages to the video and preview players' handlers
 * instead of being called directly.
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
import app.media.PlayerController;
import app.util.AppUtils;

public class CameraPreviewPresenter implements PlaybackView {

    public final String tag = CameraPreviewPresenter.class.getName();

    /**
     * Null until onCreate runs. Every method that uses it checks for null first, except
     * onFileSelected.
     */
    public PlayerController player;

    public PhotoPreviewView owner;

    /**
     * Video size in pixels. Zero means it is not known yet. PlayerEventListener.setVideoSize fills
     * it in, and adjustLayout may fill it from the view's own size.
     */
    public int videoWidth, videoHeight;

    public CameraPreviewPresenter(Context context, PhotoPreviewView ui) {

        this.owner = ui;
    }

    @Override
    public void onStart() {

        // Works as a play/pause toggle: a playing controller is paused, and in any other state
        // playback is started.
        if(null != player) {
            if(player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
        }
    }

    @Override
    public void onResume() {

        if(null != player) {
            // The resume message is sent only when the video player has both a codec and a
            // handler. Before decoding is set up, nothing is sent.
            if(null != player.videoPlayer && null != player.videoPlayer.codec
                    && null != player.videoPlayer.handler) {
                player.videoPlayer.handler.sendEmptyMessage(player.videoPlayer.MSG_RESUME);
            }

            // Audio decoding is restarted only when the preview player found an audio track (index
            // 0 or more). A file with no audio skips this step.
            if(null != player.previewPlayer && player.previewPlayer.audioTrackIndex >=0
                    && null != player.previewPlayer.handler) {
                player.previewPlayer.handler.sendEmptyMessage(player.previewPlayer.startDecodeMsg);
            }
        }
    }

    @Override
    public void onPause() {

        if(null != player) {
            player.pause();
        }
    }

    @Override
    public void onStop() {

        if(null != player) {
            // Mirrors onResume under the same guards: the video handler gets MSG_STOP and the
            // preview handler gets flushMsg.
            if(null != player.videoPlayer && null != player.videoPlayer.codec
                    && null != player.videoPlayer.handler) {
                player.videoPlayer.handler.sendEmptyMessage(player.videoPlayer.MSG_STOP);
            }

            if(null != player.previewPlayer && player.previewPlayer.audioTrackIndex >=0
                    && null != player.previewPlayer.handler) {
                player.previewPlayer.handler.sendEmptyMessage(player.previewPlayer.flushMsg);
            }
        }
    }

    @Override
    public void onCreate() {

        // Each call replaces the player field with a new controller. Every other method relies on
        // this field, so this call must come before them.
        player = new PlayerController();
        player.bindTextureView(owner.getLocalVideoView());
        player.setPlayerListener(new PlayerEventListener(this));
    }

    @Override
    public void onViewReady(View view) {

    }

    @Override
    public void onSeekChanged(float fraction) {
        if(null != player) {
            // The fraction is passed through unchanged to the controller, so 0.5 asks for the
            // middle of the file.
            player.seekToRatio(fraction);
        }
    }

    @Override
    public void onStateChanged(int state) {
        adjustLayout();
    }

    public final void adjustLayout() {

        // When the video size is still unknown, the view's own width and height are stored and
        // used as the aspect source. Later calls then reuse them. If the view is also unmeasured
        // (0), the layout is left untouched.
        if(0 == videoWidth || 0 == videoHeight) {
            videoWidth = owner.getWidth();
            videoHeight = owner.getHeight();

            if(0 == videoWidth || 0 == videoHeight) {
                return;
            }
        }

        TextureView textureView = owner.getLocalVideoView();
        // The cast requires the TextureView to sit in a RelativeLayout. Any other parent would
        // throw ClassCastException.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textureView.getLayoutParams();

        // In mode 1 the width fills the screen and the height is scaled. For a 1920x1080 video
        // with screenWidth 1080, the height is 1080*1080/1920 = 607, truncated by integer
        // division. Otherwise the height is set to screenWidth and the width becomes
        // 1920*1080/1080 = 1920.
        if(owner.getOrientationMode() == 1)
        {
            layoutParams.width = AppUtils.screenWidth;
            layoutParams.height = videoHeight * layoutParams.width / videoWidth;
        }
        else {
            layoutParams.height = AppUtils.screenWidth;
            layoutParams.width = videoWidth * layoutParams.height / videoHeight;
        }

        textureView.setLayoutParams(layoutParams);
    }

    @Override
    public void onFileSelected(FileInfo info) {

        String fileName = FileNameUtils.getLocalFileName(info);
        String path = String.format("%s/%s", MediaFileHelper.getCameraDir(), fileName);
        // No null check here, so onCreate must already have created the player.
        player.setDataSource(path);
    }

    @Override
    public void onDestroy() {

        if(null != player) {
            player.release();
        }
    }
}
