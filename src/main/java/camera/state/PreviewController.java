/*
 * Runs a remote camera's live preview from a dedicated "PREVIEW" handler thread, with UI events
 * delivered through a second handler. Playback commands (mode switch, initialize and start, start,
 * stop, restart) are posted to that thread as numbered messages. messageHandler delivers size
 * changes, start and stop notices and an open-timeout popup to listener and view.
 * attachTextureView must run first: it takes the session objects from CameraSessionManager,
 * creates a no-render playback whose decoded frames go to TorlaVexImpl, and hooks the TextureView
 * so that a ready surface triggers the mode switch and then the start. Each start arms a 5 s
 * timeout (3001) that a start result cancels, replacing it with an onStart notice (4001) 500 ms
 * later.
 */
package camera.state;

import app.config.AppConfig;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.telnevia.feiyucam.utils.BetaHelper;
import com.telnevia.feiyucam.view.cameramodule.dialog.OpenPreviewFailedPopView;
import com.telnevia.feiyucam.widgit.grid.GridLineView;
import com.telnevia.jni.torlavex.TorlaVexImpl;
import com.telnevia.lib.vcam.callback.SimpleOperateCallback;
import com.telnevia.lib.vcam.control.CameraController;
import com.telnevia.lib.vcam.control.CameraState;
import com.telnevia.lib.vcam.control.PropertyClient;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.telnevia.lib.vcam.pancam.decoder.OnFrameChangedListener;
import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.TextureDisplayView;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;
import com.telnevia.lib.vcam.pancam.playback.GLRenderPreviewPlayback;
import com.telnevia.lib.vcam.pancam.playback.NoRenderPreviewPlayback;
import com.telnevia.lib.vcam.pancam.playback.PreviewPlayback;
import com.telnevia.lib.vcam.reliant.StreamParams;
import com.telnevia.lib.vcam.reliant.entity.H264StreamParam;
import com.telnevia.lib.vcam.reliant.entity.JPEGStreamParam;
import com.google.gson.Gson;

import app.util2.AppUtils;
import app.log.Logger2;
import app.widget.control.CameraControlListener;
import app.camera.dispatch.CameraSessionManager;
import app.camera.controller.CloseListener;
import app.crash.ToastUtils;

import java.util.concurrent.TimeUnit;

public class PreviewController implements PreviewHost {

    /**
     * Reads the requested mode switch from the launching intent (defaults: no switch, mode 0) and
     * starts the preview thread. requestStart, requestStop and the surface callbacks all post to
     * the handler built here.
     */
    public PreviewController(Activity activity) {

        needChangeMode = activity.getIntent().getBooleanExtra("preview_need_change", false);
        previewMode = activity.getIntent().getIntExtra("preview_current_model", 0);

        context = activity;
        previewThread = new HandlerThread("PREVIEW");
        previewThread.start();
        previewHandler = new Handler(previewThread.getLooper(), new PreviewMessageHandler());
    }

    /**
     * Start Playback
     *
     * @param callback Result callback
     */
    public void requestStart(OperationCallback callback) {

        // A null callback is dropped without queuing anything. A non-null one reaches case 103,
        // which hands it to startPlayback.
        if (callback != null) {
            Message message = previewHandler.obtainMessage();
            message.what = 103;
            message.obj = callback;
            previewHandler.sendMessage(message);
        }
    }

    /**
     * Set in onStop, cleared in onResume, which then restarts the preview.
     */
    public boolean paused;

    public void stopPreview() {
        // A no-op callback is passed because requestStop ignores null callbacks, and the stop
        // would never be queued.
        requestStop(success -> { });
    }

    /**
     * Stop playback
     *
     * @param callback Callback result
     */
    public void requestStop(StopCallback callback) {

        // Null is ignored here as well. Case 104 reports false when nothing was streaming.
        if (callback != null) {
            Message message = previewHandler.obtainMessage();
            message.what = 104;
            message.obj = callback;
            previewHandler.sendMessage(message);
        }
    }

