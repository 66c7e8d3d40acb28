/*
 * Runs remote video playback commands on a dedicated worker thread and reports their results back
 * to the thread that created the player. Callers post initMsg, viewPortMsg, playMsg and the other
 * command codes to handler. The worker calls the matching VideoPlayback method and, for most
 * commands, posts the result to mainHandler under the same code. Around each command the worker
 * arms a 3-second timeoutMsg on mainHandler and removes it once the command returns. A failed play
 * result on mainHandler hides the loading indicator, shows a failure popup and starts a connection
 * check.
 */
package app.preview.callback

import android.annotation.SuppressLint
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.camera.dispatch.CameraSessionManager
import app.camera.preview.PancamPreviewController.PlaybackListener
import app.camera.preview.PingTask
import app.util.executor.ThreadPool
import app.util2.AppUtils
import com.telnevia.feiyucam.utils.BetaHelper
import com.telnevia.lib.vcam.pancam.entity.TextureDisplayView
import com.telnevia.lib.vcam.pancam.playback.VideoPlayback
import com.telnevia.lib.vcam.reliant.entity.FileInfo

class OnlinePlayer {

    private val threadName = "ONLINE_PLAYER"
    @JvmField val initMsg = 1001
    @JvmField val viewPortMsg = 1002
    @JvmField val playMsg = 1003
    @JvmField val resumeMsg = 1004
    @JvmField val pauseMsg = 1005
    @JvmField val stopMsg = 1006
    @JvmField val seekMsg = 1007
    @JvmField val destroyMsg = 1008
    /**
     * Posted with a delay to mainHandler at the start of each command and removed when the command
     * finishes, so it is delivered only if a command runs longer than timeoutDelay.
     */
    @JvmField val timeoutMsg = 2001
    private val timeoutDelay = 3000L

    @JvmField var callback: PreviewListener? = null

    private var thread: HandlerThread = HandlerThread(threadName).also {
        it.start()
    }
    /**
     * Created after the thread was started by also above, since a thread has a looper only once
     * started.
     */
    @JvmField var handler: Handler? = Handler(thread.looper, OnlineMessageCallback())

    /**
     * Taken once from the remote session at construction; with no remote session it is null, and
     * commands other than destroyMsg then do nothing beyond arming and clearing the timeout.
     */
    private var player: VideoPlayback? =
        CameraSessionManager.getInstance().remotePancamSession?.createVideoPlayback(VideoPlayback::class.java)

