/*
 * Runs a native object tracker on one background HandlerThread. The public methods post messages,
 * and ThreadCallback runs them in posting order, so frameBean, viewBuffer and the native calls are
 * handled on that thread. A caller sets the image size, then calls authorize with a selection,
 * which queues the tracking region and a library authorization. openTorlaVex starts tracking on
 * the latest frame. After a start result of 1, incoming frames go to the native update. All
 * results reach the single listener on the tracking thread, not on the caller's thread.
 */
package com.telnevia.jni.torlavex;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telnevia.feiyucam.model.ObjTrackerFrameBean;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.google.gson.Gson;

import java.util.Arrays;

public class TorlaVexImpl extends TorlaVexNative {

    public final String handlerName = "OBJ_TRACK_NATIVE";

    public final static String TRACK_KEY = "YOUR_TRACK_KEY";
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Passed unchanged to both native calls, trackerStart and trackerUpdate.
     */
    public final int pixelStride = 3;
    public final int rowPadding = 0;

    /**
     * Distinct values for Message.what; ThreadCallback switches on them, and unknown codes are
     * ignored.
     */
    public final int HANDLER_AUTHORIZE_LIB = 1000;
    public final int HANDLER_OPEN_OBJ_TRACK = 1002;
    public final int HANDLER_CLOSE_OBJ_TRACK = 1008;
    //初始化跟踪区域
    public final int HANDLER_SET_FRAME_BEAN = 1011;
    public final int HANDLER_SET_IMAGE_SIZE = 1012;
    public final int HANDLER_SET_IMAGE_BUFFER = 1013;
    public final int HANDLER_SET_IMAGE_BYTES = 1014;

    public final int format = 0;

    public int viewWidth;
    public int viewHeight;
    public ObjTrackerFrameBean frameBean;

    /**
     * Volatile because destroy clears it on the caller's thread while the tracking thread reads
     * and sets it.
     */
    public volatile boolean isObjTracking = false;
    public byte[] viewBuffer;

    public TorlaVexListener torlaVexListener;
    /**
     * Selections narrower or shorter than 20 px are rejected before the native start is called.
     */
    public final int MIN_FRAME = 20;
    /**
     * Byte-array frames are tracked only when the counter is even: of frames 0, 1, 2 and 3, only 0
     * and 2 reach the tracker.
     */
    public final int frameIndexTrack = 2;
    public int frameIndex = 0;

    public static TorlaVexImpl holder;


    /**
     * Creates the shared instance on the first call; every later call returns it, and its single
     * HandlerThread serves all users.
     */
    public static TorlaVexImpl getInstance() {
        if (holder == null) {
            holder = new TorlaVexImpl();
        }
        return holder;
    }

