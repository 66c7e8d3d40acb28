/*
 * Plays one url through an android.media.MediaPlayer drawn on a TextureView. startPlayLogic
 * prepares the url asynchronously, and the prepared, completion and error listeners then set
 * mCurrentState and call the changeUiTo hooks. While the video plays, a main-thread task refreshes
 * the seek bar every 300 ms. GSYVideoPlayer opens full screen by copying itself into a separate
 * full-screen player; here the same view is moved into the activity's content view and back, so
 * getCurrentPlayer never has another player to return.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import java.util.Locale;

/**
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu:gsyVideoPlayer), which no
 * registry here serves: a video view on android.media.MediaPlayer and a TextureView, with the
 * library's controls (back, start, seek bar with times, full screen, lock) and its state and UI
 * hooks that subclasses override.
 */
public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mUrl;
    protected boolean mCache;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected boolean mLockCurScreen;

    protected TextureView mTextureView;
    protected FrameLayout mThumbImageViewLayout;
    protected ImageView mBackButton;
    protected ImageView mStartButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected ViewGroup mBottomContainer;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;

    protected VideoAllCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean touchingProgress;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
                int total = mediaPlayer.getDuration();
                int current = mediaPlayer.getCurrentPosition();
                int progress = total > 0 ? (int) (current * 100L / total) : 0;
                setProgressAndTime(progress, 0, current, total);
                handler.postDelayed(this, 300);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(v -> exitWindowFullscreen());
        addView(mBackButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        mStartButton = new ImageView(context);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        mStartButton.setOnClickListener(this);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mLockScreen = new ImageView(context);
        mLockScreen.setImageResource(android.R.drawable.ic_lock_lock);
        mLockScreen.setVisibility(GONE);
        // Only flips the flag and tells the listener, so the icon stays the same and the controls
        // stay shown. The library instead swaps the lock icon and hides the controls while the
        // screen is locked.
        mLockScreen.setOnClickListener(v -> {
            mLockCurScreen = !mLockCurScreen;
            if (mLockClickListener != null) {
                mLockClickListener.onClick(v, mLockCurScreen);
            }
        });
        addView(mLockScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.START));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        mProgressBar = new SeekBar(context);
        mProgressBar.setOnSeekBarChangeListener(this);
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        bottom.addView(mCurrentTimeTextView);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mTotalTimeTextView);
        bottom.addView(mFullscreenButton);
        mBottomContainer = bottom;
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mTextureView.setOnClickListener(this);
    }

    /**
     * Only stores the url and the cache flag. The title is ignored and mCache is never read, so no
     * title is shown and nothing is cached. The library shows the title and, when cacheWithPlay is
     * true, caches the video while it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCache = cacheWithPlay;
        mCurrentState = CURRENT_STATE_NORMAL;
        changeUiToNormal();
        return true;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setLockClickListener(LockClickListener lockClickListener) {
        mLockClickListener = lockClickListener;
    }

    public void setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    /** Prepares the url and plays it once prepared. */
    public void startPlayLogic() {
        releasePlayer();
        GSYVideoManager.instance().setCurrentPlayer(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            mCurrentState = CURRENT_STATE_PLAYING;
            changeUiToPlayingShow();
            handler.post(progressTask);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPrepared(mUrl);
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
            changeUiToCompleteShow();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onAutoComplete(mUrl);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mCurrentState = CURRENT_STATE_ERROR;
            changeUiToError();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl);
            }
            return true;
        });
        try {
            mediaPlayer.setDataSource(mUrl);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            mCurrentState = CURRENT_STATE_PREPAREING;
            changeUiToPreparingShow();
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            mCurrentState = CURRENT_STATE_ERROR;
            changeUiToError();
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onPlayError(mUrl);
            }
        }
    }

    public void onVideoPause() {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            mCurrentState = CURRENT_STATE_PAUSE;
            changeUiToPauseShow();
        }
    }

    /**
     * The seek argument is ignored, so playback goes on from wherever MediaPlayer paused. The
     * library, given true, seeks back to the position it saved on pause.
     */
    public void onVideoResume(boolean seek) {
        if (mediaPlayer != null && mCurrentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            mCurrentState = CURRENT_STATE_PLAYING;
            changeUiToPlayingShow();
            handler.post(progressTask);
        }
    }

    public void release() {
        releasePlayer();
        mCurrentState = CURRENT_STATE_NORMAL;
        changeUiToNormal();
    }

    private void releasePlayer() {
        handler.removeCallbacks(progressTask);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else if (mUrl != null) {
            startPlayLogic();
        }
    }

    /** Shows the player over the whole activity window; returns it (the same view here). */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, so neither bar is hidden; the library hides
        // them when asked.
        Activity activity = findActivity(context);
        if (mIfCurrentIsFullscreen || activity == null || !(getParent() instanceof ViewGroup)) {
            return this;
        }
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIfCurrentIsFullscreen = true;
        mLockScreen.setVisibility(mNeedLockFull ? VISIBLE : GONE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onEnterFullscreen(mUrl);
        }
        return this;
    }

    /** Puts the player back where it was before full screen; false when it was not full screen. */
    public boolean exitWindowFullscreen() {
        if (!mIfCurrentIsFullscreen || normalParent == null) {
            return false;
        }
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        normalParent = null;
        mIfCurrentIsFullscreen = false;
        mLockScreen.setVisibility(GONE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl);
        }
        return true;
    }

    /** Follows a rotation: landscape opens full screen, portrait leaves it. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils,
                                       boolean hideActionBar, boolean hideStatusBar) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, hideActionBar, hideStatusBar);
        } else {
            exitWindowFullscreen();
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        if (!touchingProgress) {
            mProgressBar.setProgress(progress);
        }
        mProgressBar.setSecondaryProgress(secProgress);
        mCurrentTimeTextView.setText(stringForTime(currentTime));
        mTotalTimeTextView.setText(stringForTime(totalTime));
    }

    private static String stringForTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void changeUiToNormal() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToPlayingShow() {
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_pause);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToPauseShow() {
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
        setViewShowState(mBottomContainer, VISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        mStartButton.setImageResource(android.R.drawable.ic_media_play);
    }

    protected void changeUiToPlayingBufferingShow() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    /** Back to the state before playing. */
    protected void backToNormal() {
        releasePlayer();
        mCurrentState = CURRENT_STATE_NORMAL;
        changeUiToNormal();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        touchingProgress = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        touchingProgress = false;
        if (mediaPlayer != null && (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE)) {
            mediaPlayer.seekTo((int) ((long) mediaPlayer.getDuration() * seekBar.getProgress() / 100));
        }
    }
}