    /**
     * Attach TextureView
     *
     * @param textureView Needs to be a TextureView object
     */
    public void attachTextureView(@NonNull Object textureView) {

        // The cast requires a real TextureView; any other object throws before any field changes.
        this.textureView = (TextureView) textureView;

        cameraManager = CameraSessionManager.getInstance();
        // When the manager is not started, only the view is stored. No surface listener is
        // installed, so preview never starts from this attach.
        if (!cameraManager.isStarted()) {
            return;
        }

        // No remote session available
        if (cameraManager.getRemoteCameraSession() == null || cameraManager.getRemotePancamSession() == null) {
            // Without both remote sessions the manager is stopped, and playback and the
            // controllers keep their previous values.
            cameraManager.stop();
            return;
        }

        // These references are captured once per attach and used by cases 101 and 102 and by
        // buildStreamParams.
        cameraState = cameraManager.getRemoteCameraSession().getCameraState();
        cameraController = cameraManager.getRemoteCameraSession().getCameraController();
        propertyClient = cameraManager.getRemoteCameraSession().getPropertyClient();



        // The listener consumes only decoded frames. Each one updates TorlaVexImpl's image size
        // and forwards the frame when it is a byte array; raw video and audio frames are ignored.
        playback = cameraManager.getRemotePancamSession().createPreviewPlayback(NoRenderPreviewPlayback.class);
        if (playback instanceof NoRenderPreviewPlayback) {
            ((NoRenderPreviewPlayback) playback).setOnFrameChangedListener(new OnFrameChangedListener() {
                @Override
                public void onVideoFrame(VideoFormat format, FrameBuffer frameBuffer) {

                }

                @Override
                public void onDecodedVideoFrame(VideoFormat format, Object frame) {

                    if (format != null) {
                        TorlaVexImpl.getInstance().setImageSize(format.getVideoW(), format.getVideoH());
                        if (frame instanceof byte[]) {
                            TorlaVexImpl.getInstance().sendFrameBuffer((byte[]) frame);
                        }
                    }
                }

                @Override
                public void onAudioFrame(AudioFormat format, FrameBuffer frameBuffer) {

                }
            });
        }

        this.textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

                surfaceTexture = surface;
                surfaceWidth = width;
                surfaceHeight = height;

                // Both messages go to the same looper, so the mode switch (101) runs before
                // initialization (102) reads the stream info in buildStreamParams.
                if (previewHandler != null) {
                    previewHandler.sendEmptyMessage(101);
                    previewHandler.sendEmptyMessage(102);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                surfaceWidth = width;
                surfaceHeight = height;

                // The viewport is applied only once playback is initialized; failures are logged
                // rather than thrown into the UI callback.
                if (playback != null && playback.isInitialized()) {
                    try {
                        playback.setViewPort(0, 0, width, height);
                    } catch (Exception e) {
                        AppUtils.formatException("xxx   setViewPort = ", e);
                    }
                }
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

                // Playback is torn down on the preview thread, which then releases the surface, so
                // the TextureView is told not to release it.
                previewHandler.post(() -> {
                    releasePlayback();
                    surface.release();
                });
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });
    }

    public Context context;
    public final String TAG = PreviewController.class.getName();

    public SurfaceTexture surfaceTexture;

    /**
     * Preview render enabled
     */
    public boolean renderEnabled = false;

    /**
     * renderEnabled is passed to playback.start only by case 102; every other start path passes
     * false.
     */
    public boolean pendingStart = false;
    public int previewMode = 0;

    public boolean needChangeMode = false;

    public long startTime = 0;

    /**
     * Handles preview commands on the preview thread
     */
    public class PreviewMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                // switch the camera's preview mode
                case 101:

                    // Acts only when the intent asked for a switch. Requested modes 0 and 4 map to
                    // camera mode 1, 3 maps to 4, and 1, 2 and 5 map to 2; any other value does
                    // nothing.
                    if (needChangeMode) {
                        switch (previewMode) {
                            case 0:
                            case 4:
                                cameraController.changePreviewMode(1);
                                break;
                            // When not recording, mode 2 also enables slow motion and re-applies
                            // the current video size. Control then falls into case 1, which issues
                            // mode 2 again and, when not recording, re-applies the size a second
                            // time.
                            case 2:// Slow motion recording
                                if (cameraState.isMovieRecording()) {
                                    cameraController.changePreviewMode(2);
                                } else {
                                    cameraController.changePreviewMode(2);
                                    if (!propertyClient.isSlowMotionEnabled()) {
                                        propertyClient.setSlowMotionEnabled(true);
                                    }
                                    String ss = propertyClient.getCurrentVideoSize();
                                    // TextUtils.isEmpty treats null as empty, so a missing size
                                    // skips setVideoSize.
                                    if (!TextUtils.isEmpty(ss)) {
                                        propertyClient.setVideoSize(ss);
                                    }
                                }
                                // falls through
                            case 1:
                                if (!cameraState.isMovieRecording()) {
                                    cameraController.changePreviewMode(2);
                                    String ss = propertyClient.getCurrentVideoSize();
                                    if (!TextUtils.isEmpty(ss)) {
                                        propertyClient.setVideoSize(ss);
                                    }
                                } else {
                                    cameraController.changePreviewMode(2);
                                }
                                break;
                            case 3:
                                cameraController.changePreviewMode(4);
                                break;
                            case 5:
                                cameraController.changePreviewMode(2);
                                break;
                        }
                    }


                    break;
                // initialize playback
                case 102:
                    // Returning false here leaves the camera without a start attempt and without
                    // the open timeout.
                    if (!cameraManager.isStarted()) {
                        return false;
                    }

                    cameraController.getCurrentPreviewMode();
                    cameraManager.sdk.getCameraConfig().setPreviewCacheParam(0, 0);
                    final StreamParams streamParams = buildStreamParams();
                    // Publishes the chosen stream size to the UI listener and TorlaVexImpl before
                    // playback is initialized.
                    updatePreviewSize(streamParams.getWidth(), streamParams.getHeight());
                    // A playback that is already initialized counts as result 1 and skips
                    // initialize; otherwise initialize's return value decides.
                    int initResult = playback.isInitialized() ? 1 : 2;
                    if (!playback.isInitialized()) {
                        // The output codec is set only before the first initialize. Its values are
                        // the same codec numbers that buildStreamParams checks.
                        if (playback instanceof NoRenderPreviewPlayback) {
                            ((NoRenderPreviewPlayback) playback).setOutputCodec(64, 41);
                        }
                        initResult = playback.initialize(new TextureDisplayView(textureView, surfaceTexture), surfaceWidth, surfaceHeight);
                    }
                    // Any result other than 1 only shows a toast with the code; nothing retries.
                    if (initResult == 1) {

                        if(playback instanceof GLRenderPreviewPlayback){
                            ((GLRenderPreviewPlayback) playback).setSurface(1);
                        }

                        // An unsupported preview returns before the timeout is armed, so no
                        // failure popup follows.
                        if (!propertyClient.isPreviewSupported()) {
                            return false;
                        }

                        // The timeout is armed before the reachability check, so a failed ping
                        // leaves it pending and the failure popup appears 5 s later.
                        messageHandler.sendEmptyMessageDelayed(3001, 5000L);

                        boolean p = false;
                        try {
                            Logger2.log("ping -0");

                            // Pings the configured camera address once. From API 26 the wait is
                            // capped at 1 s and a hung process is destroyed; older APIs block
                            // until ping exits. Either failure starts a cellular probe and
                            // abandons the start.
                            Process process = Runtime.getRuntime().exec("ping -c 1 " + AppConfig.getInstance().cameraAddress);
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                p = process.waitFor(1000, TimeUnit.MILLISECONDS);
                                Logger2.log("ping -1 waitFor p = " + p + " ");

                                if (!p) {
                                    process.destroy();
                                }
                                // The short-circuit skips exitValue when the process did not
                                // finish, since exitValue throws on a running process.
                                if (!p || process.exitValue() != 0) {
                                    checkCellularNetwork();
                                    return false;
                                }
                            }else {
                                int status = process.waitFor();
                                Logger2.log("ping -1 waitFor p = " + status + " ");
                                if (status != 0) {
                                    checkCellularNetwork();
                                    return false;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // Exceptions from exec or waitFor are swallowed, so a ping that cannot run
                        // still lets the start proceed.
                        Logger2.log("ping -1");

                        try {
                            // onPreviewFailed handles every result, success included.
                            playback.start(streamParams, renderEnabled, new SimpleOperateCallback() {
                                @Override
                                public void onResult(int result) {

                                    onPreviewFailed(result);
                                }
                            });
                        } catch (Exception e) {
                            AppUtils.formatException("onResult: 1-Exception = ", e);
                        }
                    } else {
                        ToastUtils.showToast("failed code=" + initResult);
                    }
                    break;
                case 103:
                    // A callback object comes from requestStart. Any other message starts a
                    // non-streaming playback with PreviewStartCallback, which clears the timeout
                    // and schedules onStart.
                    if (msg.obj instanceof OperationCallback) {
                        startPlayback((OperationCallback) msg.obj);
                    } else {
                        if (playback != null && !playback.isStreaming()) {
                            StreamParams ssp = buildStreamParams();
                            updatePreviewSize(ssp.getWidth(), ssp.getHeight());
                            messageHandler.sendEmptyMessageDelayed(3001, 5000L);
                            try {
                                playback.start(ssp, false, new PreviewStartCallback(PreviewController.this));
                            } catch (Exception e) {
                                AppUtils.reportError(String.format("%s_%s","start2",e.getMessage()),BetaHelper.instance);
                            }
                        }
                    }
                    break;
                case 104:
                    // The listener's onStop is queued before stop runs, so it fires even if stop
                    // fails or throws.
                    if (msg.obj instanceof StopCallback) {
                        StopCallback cb = (StopCallback) msg.obj;
                        boolean stopRet = false;
                        if (playback != null && playback.isStreaming()) {
                            try {
                                messageHandler.sendEmptyMessage(4002);
                                stopRet = playback.stop();
                            } catch (Exception e) {
                                AppUtils.reportError(String.format("%s_%s","start1",e.getMessage()),BetaHelper.instance);
                                stopRet = false;
                            }
                        }
                        // The callback runs on the preview thread, not the UI thread.
                        cb.onComplete(stopRet);
                    }
                    break;
                case 105:

                    // Restarts only when a stream was running and stop returned true. Otherwise
                    // the callback is never called, and exceptions from stop propagate out of the
                    // handler.
                    if (msg.obj instanceof OperationCallback) {
                        OperationCallback callback = (OperationCallback) msg.obj;
                        boolean stop = false;
                        if (playback != null && playback.isStreaming()) {
                            messageHandler.sendEmptyMessage(4002);
                            stop = playback.stop();

                            if (stop) {
                                startPlayback(callback);
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * start
     *
     * @param cb Callback result
     */
    public final void startPlayback(OperationCallback cb) {

        // Also reached from cases 103 and 105 on the preview thread. When playback is missing or
        // already streaming, cb is never invoked.
        if (playback == null || playback.isStreaming()) {
            return;
        }

        final StreamParams streamParams = buildStreamParams();
        updatePreviewSize(streamParams.getWidth(), streamParams.getHeight());
        messageHandler.sendEmptyMessageDelayed(3001, 5000L);
        try {
            // Render is disabled on this path. The result cancels the timeout and schedules
            // onStart whatever the outcome; only result 1 counts as success. If start throws, cb
            // is not called and the timeout stays armed.
            playback.start(streamParams, false, new SimpleOperateCallback() {
                @Override
                public void onResult(int result) {

                    messageHandler.removeMessages(3001);
                    messageHandler.sendEmptyMessageDelayed(4001, 500L);
                    boolean isSucc = result == 1;

                    cb.onComplete(isSucc);
                }
            });
        } catch (Exception e) {
            AppUtils.reportError(String.format("%s_%s","start3",e.getMessage()),BetaHelper.instance);
        }
    }
    /**
     * Release playback
     */
    public void releasePlayback() {

        // The steps run in order: detach surface 1 for GL playback, stop if streaming, then
        // release. An exception is reported as start4 and skips the remaining steps. The playback
        // field keeps its reference afterwards.
        try {
            if (playback != null) {
                if (playback instanceof GLRenderPreviewPlayback) {
                    ((GLRenderPreviewPlayback) playback).removeSurface(1);
                }
                if (playback.isStreaming()) {
                    playback.stop();
                }
                playback.release();
            }
        } catch (Exception e) {
            AppUtils.reportError(String.format("%s_%s","start4",e.getMessage()),BetaHelper.instance);
        }
    }
    /**
     * Preview worker thread and its handler
     */
    public HandlerThread previewThread;
    public Handler previewHandler;


    /**
     * A Handler built without a looper binds to the looper of the thread that constructs
     * PreviewController, so listener and popup calls run there.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // arg1 and arg2 carry the width and height from updatePreviewSize; the listener
                // gets the size first and then a reset.
                case 201: // preview size changed

                    if (listener != null) {
                        listener.onSizeChanged(msg.arg1, msg.arg2);
                        listener.onReset();
                    }
                    break;
                case 3001: // preview did not open in time

                    // view must also be a CloseListener, or the cast throws. A popup still showing
                    // is reused, otherwise a new one is made. It is shown only while the owner's
                    // activity is resumed, and closing it calls onClose.
                    if (view != null) {
                        CloseListener closeListener = (CloseListener) view;
                        OpenPreviewFailedPopView popView = failedPopView != null && failedPopView.isShowing()
                                ? failedPopView : new OpenPreviewFailedPopView(closeListener.owner.context);
                        failedPopView = popView;
                        popView.closeListener = () -> closeListener.onClose();
                        if (closeListener.owner.view.isActivityResumed()) {
                            GridLineView gridLineView = closeListener.owner.gridLineView;
                            if (!popView.isShowing()) {
                                popView.showAtLocation(gridLineView, 17, 0, 0);
                            }
                        }
                    }
                    break;
                case 3002:
                    // nothing to do for this event
                    break;
                // This runs 500 ms after a start result, whether the start succeeded or failed.
                case 4001:
                    if (listener != null) {
                        listener.onStart();
                    }
                    break;
                case 4002:

                    if (listener != null) {
                        listener.onStop();
                    }
                    break;
            }
        }
    };
    public CameraSessionManager cameraManager;
    public CameraState cameraState;
    public CameraController cameraController;
    public PropertyClient propertyClient;

    /**
     * Data render playback
     */
    public PreviewPlayback playback;
    public TextureView textureView;
    /**
     * Receives size, reset, start and stop events on messageHandler's thread.
     */
    public CameraControlListener listener;
    /**
     * TextureView's surfaceSize
     */
    public int surfaceWidth, surfaceHeight;
    public PreviewUi view;

    /**
     * Kept so that a later timeout reuses a popup that is still visible instead of stacking a
     * second one.
     */
    private OpenPreviewFailedPopView failedPopView;
    /**
     * Only one probe stays registered at a time, because each new probe unregisters the previous
     * one first.
     */
    private ConnectivityManager.NetworkCallback cellularCallback;

    /**
     * Called when the camera ping fails. Registers a cellular-transport callback that reports a
     * diagnostic event and then unregisters itself.
     */
    public final void checkCellularNetwork() {
        Logger2.log("start02");

        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {

            NetworkRequest request;
            android.net.NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            request = builder.build();
            if (cellularCallback != null) {
                try {
                    // Android throws IllegalArgumentException when the callback is no longer
                    // registered, which happens after it unregistered itself; that case is
                    // ignored.
                    connectivityManager.unregisterNetworkCallback(cellularCallback);
                } catch (IllegalArgumentException e) {
                }
            }
            cellularCallback = new ConnectivityManager.NetworkCallback() {

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onAvailable(Network network) {
                    BetaHelper.instance.reportEvent("preview failed ping 192.168.1.1 failed - 4g");
                    connectivityManager.unregisterNetworkCallback(this);
                }

                @Override
                public void onUnavailable() {

                    BetaHelper.instance.reportEvent("preview failed ping 192.168.1.1 failed - 4g onUnavailable ");
                    connectivityManager.unregisterNetworkCallback(this);
                }
            };
            connectivityManager.registerNetworkCallback(request, cellularCallback);
        }
    }

    /**
     * Used for start results of every kind. It cancels the timeout, schedules onStart, toasts
     * codes other than 1, and on result 1 applies the current surface size as the viewport.
     */
    public void onPreviewFailed(int ret) {

        messageHandler.removeMessages(3001);
        messageHandler.sendEmptyMessageDelayed(4001, 500L);

        long times = System.currentTimeMillis() - startTime;
        if (ret != 1) {
            ToastUtils.showToast("failed code=" + ret);
        } else {
            if (playback != null && playback.isInitialized()) {
                playback.setViewPort(0, 0, surfaceWidth, surfaceHeight);
            }
        }
    }

    /**
     * Only the newest size waits for delivery: an undelivered 201 is removed before the new one is
     * sent. TorlaVexImpl is updated at once on the calling thread.
     */
    public final void updatePreviewSize(int width, int height) {

        Message message = messageHandler.obtainMessage(201, width, height);
        if (messageHandler.hasMessages(201)) {
            messageHandler.removeMessages(201);
        }
        messageHandler.sendMessage(message);
        TorlaVexImpl.getInstance().setImageSize(width, height);
    }


    /**
     * No camera, or a USB camera, gives fixed H264 1080x720 at 30. Missing stream info or an
     * unknown codec gives 1920x960 at 30. Codec 64 or 41 copies the reported size, rate and
     * bitrate; for example, codec 41 with 1920x1080 at 30 yields H264StreamParam(1920, 1080, 30,
     * bitrate).
     */
    public final StreamParams buildStreamParams() {

        if (cameraManager.getConnectedCamera() == null || cameraManager.getConnectedCamera().getType() == VCamera.Type.USB) {
            return new H264StreamParam(1080, 720, 30);
        }
        final VideoFormat videoFormat = propertyClient.getCurrentStreamInfo();
        Gson gson = new Gson();
        String json = gson.toJson(videoFormat);
        if (videoFormat == null) {
            return new H264StreamParam(1920, 960, 30);
        }
        StreamParams sp = null;
        if (videoFormat.getCodec() == 64) { // Mjpeg codec
            sp = new JPEGStreamParam(
                    videoFormat.getVideoW(),
                    videoFormat.getVideoH(),
                    videoFormat.getFrameRate(),
                    videoFormat.getBitrate());
        } else if (videoFormat.getCodec() == 41) { // H264 codec
            sp = new H264StreamParam(
                    videoFormat.getVideoW(),
                    videoFormat.getVideoH(),
                    videoFormat.getFrameRate(),
                    videoFormat.getBitrate());
        } else {
            sp = new H264StreamParam(1920, 960, 30);
        }

        return sp;
    }

}