    /**
     * The thread must be started before getLooper can return its looper, which the Handler needs.
     */
    public TorlaVexImpl() {
        handlerThread = new HandlerThread(handlerName);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new ThreadCallback());
    }

    /**
     * Drops every queued message, including pending frames, detaches the listener and clears the
     * tracking flag. The HandlerThread keeps running, so later posts are still handled.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        torlaVexListener = null;
        isObjTracking = false;
    }

    /**
     * 授权
     *
     * @param context
     */
    public void authorize(Context context, RectF selectRectF) {
        ObjTrackerFrameBean frameBean = new ObjTrackerFrameBean();

        float selectLeft = selectRectF.left;
        float selectRight = selectRectF.right;
        float selectTop = selectRectF.top;
        float selectBottom = selectRectF.bottom;

        // viewWidth and viewHeight are read on the calling thread, where setImageSize has already
        // set them. With left 0.8, right 0.2 and a width of 1000 px, this gives startX 200 and
        // width 600.
        float viewLeft = selectLeft * viewWidth;
        float viewRight = selectRight * viewWidth;
        float viewTop = selectTop * viewHeight;
        float viewBottom = selectBottom * viewHeight;

        if (viewLeft > viewRight) {
            frameBean.setStartX((int) viewRight);
            frameBean.setFrameW((int) (viewLeft - viewRight));
        } else {
            frameBean.setStartX((int) viewLeft);
            frameBean.setFrameW((int) (viewRight - viewLeft));
        }

        // The vertical edges are ordered the same way; the casts truncate, so a 12.7 px height
        // becomes 12.
        if (viewTop > viewBottom) {
            frameBean.setStartY((int) viewBottom);
            frameBean.setFrameH((int) (viewTop - viewBottom));
        } else {
            frameBean.setStartY((int) viewTop);
            frameBean.setFrameH((int) (viewBottom - viewTop));
        }
        String testCase = new Gson().toJson(frameBean);

        authorize(context, frameBean);
    }

    /**
     * The region message is queued before the authorization message, so frameBean is in place when
     * authorization runs. Neither message starts tracking; that needs openTorlaVex.
     */
    public void authorize(Context context, ObjTrackerFrameBean frameBean) {
        //设置跟踪区域
        Message setFrame = handler.obtainMessage(HANDLER_SET_FRAME_BEAN, frameBean);
        handler.sendMessage(setFrame);

        //开始授权
        Message authorizeMessage = handler.obtainMessage(HANDLER_AUTHORIZE_LIB, context);
        handler.sendMessage(authorizeMessage);
    }


    /**
     * 设置获取view宽高，方便换算坐标系
     *
     * @param width
     * @param height
     */
    public void setImageSize(int width, int height) {
        // Set here as well, so an authorize call right after this one already sees the size.
        // The message sets the same values again on the tracking thread.
        this.viewWidth = width;
        this.viewHeight = height;
        // arg1 and arg2 carry the two ints without allocating an object.
        Message imageSize = handler.obtainMessage(HANDLER_SET_IMAGE_SIZE, width, height);
        handler.sendMessage(imageSize);
    }

    /**
     * The FrameBuffer is passed by reference, and its bytes are copied later on the tracking
     * thread, so refilling it before then changes what gets copied.
     */
    public void sendFrameBuffer(FrameBuffer buffer) {
        Message message = handler.obtainMessage(HANDLER_SET_IMAGE_BUFFER, buffer);
        handler.sendMessage(message);
    }

    /**
     * The array itself becomes viewBuffer without a copy.
     */
    public void sendFrameBuffer(byte[] buffer) {
        Message message = handler.obtainMessage(HANDLER_SET_IMAGE_BYTES, buffer);
        handler.sendMessage(message);
    }


    /**
     * Uses whatever viewBuffer and frameBean hold when the message runs; if either is still null,
     * nothing happens and no callback fires.
     */
    public void openTorlaVex() {
        handler.sendEmptyMessage(HANDLER_OPEN_OBJ_TRACK);
    }

    /**
     * Only clears the flag on the tracking thread; frames handled after this message are no longer
     * sent to the tracker.
     */
    public void closeTorlaVex() {
        handler.sendEmptyMessage(HANDLER_CLOSE_OBJ_TRACK);
    }

    public void setTorlaVexListener(TorlaVexListener torlaVexListener) {
        this.torlaVexListener = torlaVexListener;
    }

    public boolean isObjTracking() {
        return isObjTracking;
    }

    /**
     * Every callback runs on the tracking thread. The FAILED codes are passed to trackerFailed.
     */
    public interface TorlaVexListener {

        void authorizeBack(boolean success);

        void trackerStartBack(int trackerStart);

        void trackerUpdateBack(int width, int height, int[] result);

        void trackerFailed(int errCode);

        void trackerStop();

        int FAILED_UNKNOW = -100;
        int FAILED_WIDTH_TOO_SHORT = -101;
        int FAILED_HEIGHT_TOO_SHORT = -102;

    }


    /**
     * 在线程中执行
     */
    //============================================== 执行在Native线程中 ==================================
    private void setImageBuffer(FrameBuffer buffer) {
        if (buffer == null || buffer.getBuffer().length <= 0)
            return;

        // frameSize marks the valid prefix: for a 1000-byte buffer with frameSize 600, only 600
        // bytes are copied, and a size above the length drops the frame.
        int frameSize = buffer.getFrameSize();
        if (frameSize <= 0 || frameSize > buffer.getBuffer().length)
            return;

        byte[] newBuffer = new byte[frameSize];
        System.arraycopy(buffer.getBuffer(), 0, newBuffer, 0, frameSize);
        viewBuffer = newBuffer;
        Arrays.toString(viewBuffer);
        buffer.getFrameSize();
        int length = buffer.getBuffer().length;

        // Every valid FrameBuffer frame is tracked, unlike the byte-array path, which skips
        // alternate frames.
        if (isObjTracking()) {
            nextTrackerUpdate(viewBuffer);
        }
    }

    private void setImageBuffer(byte[] buffer) {
        if (buffer == null || buffer.length <= 0)
            return;
        this.viewBuffer = buffer;
        // Post-increment tests the old value, so the very first frame (counter 0) is tracked.
        if (frameIndex++ % frameIndexTrack == 0) {
            if (isObjTracking()) {
                nextTrackerUpdate(viewBuffer);
            }
        }
    }

    private void setImageSizeThread(int width, int height) {
        this.viewWidth = width;
        this.viewHeight = height;
    }


    public class ThreadCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            // Messages arrive in posting order, so a size or region posted before openTorlaVex is
            // in place when the start runs.
            switch (msg.what) {
                case HANDLER_AUTHORIZE_LIB:
                    authorizeLib((Context) msg.obj);
                    break;
                case HANDLER_OPEN_OBJ_TRACK:
                    authorizeSuccessTrackerStart(viewBuffer, frameBean);
                    break;
                case HANDLER_CLOSE_OBJ_TRACK:
                    isObjTracking = false;
                    break;
                case HANDLER_SET_FRAME_BEAN:
                    frameBean = (ObjTrackerFrameBean) msg.obj;
                    break;
                case HANDLER_SET_IMAGE_SIZE:
                    setImageSizeThread(msg.arg1, msg.arg2);
                    break;
                case HANDLER_SET_IMAGE_BUFFER:
                    setImageBuffer((FrameBuffer) msg.obj);
                    break;
                case HANDLER_SET_IMAGE_BYTES:
                    setImageBuffer((byte[]) msg.obj);
                    break;
            }
            // Returning false lets the Handler's own handleMessage run too, which does nothing for
            // a plain Handler.
            return false;
        }
    }

    private void authorizeLib(Context context) {
        // A null context returns without calling authorizeBack.
        if (context == null) {
            return;
        }
        boolean authorize = TorlaVexNative.authorize(context, TRACK_KEY);
        backAuthorize(authorize);
    }

    private void authorizeSuccessTrackerStart(byte[] byteBuffers, ObjTrackerFrameBean frameBean) {
        if (byteBuffers != null && frameBean != null) {
            String testCase = new Gson().toJson(frameBean);
            int codec = 0;
            //限制了输入宽高，在函数内做了校验
            if (frameBean.getFrameW() < MIN_FRAME) {
                backFailedTracker(TorlaVexListener.FAILED_WIDTH_TOO_SHORT);
                backTrackerStart(0);
            } else if (frameBean.getFrameH() < MIN_FRAME) {
                backFailedTracker(TorlaVexListener.FAILED_HEIGHT_TOO_SHORT);
                backTrackerStart(0);
            } else {
                // The size comes from the latest setImageSize, and the region from the frame bean,
                // both in pixels.
                int startResult = trackerStart(
                        codec,
                        this.viewWidth, this.viewHeight,
                        byteBuffers,
                        frameBean.getStartX(), frameBean.getStartY(),
                        frameBean.getFrameW(), frameBean.getFrameH(),
                        pixelStride,
                        rowPadding);

                backTrackerStart(startResult);
                // Only 1 counts as success; any other value is still reported, but tracking stays
                // off.
                if (startResult == 1) {
                    //目标捕捉成功，把监听的标志位打开
                    isObjTracking = true;
                }
            }
        }
    }

    private void nextTrackerUpdate(byte[] byteBuffers) {
        int[] result = trackerUpdate(0, this.viewWidth, this.viewHeight, byteBuffers, pixelStride, rowPadding);
        // Results with fewer than five ints are dropped without a callback.
        if (result != null && result.length >= 5) {
            backUpdateTracker(this.viewWidth, this.viewHeight, result);
        }

        // trackerStop fires when the flag has been cleared by the time the native update returns.
        if (!isObjTracking) {
            backFinishTracker();
        }
    }


    /**
     * Each callback helper reads the listener into a local once, so a setTorlaVexListener(null) or
     * destroy on another thread cannot null it between the check and the call.
     */
    private void backAuthorize(boolean resultCode) {
        TorlaVexListener listener = torlaVexListener;
        if (listener != null) {
            listener.authorizeBack(resultCode);
        }
    }

    private void backTrackerStart(int trackerStart) {
        TorlaVexListener listener = torlaVexListener;
        if (listener != null) {
            listener.trackerStartBack(trackerStart);
        }
    }

    private void backUpdateTracker(int viewWidth, int viewHeight, int[] result) {
        TorlaVexListener listener = torlaVexListener;
        if (listener != null) {
            listener.trackerUpdateBack(viewWidth, viewHeight, result);
        }
    }

    private void backFailedTracker(int failedReason) {
        TorlaVexListener listener = torlaVexListener;
        if (listener != null) {
            listener.trackerFailed(failedReason);
        }
    }

    private void backFinishTracker() {
        TorlaVexListener listener = torlaVexListener;
        if (listener != null) {
            listener.trackerStop();
        }
    }


}
