/*
 * Connects the remote pancam session to a preview view. The constructor registers for session
 * events, creates an OnlinePlayer and, once the TextureView's surface exists, sends it to the
 * player as an init message. Every player command (init, viewport, pause, stop, resume) is a
 * message posted to the player's handler, and playState records what was last requested. Session
 * callbacks flow back to the host view as progress, loading and stop notifications. Without a
 * session the host is asked to exit and no player is created, so messenger stays null.
 */
package app.camera.preview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Message;
import android.view.TextureView;

import androidx.annotation.NonNull;

import app.camera.dispatch.CameraSessionManager;
import app.log.Logger2;
import app.preview.callback.OnlinePlayer;
import app.preview.callback.PreviewListener;
import com.telnevia.lib.vcam.event.CameraEventObserver;
import com.telnevia.lib.vcam.pancam.entity.TextureDisplayView;
import com.telnevia.lib.vcam.pancam.session.RemotePancamSession;

/**
 * view和model交互控制器
 */
public class PancamPreviewController implements CameraEventObserver {

    /**
     * 播放状态
     */
    public int playState = PLAY_STATE_IDLE;

    /**
     * 预览显示宿主
     */
    public PhotoPreviewView      host;
    /**
     * 显示view
     */
    public TextureView           textureView;
    /**
     * player控制器
     */
    public OnlinePlayer          messenger;
    /**
     * 上下文对象
     */
    public Context               context;
    /**
     * 监听
     */
    public PreviewListener eventListener = new PlaybackListener(this);

    /**
     * The player's listener: its play result reaches this controller's host.
     */
    public static class PlaybackListener implements PreviewListener {
        public final PancamPreviewController controller;

        public PlaybackListener(PancamPreviewController controller) {
            this.controller = controller;
        }
    }

    /**
     * Field initializers have already run here, so eventListener and surfaceListener are non-null
     * when they are wired up below.
     */
    public PancamPreviewController(Context context, PhotoPreviewView view) {
        this.context = context;
        host = view;
        textureView = view.getVideoView();
        RemotePancamSession session = CameraSessionManager.getInstance().getRemotePancamSession();
        // The early return leaves messenger null and no surface listener attached; the playback
        // methods below tolerate a null messenger.
        if (session == null) {
            view.onExitRequested();
            return;
        }
        session.registerEvent(1);
        messenger = new OnlinePlayer();
        messenger.callback = eventListener;
        // The surface goes to the player, so it is listened to once the player exists.
        if (textureView != null) {
            textureView.setSurfaceTextureListener(surfaceListener);
        }
    }

    @Override
    public void onVideoPlayingProgress(@NonNull String cameraId, double progress) {
        host.onPlaybackProgress(progress);
    }

    @Override
    public void onVideoCacheLoadingProgress(@NonNull String cameraId, int percent) {
    }

    @Override
    public void onVideoCacheLoadingStateChanged(@NonNull String cameraId, boolean isLoading) {
        //显示加载
        notifyLoading(isLoading);
    }

    @Override
    public void onVideoCachingProgress(@NonNull String cameraId, double progress) {
    }

    @Override
    public void onVideoPlayingEnd(@NonNull String cameraId) {
        // Only an active or paused player gets stop messages; the host is told the video stopped
        // in every case.
        if (playState == PLAY_STATE_PLAYING || playState == PLAY_STATE_PAUSED) {
            stopPlayback();
        }
        host.onVideoStopped();
    }

    /**
     * 纹理显示view 监听器
     */
    public TextureView.SurfaceTextureListener surfaceListener = new
                                                                         TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            OnlinePlayer player = messenger;
            TextureDisplayView displayView = new TextureDisplayView(textureView, surface);
            // Width and height travel in arg1 and arg2 and the display view in obj, so one message
            // carries the surface and its size together.
            Message message = player.handler.obtainMessage(player.initMsg, width, height);
            message.obj = displayView;
            player.handler.sendMessage(message);
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Returning false tells TextureView not to release the SurfaceTexture itself after
            // this call.
            return false;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            OnlinePlayer player = messenger;
            Handler handler = player.handler;
            // Resizes go through the same handler, so they are handled after the earlier init
            // message.
            handler.sendMessage(handler.obtainMessage(player.viewPortMsg, width, height));
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }
    };


    /**
     * 播放状态
     */
    private static final int PLAY_STATE_IDLE    = 1;
    /**
     * Playing is 0 and idle is 1; these values are only compared for equality.
     */
    private static final int PLAY_STATE_PLAYING = 0;
    private static final int PLAY_STATE_PAUSED  = 2;

    /**
     * Pause is queued before stop so the player handles them in that order; the state becomes idle
     * even when there is no player.
     */
    public final void stopPlayback() {
        if (messenger != null) {
            messenger.handler.sendEmptyMessage(messenger.pauseMsg);
            messenger.handler.sendEmptyMessage(messenger.stopMsg);
        }
        playState = PLAY_STATE_IDLE;
    }

    public final void pausePlayback() {
        if (messenger != null) {
            messenger.handler.sendEmptyMessage(messenger.pauseMsg);
        }
        // The state becomes paused even without a player, but resumePlayback still sends nothing
        // in that case.
        playState = PLAY_STATE_PAUSED;
    }



    /**
     * Resume is sent only from the paused state and only when a player exists; otherwise playState
     * is left unchanged.
     */
    public final void resumePlayback() {
        if (playState != PLAY_STATE_PAUSED) {
            //只有在暂停的状态需要调用
            return;
        }
        if (messenger == null) {
            return;
        }
        messenger.handler.sendEmptyMessage(messenger.resumeMsg);
        playState = PLAY_STATE_PLAYING;
    }



    /**
     * Forwards the loading flag to the host, skipping the call when there is no host.
     */
    public final void notifyLoading(boolean loading) {
        if (host != null) {
            host.setLoadingVisible(loading);
        }
    }


    /**
     * Registers a listener for networks with cellular transport; the callback reports the tag and
     * unregisters itself on its first callback. Nothing happens if the connectivity service is
     * unavailable.
     */
    public static void requestCellularNetwork(PancamPreviewController target, String tag) {
        Logger2.log("start02");
        ConnectivityManager connectivityManager = (ConnectivityManager) target.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            CellularNetworkCallback cellularNetworkCallback = new CellularNetworkCallback(target, tag, connectivityManager);
            connectivityManager.registerNetworkCallback(builder.build(), cellularNetworkCallback);
        }
    }



}
