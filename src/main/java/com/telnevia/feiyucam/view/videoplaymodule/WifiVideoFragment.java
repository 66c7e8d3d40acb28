/*
 * Plays one camera file from the WiFi camera session onto a TextureView, with a play/pause button,
 * a seek bar with elapsed and total time, and a loading wheel. initData registers with EventBus
 * and the SDK observer, takes the first connected camera's session and creates a VideoPlayback
 * from it; surfaceListener then initializes that playback once the texture exists and stops and
 * releases it when the texture goes away. playState (0 playing, 1 stopped, 2 paused) is the shared
 * state that clicks, lifecycle callbacks, SDK callbacks and EventBus messages all read and write,
 * and the button icon and wheel are changed alongside it. Tapping the video toggles the controls,
 * and PlaybackHandler hides them again after a delay.
 */
package com.telnevia.feiyucam.view.videoplaymodule;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnevia.feiyucam.R;
import com.telnevia.feiyucam.model.MessageEvent;
import com.telnevia.feiyucam.view.base.BaseFragment;
import com.telnevia.lib.vcam.VCamSDK;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.entity.TextureDisplayView;
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;
import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import app.base.WebBase;
import app.camera.download.PlaybackStateListener;
import app.camera.download.VideoPlayCallback;
import app.crash.FormatUtils;
import app.log.Logger2;
import app.events.dispatch.ObserveOn;
import app.events.dispatch.ThreadMode2;
import app.util.AppUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WiFi 相机视频播放
 */
public class WifiVideoFragment extends BaseFragment implements VideoPlayCallback, CameraEventObserver {
    public static final String CLASS_TAG = WifiVideoFragment.class.getName();
    public FileInfo fileInfo;

    public static WifiVideoFragment instance;

    public boolean controlsVisible = true; //操作按钮是否显示
    /**
     * When false, onVideoPlayingProgress leaves the seek bar and elapsed-time text untouched.
     */
    public boolean progressEnabled = true; //进度条自动更新

    //播放状态 0 表示正在播放  1表示当前播放停止  2表示当前播放暂停
    public int playState = 1;

    /**
     * Reset to 0 when playback reaches its end while playing or paused.
     */
    public int replayCount = 0;

    //回调处理
    public PlaybackStateListener controlsListener;
    /**
     * Created in initData; carries the delayed hide-controls message, and onDestroy clears its
     * queue.
     */
    public PlaybackHandler handler;


    /**
     * Session of the first connected camera, taken once in initData; videoPlayback is created from
     * it.
     */
    public RemotePancamSession pancamSession;
    public VideoPlayback videoPlayback;

    @BindView(R.id.tv_show_video_data)
    public TextureView tvShowVideoData;
    @BindView(R.id.iv_but_start_stop_video)
    public ImageView ivButStartStopVideo;
    @BindView(R.id.ll_play_video_progress)
    public LinearLayout llPlayVideoProgress;
    @BindView(R.id.tv_play_video_progress)
    public TextView tvPlayVideoProgress;
    @BindView(R.id.sb_play_video_progress)
    public SeekBar sbPlayVideoProgress;
    @BindView(R.id.tv_play_video_size)
    public TextView tvPlayVideoSize;
    @BindView(R.id.progressWheel)
    public ProgressWheel progressWheel;
    @BindView(R.id.texture_ll)
    public RelativeLayout textureLl;

