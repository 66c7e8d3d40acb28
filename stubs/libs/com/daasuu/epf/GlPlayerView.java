package com.daasuu.epf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Stand-in for the filter player view of ExoPlayerFilter (com.daasuu:ExoPlayerFilter), which no
 * registry here serves: a black container whose TextureView shows a MediaPlayer's frames. The
 * library draws them through its GL filter chain; here, with no GL, frames go to the surface as
 * they are. Only the members PlayerActivity uses.
 */
public class GlPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    public Context context;
    public FrameLayout container;
    public TextureView textureView;
    public MediaPlayer mediaPlayer;
    public String dataSource;
    /** False once the view is gone: the render side stops. */
    public volatile boolean attached = true;
    public final Decoder decoder = new Decoder();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The frame side of the player; released stops it. */
    public static class Decoder {
        public volatile boolean released;
    }

    public GlPlayerView(Context context) {
        this(context, null);
    }

    public GlPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /** Opens the data source on the new surface; playback starts with the player's start(). */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setSurface(new Surface(surfaceTexture));
        try {
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