    /**
     * The no-argument Handler binds to the looper of the thread constructing OnlinePlayer, so
     * construction must happen on a thread with a looper, and all results are handled there.
     */
    @SuppressLint("HandlerLeak")
    @JvmField val mainHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                viewPortMsg -> {
                    if (callback == null) return
                    msg.obj as Boolean
                }
                playMsg -> {
                    val listener = callback ?: return
                    // The callback must be a PlaybackListener here; any other PreviewListener
                    // makes this cast throw.
                    val playbackListener = listener as PlaybackListener
                    // An arg1 of 1 means playback started; any other value is handled as a
                    // failure.
                    if (msg.arg1 == 1) {
                        return
                    }
                    // Playback did not start: reset the preview and check the connection again
                    val controller = playbackListener.controller
                    controller.host?.setLoadingVisible(false)
                    controller.host?.showPlayFailedPop()
                    // The connection check runs on the shared pool, so this handler's thread is
                    // not held up.
                    ThreadPool.getInstance().executor.execute(PingTask(controller))
                }
                resumeMsg -> {
                    if (callback == null) return
                    msg.obj as Boolean
                }
                pauseMsg -> {
                    if (callback == null) return
                    msg.obj as Boolean
                }
                stopMsg -> {
                    if (callback == null) return
                    msg.obj as Boolean
                }
                seekMsg -> {
                    if (callback == null) return
                    msg.obj as Double
                }
            }
        }
    }

    /**
     * Puts the result in msg.obj, so Boolean and Double results are boxed into the message.
     */
    private fun createMessage(what: Int, obj: Any): Message {
        return mainHandler.obtainMessage(what, obj)
    }

    /**
     * Reports one string of the form flag_message; a pause failure with message "busy" reports
     * "pause_busy", and a null message becomes "null".
     */
    private fun logError(flag: String, e: Exception) {
        AppUtils.reportError(String.format("%s_%s", flag, e.message), BetaHelper.instance)
    }

    inner class OnlineMessageCallback : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // playMsg is in this list but not in the removal list at the end, so the timeout armed
            // for a play command stays queued on mainHandler.
            if (msg.what == initMsg || msg.what == viewPortMsg || msg.what == playMsg
                    || msg.what == resumeMsg || msg.what == pauseMsg || msg.what == stopMsg
                    || msg.what == seekMsg || msg.what == destroyMsg) {
                mainHandler.sendEmptyMessageDelayed(timeoutMsg, timeoutDelay)
            }
            when (msg.what) {
                initMsg -> {
                    val view = msg.obj as TextureDisplayView
                    val w = msg.arg1
                    val h = msg.arg2
                    try {
                        if (player != null) {
                            val inited = player!!.initialize(view, w, h)
                            // The init result goes in arg1, not obj; no reply is posted when
                            // player is null or initialize throws.
                            val treply = mainHandler.obtainMessage(initMsg, inited, 0)
                            mainHandler.sendMessage(treply)
                        }
                    } catch (e: Exception) {
                        logError("init", e)
                    }
                }
                viewPortMsg -> {
                    val w = msg.arg1
                    val h = msg.arg2
                    // The viewport is set only after a successful initialize; the origin is always
                    // 0,0 and the size comes from arg1 and arg2.
                    if (player?.isInitialized == true) {
                        try {
                            val result = player!!.setViewPort(0, 0, w, h)
                            mainHandler.sendMessage(createMessage(viewPortMsg, result))
                        } catch (e: Exception) {
                            logError("viewPort", e)
                        }
                    }
                }
                playMsg -> {
                    val file = msg.obj as FileInfo
                    // A stream that is already playing is paused before the new file plays; the
                    // outcome goes to PreviewResultCallback, which receives this instance, rather
                    // than to a reply posted here.
                    if (player?.isStreaming == true) {
                        player!!.pause()
                    }
                    player?.play(file, false,true, PreviewResultCallback(this@OnlinePlayer))
                }
                resumeMsg -> {
                    try {
                        if (player != null) {
                            val result = player!!.resume()
                            mainHandler.sendMessage(createMessage(resumeMsg, result))
                        }
                    } catch (e: Exception) {
                        logError("resume", e)
                    }
                }
                pauseMsg -> {
                    try {
                        if (player != null) {
                            val result = player!!.pause()
                            mainHandler.sendMessage(createMessage(pauseMsg, result))
                        }
                    } catch (e: Exception) {
                        logError("pause", e)
                    }
                }
                stopMsg -> {
                    try {
                        if (player != null) {
                            val result = player!!.stop()
                            mainHandler.sendMessage(createMessage(stopMsg, result))
                        }
                    } catch (e: Exception) {
                        logError("stop", e)
                    }
                }
                seekMsg -> {
                    // msg.obj must be a Double; the same value is echoed back to mainHandler after
                    // the seek call returns.
                    val time = msg.obj as Double
                    try {
                        if (player != null) {
                            player!!.seek(time)
                            mainHandler.sendMessage(createMessage(seekMsg, time))
                        }
                    } catch (e: Exception) {
                        logError("seekTo", e)
                    }
                }
                // Pauses and stops the player, clears both queues, including the timeout just
                // armed, and ends the worker looper; messages sent to handler afterwards are
                // dropped.
                destroyMsg -> {
                    try {
                        player?.pause()
                        player?.stop()
                        handler?.removeCallbacksAndMessages(null)
                        mainHandler.removeCallbacksAndMessages(null)
                    } catch (e: Exception) {
                        logError("destroy", e)
                    }
                    thread.quitSafely()
                }
            }
            if (msg.what == initMsg || msg.what == viewPortMsg || msg.what == resumeMsg
                    || msg.what == pauseMsg || msg.what == stopMsg || msg.what == seekMsg
                    || msg.what == destroyMsg) {
                // Reached once a command's branch returns; exceptions from the player calls are
                // caught inside each branch, so a failed call still clears its timeout.
                if (mainHandler.hasMessages(timeoutMsg)) {
                    mainHandler.removeMessages(timeoutMsg)
                }
            }
            return false
        }
    }
}