    @Override
    public WebBase createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album2;
    }

    public WifiVideoFragment() {
    }

    /**
     * Holds the file handed to play() when the button is pressed in the stopped state; the
     * no-argument constructor leaves it unset.
     */
    @SuppressLint("ValidFragment")
    public WifiVideoFragment(FileInfo fileInfo) {
        this.fileInfo = fileInfo;

    }


    /**
     * Ties the playback's lifetime to the texture: it is initialized when the surface appears and
     * released when the surface is destroyed.
     */
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // Binds playback to this texture at the size it has right now; later size changes go
            // through setViewPort.
            videoPlayback.initialize(new TextureDisplayView(tvShowVideoData, surface), width, height);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // A size change can arrive before initialize has run, so the viewport is only set on
            // an initialized playback.
            if (videoPlayback != null && videoPlayback.isInitialized()) {
                videoPlayback.setViewPort(0, 0, width, height);
            }
        }

        // Stops and releases playback and resets every control to the stopped state, so the next
        // button press takes the start branch and calls play again. Returning false tells
        // TextureView not to release the SurfaceTexture itself.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            videoPlayback.stop();
            videoPlayback.release();
            tvPlayVideoSize.setText("00:00");
            tvPlayVideoProgress.setText("00:00");
            sbPlayVideoProgress.setProgress(0);
            playState = 1;
            ivButStartStopVideo.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            setLoading(false);
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoPlayingEnd(@NonNull String cameraId) {
        // Only acts when playing or paused, so an end event that arrives after a stop does not run
        // stopPlayback a second time.
        if (playState == 0 || playState == 2) {
            stopPlayback();
            replayCount = 0;
        }
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoPlayingProgress(@NonNull String cameraId, double currentProgress) {
        // Ignores progress ticks unless the playback reports PLAYING, for example late ticks that
        // arrive after a pause.
        if (videoPlayback.getState() != VideoPlayback.State.PLAYING) {
            return;
        }

        if (progressEnabled) {
            // Truncates toward zero, e.g. 12.9 becomes 12; the seek bar max is set from
            // getLength() in the play callback, so both are in the same unit.
            int currentPosition = new Double(currentProgress).intValue();
            sbPlayVideoProgress.setProgress(currentPosition);
            tvPlayVideoProgress.setText(FormatUtils.formatDuration(currentPosition));
        }
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoCachingProgress(@NonNull String cameraId, double progress) {
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoCacheLoadingProgress(@NonNull String cameraId, int progress) {
        // Writes the number into the wheel as text; setLoading(true) resets it to "0".
        progressWheel.setText(progress + "");
    }

    @Override
    @ObserveOn(ThreadMode2.MAIN)
    public void onVideoCacheLoadingStateChanged(@NonNull String cameraId, boolean isLoading) {
        setLoading(isLoading);
    }

    @Override
    public void onUrlLoaded(String url) {
    }

    @Override
    public void initData() {
        // EventBus throws if the same subscriber is registered twice, so this guards a repeated
        // initData.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this); //注册eventbus
        }
        VCamSDK.getInstance().registerObserver(this);
        handler = new PlaybackHandler(this);
        // Mode 1 makes the video area full width at 16:9; see applyLayoutMode.
        applyLayoutMode(1); //设置全屏模式 和竖屏模式
        tvShowVideoData.setSurfaceTextureListener(surfaceListener);
        // Expects a camera to be connected already; the session is taken from the first one found.
        pancamSession = VCamSDK.getInstance().getCameraManager().getFirstConnectedCamera().getPancamSession();
        pancamSession.registerEvent(1);
        videoPlayback = pancamSession.createVideoPlayback(VideoPlayback.class);

        //seek bar监听器
        sbPlayVideoProgress.setOnSeekBarChangeListener(new ProgressSeekListener(this));

        // Starts in the stopped look: no wheel, play icon shown.
        progressWheel.setVisibility(View.GONE);
        ivButStartStopVideo.setVisibility(View.VISIBLE);
        ivButStartStopVideo.setImageResource(R.drawable.ic_play_arrow_white_36dp); //设置按钮图片


    }

    public void initView() {

    }

    @Override
    public void onPageFinished() {
        // Closes the hosting activity.
        getActivity().finish();
    }

    @OnClick({R.id.iv_but_start_stop_video, R.id.tv_show_video_data})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_show_video_data:
                // Tapping the video flips the controls; each time they become visible, pending
                // messages are cleared and a hide is scheduled 2000 ms later, so repeated taps
                // restart the countdown. The clear also drops any other pending message on this
                // handler.
                controlsVisible = !controlsVisible;
                int visibility_ = controlsVisible ? View.VISIBLE : View.GONE;
                setControlsVisibility(visibility_);
                controlsListener.onSeek(visibility_);
                if (controlsVisible) {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(PlaybackHandler.MSG_HIDE_CONTROL, 2 * 1000);
                }
                break;
            case R.id.iv_but_start_stop_video:
                if (playState == 0) { //播放状态
                    pausePlayback();
                } else if (playState == 1) { //停止状态 开始播放
                    // State and icon switch to playing before play() reports back, so a tap made
                    // while loading goes to the pause branch.
                    setLoading(true);
                    Logger2.log("start");
                    playState = 0;
                    ivButStartStopVideo.setImageResource(R.drawable.ic_pause_white_36dp);
                    // Result 1 means playback started: the length sets the seek bar max and the
                    // total-time text. Any other result shows a toast and puts the UI back into
                    // the stopped state.
                    videoPlayback.play(fileInfo, false, true, result -> {
                        Logger2.log("start result " + result);
                        switch (result) {
                            case 1:
                                // The length is cast to int so it matches the int progress values
                                // written in onVideoPlayingProgress.
                                int duration = (int) videoPlayback.getLength();
                                String totalTime = FormatUtils.formatDuration(duration);
                                tvPlayVideoSize.setText(totalTime);
                                sbPlayVideoProgress.setMax(duration);
                                break;
                            default:
                                AppUtils.showToast("播放失败:" + result);
                                setLoading(false);
                                playState = 1;
                                ivButStartStopVideo.setImageResource(R.drawable.ic_play_arrow_white_36dp);
                                break;
                        }
                    });
                } else if (playState == 2) { //暂停状态
                    resumePlayback();
                }
                break;
        }
    }

    /**
     * 暂停playback
     */
    public final void pausePlayback() {
        // Pauses without checking the current state and always ends in state 2 with the wheel
        // hidden.
        Logger2.log("pause 1");
        videoPlayback.pause();
        Logger2.log("pause 2");
        ivButStartStopVideo.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        playState = 2;
        setLoading(false);
    }

    /**
     * 恢复播放
     */
    public final void resumePlayback() {
        // Only resumes from paused. If resume() returns false, the state stays 2, so a later tap
        // or onResume tries again.
        if (playState != 2) {
            return;
        }
        if (!videoPlayback.resume()) {
            return;
        }
        playState = 0;
        ivButStartStopVideo.setImageResource(R.drawable.ic_pause_white_36dp);
    }

    /**
     * 停止播放
     */
    public final void stopPlayback() {
        // Stops without releasing, unlike the surface-destroyed path, and keeps the total-time
        // text; only the elapsed time and seek bar are reset.
        Logger2.log("stop 1");
        videoPlayback.stop();
        Logger2.log("stop 2");
        tvPlayVideoProgress.setText("00:00");
        sbPlayVideoProgress.setProgress(0);
        ivButStartStopVideo.setImageResource(R.drawable.ic_play_arrow_white_36dp);
        playState = 1;
        setLoading(false);
    }

    /**
     * Sets the wheel's spinning and progress fields directly, then calls postInvalidate so it
     * redraws. Hiding also sets progress back to 0 for the next load.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.setText("0"); //进度显示 一开始为0
            progressWheel.mSpinning = true;
            progressWheel.postInvalidate();
        } else {
            progressWheel.mSpinning = false;
            progressWheel.mProgress = 0.0f;
            progressWheel.postInvalidate();
            progressWheel.setVisibility(View.GONE);
        }
    }

    public void setControlsVisibility(int visibility) { //设置播放按钮visibility 和进度条visibility
        ivButStartStopVideo.setVisibility(visibility);
        llPlayVideoProgress.setVisibility(visibility);
    }


    /**
     * Mode 1 sizes the video area to screen width by width*9/16, e.g. 1080 wide gives 607 high
     * (607.5 truncated). Any other mode fills the parent. Both are centered.
     */
    public void applyLayoutMode(int mode) {
        RelativeLayout.LayoutParams params = null;
        switch (mode) {
            case 1:
                int playerWidth = AppUtils.screenWidth;
                int playerHeight = (int) (playerWidth * 9.0 / 16.0);
                params = new RelativeLayout.LayoutParams(playerWidth, playerHeight);
                break;
            default:
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                break;
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textureLl.setLayoutParams(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // A stop-camera action stops and releases playback only if it is playing or paused. Then
        // type 0 is forwarded as onStop and type 1 as onPause; other types are not forwarded.
        if ("com.feiyu.vcam.actions_stop_camera".equals(messageEvent.action)) {
            if (playState == 0 || playState == 2) { //正在播放或者暂停状态
                videoPlayback.stop();  //播放停止
                videoPlayback.release(); //释放资源
                playState = 1;
                ivButStartStopVideo.setImageResource(R.drawable.ic_play_arrow_white_36dp);
            }
            if (messageEvent.type == 0) {
                controlsListener.onStop();
            } else if (messageEvent.type == 1) {
                controlsListener.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the listener again when the texture is already available on return.
        if (tvShowVideoData != null && tvShowVideoData.isAvailable()) {
            tvShowVideoData.setSurfaceTextureListener(surfaceListener); //重新设置监听器
        }
        // resumePlayback does nothing unless the state is paused. It resumes both a pause made by
        // onPause and a pause the user made.
        resumePlayback();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only pauses if playback is running, so a stopped player stays stopped.
        if (playState == 0) {
            pausePlayback(); //fragment 暂停时 播放暂停
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback, drops pending handler messages, and unregisters from the SDK and
        // EventBus, so no more callbacks reach this fragment.
        stopPlayback();
        handler.removeCallbacksAndMessages(null);
        VCamSDK.getInstance().unregisterObserver(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Bound to the looper of the thread that constructs it in initData. Its messages act on the
     * enclosing fragment.
     */
    public class PlaybackHandler extends Handler {
        private static final int MSG_HIDE_CONTROL = 1001;
        private static final int MSG_STOP = 3001; //停止播放
        private WeakReference<WifiVideoFragment> activity;

        public PlaybackHandler(WifiVideoFragment fragment) {
            activity = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Works on the enclosing fragment instance, not on the weak reference.
            WifiVideoFragment wifiVideoFragment = WifiVideoFragment.this;
            switch (msg.what) {
                case MSG_HIDE_CONTROL: //隐藏控制按钮
                    // Hiding also resets controlsVisible, so the next tap on the video shows the
                    // controls again.
                    wifiVideoFragment.controlsVisible = false;
                    wifiVideoFragment.setControlsVisibility(View.GONE);
                    wifiVideoFragment.controlsListener.onSeek(View.GONE);
                    break;
                case MSG_STOP: //停止播放
                    wifiVideoFragment.stopPlayback();
                    break;
            }
        }
    }

}
