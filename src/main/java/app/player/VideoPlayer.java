/*
 * Wraps an Android MediaPlayer that draws into a TextureView and relays its events to a
 * PlayerEventListener through progressHandler. The calls go in order: initListeners fills the
 * listener fields, attachTextureView creates the player and registers them, playPath prepares a
 * source asynchronously, and start plays once onPrepared has set prepared. MediaPlayer callbacks
 * only post messages, so videoListener runs on the handler's looper thread. Progress comes from a
 * message that repeats every 200 ms while playing and is cancelled on completion, error and
 * release.
 */
package app.player;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public class VideoPlayer implements PlayerBase {

    /**
     * Message codes handled by progressHandler; each callback posts one of these, with any numbers
     * carried in arg1 and arg2.
     */
    private static final int MSG_PROGRESS = 257;
    private static final int MSG_PREPARED = 513;
    private static final int MSG_VIDEO_SIZE_CHANGED = 514;
    private static final int MSG_ERROR = 515;
    private static final int MSG_COMPLETION = 516;

    public MediaPlayer mediaPlayer; // Handles video playback
    public PlayerEventListener videoListener; // Listener for playback events
    /**
     * These four listener fields stay null until initListeners runs; attachTextureView registers
     * whatever they hold at that moment.
     */
    public MediaPlayer.OnErrorListener errorListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    public String dataSourcePath = null; // Path to the video file
    /**
     * Cleared by playPath before reset and set by onPrepared; start() refuses to play while it is
     * false.
     */
    public volatile boolean prepared = false;

     @SuppressLint("HandlerLeak")
     public final Handler progressHandler = new Handler() {

         @Override
         public void handleMessage(Message msg) {
             PlayerEventListener listener;
             switch (msg.what){
                 case MSG_PREPARED:
                     listener = videoListener;
                     if(listener != null){
                         listener.onPrepared();
                     }
                     break;
                 case MSG_ERROR:
                     listener = videoListener;
                     if(listener != null){
                         listener.onError(msg.arg1,msg.arg2);
                     }
                     break;
                 case MSG_PROGRESS:
                     // Progress is reported only while playing; once paused or stopped, the loop
                     // ends here without rescheduling, and start() begins it again.
                     if((mediaPlayer != null)&&(mediaPlayer.isPlaying())){
                         int currentDuration = mediaPlayer.getCurrentPosition();
                         int totalDuration = mediaPlayer.getDuration();
                         listener = videoListener;
                         if(listener != null){
                             listener.onProgress(currentDuration,totalDuration);
                         }
                         // Reschedules itself, so a playing video yields about five onProgress
                         // calls per second.
                         progressHandler.sendEmptyMessageDelayed(MSG_PROGRESS,200);
                     }
                     break;
                 case MSG_COMPLETION:
                     listener = videoListener;
                     if(listener != null){
                         listener.onCompletion();
                     }
                     break;
                 case MSG_VIDEO_SIZE_CHANGED:
                     listener = videoListener;
                     if(listener != null){
                         listener.onVideoSizeChanged(msg.arg1, msg.arg2);
                     }
                     break;
             }
         }
     };


     public VideoPlayer() {

     }

    public void attachTextureView(final TextureView textureView) {

        // The old player is released before it is replaced; the new one has no data source, so
        // playPath must be called again after reattaching.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();

        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnBufferingUpdateListener(new BufferingListener(this));
        mediaPlayer.setOnTimedTextListener(new TimedTextListener(this));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            private Surface surface;

            @Override
            public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, final int width, final int height) {
                surface = new Surface(surfaceTexture);
                mediaPlayer.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, final int width, final int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(final SurfaceTexture surfaceTexture) {
                // Detaches the player from the surface before that surface is released.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(final SurfaceTexture surfaceTexture) {

            }
        });
    }

    public void seekToFraction(float fraction) {

        if (mediaPlayer != null) {

            // Duration is in milliseconds, so a fraction of 0.25 on a 120000 ms video seeks to
            // 30000; the fraction is not clamped.
            int k = (int)(fraction*mediaPlayer.getDuration()); // KEY := seekTo 操作
            mediaPlayer.seekTo(k);
            // Restarts the progress loop so that, when playing, the new position is reported at
            // once instead of at the next 200 ms tick.
            updateProgress();
        }
    }


    /**
     * Removing pending progress messages before sending a new one keeps a single chain running;
     * otherwise each call would add another 200 ms loop and multiply the callback rate.
     */
    public final void updateProgress() {
        if (progressHandler.hasMessages(MSG_PROGRESS)){
            progressHandler.removeMessages(MSG_PROGRESS);
        }
        progressHandler.sendEmptyMessage(MSG_PROGRESS);
    }

    public void playPath(String dataPath) {

        // Null or empty paths are ignored; the path is stored even when no player is attached, but
        // nothing is prepared then.
        if (!TextUtils.isEmpty(dataPath)) {
            this.dataSourcePath = dataPath;
            if (mediaPlayer != null) {
                // Cleared first so start() cannot run on the source being replaced until the new
                // onPrepared arrives.
                prepared = false;
                try {

                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(dataSourcePath);
                    mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    // Returns at once; onPrepared, or onError on failure, arrives later through
                    // preparedListener or errorListener.
                    mediaPlayer.prepareAsync();

                } catch (IOException e) {
                    String k = "xxx play 异常 " + e;
                    // An IOException from setDataSource is reported like a player error, with
                    // MEDIA_ERROR_UNKNOWN as the code and MEDIA_ERROR_IO as the extra.
                    progressHandler.obtainMessage(MSG_ERROR, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO).sendToTarget();
                }
            }
        }
    }

    public boolean isPlaying() {
        return (mediaPlayer != null)&&(mediaPlayer.isPlaying());
    }

    public void initListeners() {

        preparedListener = new MediaPlayer.OnPreparedListener() { // 注册一个回调函数，当媒体已经准备好播放的时候会被调用
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {
                // Set before MSG_PREPARED is posted, so a start() made from the onPrepared
                // callback already passes its check.
                prepared = true;
                progressHandler.sendEmptyMessage(MSG_PREPARED);
            }
        };

        videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() { // 流的长宽发生改变时回调
            @Override
            public void onVideoSizeChanged(final MediaPlayer mediaPlayer, final int w, final int h) {
                Message message = progressHandler.obtainMessage(MSG_VIDEO_SIZE_CHANGED,w,h);
                progressHandler.sendMessage(message);
            }
        };

        errorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mediaPlayer, final int code, final int info) {
                // -38 comes from calls made in the wrong player state; treat it as handled
                if(code == -38){
                    return true;
                }
                if (progressHandler.hasMessages(MSG_PROGRESS)){
                    progressHandler.removeMessages(MSG_PROGRESS);
                }
                Message message = progressHandler.obtainMessage(MSG_ERROR,code,info);
                progressHandler.sendMessage(message);
                // Returning false tells MediaPlayer the error was not handled, so it also calls
                // the completion listener.
                return false;
            }
        };

        completionListener = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) {
                if (progressHandler.hasMessages(MSG_PROGRESS)){
                    progressHandler.removeMessages(MSG_PROGRESS);
                }
                progressHandler.sendEmptyMessage(MSG_COMPLETION);
            }
        };
    }

    public void start() {
        // All three checks must pass: a call before onPrepared, or while already playing, is
        // ignored and not queued.
        if ((mediaPlayer != null)&&(!mediaPlayer.isPlaying())&&(prepared)) {
            mediaPlayer.start(); // 激活
            updateProgress();
        }
    }

    public void pause() {
       if ((mediaPlayer != null)&&(mediaPlayer.isPlaying())) {
           mediaPlayer.pause(); // 挂起
       }
    }
    
    public void release() {
        if (mediaPlayer != null) {
            // stop is called only when playing; release follows in every case, and the field is
            // set to null so later calls skip the player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Dropping every pending message means no listener callback runs after release, including
        // a queued error or completion.
        progressHandler.removeCallbacksAndMessages(null);
    }
}
