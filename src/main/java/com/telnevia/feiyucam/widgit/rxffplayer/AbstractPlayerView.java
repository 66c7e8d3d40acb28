/*
 * A FrameLayout that shows decoded video through a GL render thread and keeps an editing screen's
 * position, play icon and music player in step with playback. When the surface texture becomes
 * available, a background thread builds a renderer and frame decoder at the surface size. It then
 * posts start() to the UI thread, which attaches the player to the decoder's input surface, and
 * loops drawing frames while playing is set, sleeping 20 ms otherwise. UI callbacks and the render
 * thread share the volatile running and playing flags: seekTo sets playing, while pause and
 * decoder failures clear it. Player callbacks push the position into the view model's LiveData and
 * reset the play icon on error or completion.
 */
package com.telnevia.feiyucam.widgit.rxffplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.databinding.ActivityEditVideoFile3Binding;
import com.telnevia.feiyucam.view.videoeditmodule.EditVideoActivity3;
import com.telnevia.feiyucam.view.videoeditmodule.moduel.EditVideoModel3;

import app.editor.listener.VideoTriangleListener3;
import h.g.b.j.media.FrameInfo;
import h.g.b.j.media.PlayerListener;
import h.g.b.j.media.SimpleVideoPlayer;
import app.media.AudioDecoder3;
import filter.base.FrameSink;
import app.gl.filter.FilterList;
import lib.render.gl.FrameDecoder;
import lib.render.gl.SurfaceRenderer;
import lib.render.gl.VideoFrameSource;

import io.microshow.rxffmpeg.player.IMediaPlayer;

