/*
 * Stand-in for RxFFmpeg's SystemMediaPlayer (com.github.microshow:RxFFmpeg, not served): Android's
 * MediaPlayer with prepared/completion/error listeners and a time update every period ms while
 * it plays.
 */
package io.microshow.rxffmpeg.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

public class SystemMediaPlayer implements IMediaPlayer {
    protected MediaPlayer mMediaPlayer = new MediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int period = 1000;
    private OnTimeUpdateListener timeUpdateListener;
    private OnErrorListener errorListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (isPlaying()) {
                if (timeUpdateListener != null) {
                    timeUpdateListener.onTimeUpdate(SystemMediaPlayer.this, mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                }
                handler.postDelayed(this, period);
            }
        }
    };

    public SystemMediaPlayer() {
        mMediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            startTicks();
        });
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setTextureView(TextureView textureView) {
    }

    public void setSurface(Surface surface) {
        mMediaPlayer.setSurface(surface);
    }

    public void play(String path, boolean isLooping) {
        mMediaPlayer.reset();
        setDataSource(path);
        setLooping(isLooping);
        prepare();
    }

    public void setDataSource(String path) {
        try {
            mMediaPlayer.setDataSource(path);
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onError(this, -1, e.getMessage());
            }
        }
    }

    public void setLooping(boolean looping) {
        mMediaPlayer.setLooping(looping);
    }

    public void prepare() {
        mMediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public void pause() {
        mMediaPlayer.pause();
    }

    public void resume() {
        mMediaPlayer.start();
        startTicks();
    }

    public void seekTo(int ms) {
        mMediaPlayer.seekTo(ms);
    }

    public void release() {
        handler.removeCallbacks(tick);
        mMediaPlayer.release();
    }

    private void startTicks() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mMediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            startTicks();
            listener.onPrepared(this);
        });
    }

    public void setOnCompleteListener(final OnCompletionListener listener) {
        mMediaPlayer.setOnCompletionListener(mp -> listener.onCompletion(this));
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        this.errorListener = listener;
        mMediaPlayer.setOnErrorListener((mp, what, extra) -> {
            listener.onError(this, what, String.valueOf(extra));
            return true;
        });
    }

    public void setOnTimeUpdateListener(OnTimeUpdateListener listener) {
        this.timeUpdateListener = listener;
    }
}
