/*
 * Plays a video source through a GL filter chain onto a TextureView surface. When a surface
 * becomes available, a new thread makes an EGL renderer current on it and builds a FrameDecoder
 * that reads the shared FilterList. It also posts a one-time controller setup to the UI thread,
 * which hands the decoder's input surface to the VideoDecoder's handler and loads dataSource. The
 * thread then draws and swaps one frame per pass while playing is true, until a detach or a
 * destroyed surface clears attached. pause and resume toggle the shared flags and forward the call
 * to the controller.
 */
package com.telnevia.feiyucam.widgit.filterplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import app.media.PlaybackControl;
import app.media.PlayerController;
import app.media.VideoDecoder;

import app.gl.filter.FilterList;
import filter.base.FrameSink;
import lib.render.gl.FrameDecoder;
import lib.render.gl.SurfaceRenderer;
import lib.render.gl.VideoFrameSource;

/**
 * Hosts a black container and, once the surface exists, runs a render thread that draws decoded
 * frames while the view stays attached and the surface lasts.
 */
public abstract class AbstractMdPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public Context context;

    public FrameLayout container;
    public TextureView textureView;
    public SurfaceRenderer renderer;
    /**
     * Replaced with a new decoder each time a surface becomes available, and read from both the
     * render thread and the UI thread.
     */
    public FrameDecoder player;
    public String dataSource;
    public int surfaceWidth, surfaceHeight;
    public PlaybackControl playerEventListener;
    /**
     * The constructor creates this list and every decoder reuses it, so filters set through
     * getFilterList carry over when the surface is recreated.
     */
    public FilterList filterList = null;
    public PlayerController controller;
    /**
     * Held in seconds; the render loop converts it to microseconds for each draw.
     */
    public long positionSeconds = 0;
    /**
     * Volatile because UI callbacks write these flags while the render thread polls them on every
     * pass.
     */
    public volatile boolean playing = false;
    public volatile boolean attached = true;

    public AbstractMdPlayerView(Context context) {
        this(context, null);
    }

    public AbstractMdPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.addView(container, params);

        filterList = new FilterList();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        playing = false;
        if (player != null) {
            // Flags the current decoder; the render loop itself stops through attached, which was
            // just cleared.
            player.released = true;
        }
    }

    public void pause() {
        playing = false;

        if (controller != null) {
            // Exceptions from the controller are swallowed, so the cleared flag still stops
            // rendering even if the controller fails.
            try {
                controller.pause();
            } catch (Exception ignored) {
            }
        }
    }

    public void resume() {
        playing = true;

        // play is called only when the controller reports it is stopped, so a running controller
        // is not restarted.
        if (controller != null && !controller.isPlaying()) {
            controller.play();
        }
    }

    public FilterList getFilterList() {
        return filterList;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The size is captured before the thread starts so both frame buffers match it; the
        // size-changed callback is empty, so they keep this size until the next surface.
        surfaceWidth = width;
        surfaceHeight = height;
        // Set again because an earlier destroyed surface may have cleared it, and the new loop
        // would otherwise exit at once.
        attached = true;

        new Thread(new Runnable() {
            public void run() {
                Surface outputSurface = new Surface(surfaceTexture);
                SurfaceRenderer loopRenderer = new SurfaceRenderer(outputSurface);
                // The field is overwritten for each surface; the local copy lets this loop release
                // its own renderer even after a newer loop has replaced the field.
                renderer = loopRenderer;
                // The renderer's EGL context is made current on this thread before the decoder is
                // built and set up here.
                renderer.makeCurrent();

                player = new FrameDecoder(new FrameSink(), filterList);
                player.renderBuffer = new VideoFrameSource(surfaceWidth, surfaceHeight);
                player.displayBuffer = new VideoFrameSource(surfaceWidth, surfaceHeight);
                player.setup();

                // Runs on the UI thread; the null check means later surfaces keep the existing
                // controller and its loaded source.
                post(new Runnable() {
                    public void run() {
                        if (controller == null) {
                            controller = new PlayerController();
                            controller.setPlayerListener(playerEventListener);

                            // The decoder surface is created on the render thread; wait for it
                            while (player.surface == null) {
                                try {
                                    Thread.sleep(30);
                                } catch (Exception e) {
                                }
                            }

                            Surface surface = player.surface;
                            VideoDecoder videoPlayer = controller.videoPlayer;
                            Message message = null;
                            // The message is built and sent only when the handler exists; if it is
                            // null, the decoder surface is never delivered.
                            if (videoPlayer.handler != null) {
                                message = videoPlayer.handler.obtainMessage(videoPlayer.MSG_SET_SURFACE, surface);
                            }
                            if (videoPlayer.handler != null) {
                                videoPlayer.handler.sendMessage(message);
                            }

                            // The source is loaded after the surface message is queued, and
                            // playback is then moved to position 0.
                            controller.setDataSource(dataSource);
                            controller.seekToImage(0);
                        }
                    }
                });

                // The loop ends when the view detaches, its surface is destroyed or awaitNewImage
                // throws.
                while (attached) {
                    if (playing) {
                        try {
                            player.updateFrame();
                        } catch (Exception e) {
                            break;
                        }
                        // Converts seconds to microseconds in long arithmetic, e.g. 3 becomes
                        // 3,000,000.
                        player.draw(positionSeconds * 1000 * 1000);

                        // Frames are stamped with the current wall-clock time in milliseconds.
                        renderer.setPresentationTime(System.currentTimeMillis());
                        renderer.swapBuffers();
                    } else {
                        try {
                            // While paused, the loop polls every 20 ms, so a detach or a destroyed
                            // surface ends it within about one sleep.
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                        }
                    }
                }
                // The loop has ended: its EGL context and the Surface it drew on are freed here,
                // on the thread that made them current.
                loopRenderer.release();
                outputSurface.release();
            }
        }).start();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Clearing attached ends the render loop; returning true lets the TextureView release the
        // SurfaceTexture. A new surface starts the loop again.
        attached = false;
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    public void setDataSource(String source) {
        this.dataSource = source;
    }
}