public abstract class AbstractPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    public Context context;

    public TextureView textureView;

    /**
     * Read only by the first start() call, which hands it to the new player, so a path set after
     * the player exists has no effect.
     */
    public String dataSource;

    /**
     * Added first in the constructor, so it lies beneath any child added later and fills the view
     * with black.
     */
    public FrameLayout blackBackground;

    /**
     * The same instance is passed to each FrameDecoder built on the render thread and returned by
     * getFilterList.
     */
    public FilterList filterList = null;

    /**
     * Holds the last accepted position (frameIndex, in the player's time units) and the wall-clock
     * time it was accepted, used to smooth time updates.
     */
    public FrameInfo playbackClock;
    /**
     * Scaled to nanoseconds before each draw call.
     */
    public long playbackPositionMs;
    /**
     * Volatile because the render thread polls both flags while UI-thread callbacks change them.
     */
    public volatile boolean running;
    public volatile boolean playing;

    /**
     * Built anew on the render thread for each available surface, and null until the first one
     * arrives.
     */
    public FrameDecoder frameDecoder;

    /**
     * Created lazily by the first start() call.
     */
    public SimpleVideoPlayer mdPlayer;

    /**
     * Written before the render thread starts, so the thread reads the current surface size when
     * it sizes the buffers.
     */
    public int surfaceWidth;

    public int surfaceHeight;

    /**
     * Replaced each time a surface becomes available.
     */
    public SurfaceRenderer surfaceRenderer;

    public PlayerListener eventListener;

    public AbstractPlayerView(Context context) {
        this(context, null);
    }


    public AbstractPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.playbackPositionMs = 0L;
        this.playbackClock = new FrameInfo();
        // playing starts false, so the render loop idles until seekTo sets it.
        this.playing = false;
        this.running = true;

        this.context = context;

        blackBackground = new FrameLayout(context);
        blackBackground.setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(blackBackground, layoutParams);

        this.filterList = new FilterList();
    }


    public void setDataSource(String path) {
        dataSource = path;
    }


    /**
     * Every callback casts eventListener to VideoTriangleListener3, so any other PlayerListener
     * type fails with a ClassCastException here.
     */
    private void setMdPlayerListener(SimpleVideoPlayer media) {
        media.setOnTimeUpdateListener(new IMediaPlayer.OnTimeUpdateListener() {
            @Override
            public void onTimeUpdate(IMediaPlayer mp, int currentTime, int totalTime) {
                // Updates are ignored while the player is not playing, so a paused player never
                // moves the position.
                if ((eventListener != null) && mdPlayer.isPlaying()) {
                    long now = System.currentTimeMillis();
                    // An update about one frame (33 ms) after the last one that advanced no more than a frame keeps the last position
                    if (Math.abs(now - playbackClock.timestamp - 33) < 50L) {
                        // Example: the last accepted update was 5000 at wall time 1000 ms, and the
                        // next arrives at 1035 ms. Then |1035 - 1000 - 33| = 2 < 50. If
                        // currentTime is 5020, then 5020 - 5000 - 33 = -13, which is not above
                        // zero, so 5000 is reported and the clock is left as it was. If
                        // currentTime is 5040, the result is 7, so the update is accepted.
                        int lastPosition = playbackClock.frameIndex;
                        if (currentTime - lastPosition - 33 <= 0) {
                            currentTime = lastPosition;
                        } else {
                            playbackClock.frameIndex = currentTime;
                            playbackClock.timestamp = now;
                        }
                    } else {
                        // Any update arriving more than about 50 ms away from the expected
                        // one-frame spacing is taken as is and resets the clock.
                        playbackClock.frameIndex = currentTime;
                        playbackClock.timestamp = now;
                    }
                    VideoTriangleListener3 listener = (VideoTriangleListener3) eventListener;
                    MutableLiveData<Long> currentPosition =
                            ((EditVideoModel3) (listener.activity).viewModel).durationLive;
                    long position = currentTime;
                    currentPosition.setValue(position);
                    AudioDecoder3 musicPlayer = listener.activity.audioPlayer;
                    if (musicPlayer != null && !TextUtils.isEmpty(musicPlayer.sourcePath)) {
                        long updateTime = System.currentTimeMillis();
                        // Hand the position to the music player at most every 500 ms
                        if (updateTime - musicPlayer.lastTimeMs > 500L) {
                            musicPlayer.lastTimeMs = updateTime;
                            Message message = musicPlayer.handler.obtainMessage(702, Long.valueOf(position));
                            musicPlayer.handler.sendMessage(message);
                        }
                    }
                }
            }
        });

        media.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public void onError(IMediaPlayer mp, int what, String msg) {
                stopInner();
                if (eventListener != null) {
                    VideoTriangleListener3 listener = (VideoTriangleListener3) eventListener;
                    ImageView playButton =
                            ((ActivityEditVideoFile3Binding) (listener.activity).binding).ivPlay;
                    playButton.setImageDrawable(ContextCompat.getDrawable(listener.activity, R.drawable.album_play));
                    AudioDecoder3 musicPlayer = listener.activity.audioPlayer;
                    if (musicPlayer != null) {
                        musicPlayer.requestPause();
                    }
                }
            }
        });

        media.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // After preparation the scroll view returns to its start.
                if (eventListener != null) {
                    ((ActivityEditVideoFile3Binding) (
                            ((VideoTriangleListener3) eventListener).activity).binding).scrollView.scrollTo(0, 0);
                }
            }
        });

        media.setOnCompleteListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                stopInner();
                if (eventListener != null) {
                    VideoTriangleListener3 listener = (VideoTriangleListener3) eventListener;
                    ImageView playButton =
                            ((ActivityEditVideoFile3Binding) (listener.activity).binding).ivPlay;
                    playButton.setImageDrawable(ContextCompat.getDrawable(listener.activity, R.drawable.album_play));
                    EditVideoModel3 viewModel = (EditVideoModel3) listener.activity.viewModel;
                    // On completion the position is set to the file's full duration, so the UI
                    // shows the end rather than the last time update.
                    viewModel.durationLive.setValue(viewModel.selectedFile.durationL);
                    AudioDecoder3 musicPlayer = listener.activity.audioPlayer;
                    if (musicPlayer != null) {
                        musicPlayer.requestPause();
                        EditVideoModel3 model = (EditVideoModel3) listener.activity.viewModel;
                        // The music is paused and then queued to seek to the video duration scaled
                        // by durationScale, truncated to int.
                        listener.activity.audioPlayer.queueSeek((int) (model.selectedFile.durationL * model.durationScale));
                    }
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture st, final int width, final int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // Set again because a surface destroyed earlier cleared it, and the new loop would
        // otherwise exit at once.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Surface outputSurface = new Surface(st);
                // Kept in a local so this loop releases its own renderer even if the field is
                // later replaced.
                final SurfaceRenderer loopRenderer = new SurfaceRenderer(outputSurface);
                surfaceRenderer = loopRenderer;
                // Made current before the decoder is created and set up, so those steps run with
                // this renderer current on this thread.
                surfaceRenderer.makeCurrent();

                AbstractPlayerView.this.frameDecoder = new FrameDecoder(
                        new FrameSink(), AbstractPlayerView.this.filterList);
                // Both buffers take the surface size read when the thread started.
                AbstractPlayerView.this.frameDecoder.renderBuffer
                        = new VideoFrameSource(AbstractPlayerView.this.surfaceWidth, AbstractPlayerView.this.surfaceHeight);
                AbstractPlayerView.this.frameDecoder.displayBuffer
                        = new VideoFrameSource(AbstractPlayerView.this.surfaceWidth, AbstractPlayerView.this.surfaceHeight);
                AbstractPlayerView.this.frameDecoder.setup();
                // View的onSurfaceTextureAvailable回调在UI线程中进行
                AbstractPlayerView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        start();
                    }
                });
                // The loop runs until onDetachedFromWindow or onSurfaceTextureDestroyed clears running.
                while (AbstractPlayerView.this.running) {
                    if(playing) {
                        try {
                            // Each pass updates the decoder's frame, draws it at the position,
                            // then swaps buffers to show it on the texture.
                            AbstractPlayerView.this.frameDecoder.updateFrame();
                        } catch (Exception e) {
                            // An exception from updateFrame stops playback through pause; the
                            // loop idles until seekTo sets playing again.
                            Log.e("AbstractPlayerView", "updateFrame failed", e);
                            playing = false;
                            AbstractPlayerView.this.post(new Runnable() {
                                @Override
                                public void run() {
                                    pause();
                                }
                            });
                            continue;
                        }
                        // Milliseconds to nanoseconds
                        AbstractPlayerView.this.frameDecoder.draw(AbstractPlayerView.this.playbackPositionMs * 1000L * 1000L);
                        AbstractPlayerView.this.surfaceRenderer.setPresentationTime(System.currentTimeMillis());
                        // Swapping presents the drawn frame on the TextureView's surface.
                        AbstractPlayerView.this.surfaceRenderer.swapBuffers();
                    }else{
                        // 没在播放状态，休眠20毫秒
                        try {
                            // The interrupt is ignored; the loop simply checks running again.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // Released on this thread, which made the renderer current; the field may already
                // hold the renderer of a newer surface.
                loopRenderer.release();
                outputSurface.release();
            }
        }).start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(final SurfaceTexture surfaceTexture, int i, int i1) {

    }



    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Clearing running ends the render loop; returning true lets the TextureView release
        // the SurfaceTexture.
        running = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onDetachedFromWindow() {
        // Unlike onSurfaceTextureDestroyed, this also clears playing and marks the decoder
        // released.
        super.onDetachedFromWindow();
        this.running = false;
        this.playing = false;
        // Setting running and playing to false lets the render loop exit on its next pass. The
        // decoder exists only once the surface has come.
        if (this.frameDecoder != null) {
            this.frameDecoder.released = true;
        }
    }

    public void pause() {
        // playing is cleared first, so the render loop stops drawing even when the player's pause
        // throws. In that case the method returns early and the play icon and music are left
        // untouched. With no player yet, stopInner still runs.
        playing = false;
        if (this.mdPlayer != null) {
            try {
                this.mdPlayer.pause();
            }catch (Exception e){
                return;
            }
        }
        stopInner();
    }
    /**
     * Only the first call creates the player; later calls hand the new decoder surface to it.
     * The call blocks, polling every 30 ms, until the decoder exposes its input surface.
     */
    private void start() {
        Surface surface;
        while (true) {
            // Each time a surface becomes available, frameDecoder has been rebuilt and setup() has
            // already run before this post.
            surface = this.frameDecoder.surface;
            if (surface != null) {
                break;
            }
            try {
                Thread.sleep(30);
            } catch (Exception e) {
            }
        }
        if (this.mdPlayer == null) {
            this.mdPlayer = new SimpleVideoPlayer();

            // Listeners are set before play so that the first callbacks reach them.
            setMdPlayerListener(this.mdPlayer);
            this.mdPlayer.setSurface(surface);
            this.mdPlayer.play(this.dataSource, false);
        } else {
            this.mdPlayer.setSurface(surface);
        }
    }

    public void seekTo(int millSeconds) {
        // Seeking also sets playing, so the render loop resumes drawing frames even if no player
        // exists yet.
        playing = true;
        if (this.mdPlayer != null) {
            this.mdPlayer.seekTo(millSeconds);
        }
        if(eventListener != null){
            long position = millSeconds;
            VideoTriangleListener3 listener = (VideoTriangleListener3) eventListener;
            AudioDecoder3 musicPlayer = listener.activity.audioPlayer;
            // The music player seeks only when it has a non-empty source path, and the int
            // milliseconds are widened to long.
            if (musicPlayer != null && !TextUtils.isEmpty(musicPlayer.sourcePath)) {
                listener.activity.audioPlayer.queueSeek(position);
            }
        }
    }

    /**
     * Resets only the play icon and pauses the music. It changes neither playing nor the player,
     * and does nothing while no listener is set. It is called by pause and by the error and
     * completion callbacks.
     */
    public final void stopInner() {
        if (eventListener != null) {
            VideoTriangleListener3 listener = (VideoTriangleListener3) eventListener;
            ImageView playButton =
                    ((ActivityEditVideoFile3Binding) (listener.activity).binding).ivPlay;
            playButton.setImageDrawable(ContextCompat.getDrawable(listener.activity, R.drawable.album_play));
            AudioDecoder3 musicPlayer = listener.activity.audioPlayer;
            if (musicPlayer != null) {
                musicPlayer.requestPause();
            }
        }
    }

    public void setRxPlayerEventListener(PlayerListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Returns the list created in the constructor, which is the same one the decoder applies.
     */
    public FilterList getFilterList() {
        return this.filterList;
    }
}
