/*
 * Drives a firmware update for one gimbal device and leaves the protocol steps to subclasses
 * through doStart, onDataReceive and updateProgressToComplete. start() creates a background
 * HandlerThread on first use and registers an observer on the gimbal's internal observable. Each
 * event for this device is then posted as a task to that thread, so subclass hooks run one at a
 * time in arrival order. Progress is kept in the integer state, which isUpdating, cancel, onFail
 * and onCompleted read and write; user callbacks go to the main thread and log callbacks go to a
 * single-thread executor. release() tears this down and refuses to run while an update is in
 * progress.
 */
package com.telnevia.lib.gimbal.ota

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import app.events.dispatch.ThreadMode2.MAIN
import app.events.registry.Observe
import com.telnevia.lib.gimbal.Gimbal
import com.telnevia.lib.gimbal.entity.Firmware
import com.telnevia.lib.gimbal.event.InternalObserver
import com.telnevia.lib.gimbal.event.ResponseEvent
import com.telnevia.lib.gimbal.request.RequesterProvider
import com.telnevia.lib.gimbal.transport.GimbalDevice
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Holds one device and firmware pair and keeps only the application context, so no Activity is
 * retained through it.
 */
@Keep
abstract class BaseUpdater(
    context: Context,
    val device: GimbalDevice,
    val firmware: Firmware,
) : Updater {

    /**
     * Codes stored in state. isUpdating treats IDLE, COMPLETED and ABORTED as not updating, and
     * every other value, including ones subclasses set, as an update in progress.
     */
    companion object {
        const val STATE_IDLE = 0
        const val STATE_START = 1
        const val STATE_COMPLETED = 2
        const val STATE_ABORTED = 3
        const val STATE_FINISHING = 4
        const val STATE_SEND_META = 5
        const val STATE_SEND_BLOCK = 6
        const val STATE_PAGE_CHECKOUT = 7
        const val STATE_SWITCH_MCU = 8
        const val STATE_WAITING_SEND_DATA = 9
        const val STATE_SEND_ALL_COMPLETE = 11
        const val STATE_SEND_DOWNLOAD_URL = 12
        const val STATE_PROGRESS_OR_ERROR = 13
        const val STATE_PREPARING = 14
        const val STATE_VERIFY = 16

        const val STATE_WAITING_FOR_CONFIGURE_WIFI = 17
        const val STATE_WAITING_FOR_QUERY_SHA256 = 18
        const val STATE_WAITING_FOR_SHA256_VERIFY = 19
        const val STATE_WAITING_FOR_CONNECTION = 20

        /**
         * Millisecond defaults that are only stored here; the request timeout is exposed through
         * get/setRequestTimeoutMillis and the finishing one through finishingTimeoutMillis.
         */
        const val DEFAULT_REQUEST_TIMEOUT_MILLIS = 5000
        const val DEFAULT_FINISHING_TIMEOUT_MILLIS = 150000

        /**
         * Reasons passed as the first argument of onFail, which joins them into the message handed
         * to Callback.onFail.
         */
        const val FAIL_TYPE_FIRMWARE_FILE_VERIFY_ERROR = "固件文件校验错误"
        const val FAIL_TYPE_CANNOT_CONNECT = "无法连接蓝牙"
        const val FAIL_TYPE_UNABLE_TO_CONNECT_WIFI = "无法连接wifi"
        const val FAIL_TYPE_NO_MORE_DATA = "没有固件数据了"
        const val FAIL_TYPE_NO_RESPONSE_TIMES_LIMIT = "应答超时达到次数限制"
        const val FAIL_TYPE_CANCELED = "升级已取消"
        const val FAIL_TYPE_INVALID_URL = "无效的URL"
        const val FAIL_TYPE_UNSUPPORTED_UPDATE = "不支持升级"
        const val FAIL_TYPE_UNSUPPORTED_WIFI_UPDATE = "不支持wifi升级"
        const val FAIL_TYPE_SHA_VERIFY_ERROR = "SHA检验不过"
        const val FAIL_TYPE_UPDATE_COMPLETE_RESP_TIMEOUT = "升级完成广播应答超时"
        const val FAIL_TYPE_INCONSISTENT_TYPE_AND_FIRMWARE = "类型与固件不符"
    }

    val context: Context = context.applicationContext
    /**
     * Shared singleton through which the connection map, writer holder, poster, logger and
     * internal observable are all reached.
     */
    val gimbal: Gimbal = (Gimbal.Companion).instance
    val communicator: RequesterProvider = gimbal.getRequesterProvider(device)
    private val observer = UpdaterObserver()

    var state = STATE_IDLE

    /**
     * Stays null until the first start(). cancel, onCompleted and the observer dereference it with
     * !!, so they rely on initialize having run.
     */
    var handler: Handler? = null
    private var handlerThread: HandlerThread? = null
    private var executor: ExecutorService? = null

    var isInitialized = false
        private set
    private var logEnabled: Boolean = false
    private var lastLogTime: Long = 0
    private var lastProgressTime: Long = 0
    private var requestTimeout: Int = DEFAULT_REQUEST_TIMEOUT_MILLIS
    override fun getRequestTimeoutMillis(): Int = requestTimeout
    override fun setRequestTimeoutMillis(millis: Int) {
        requestTimeout = millis
    }
    var finishingTimeoutMillis: Int = DEFAULT_FINISHING_TIMEOUT_MILLIS

    /**
     * Defaults to 20. The setter also pushes the value into whichever writer the gimbal holds at
     * that moment; a writer that appears later is not updated here.
     */
    private var packageSizeValue: Int = 20
    override fun getPackageSize(): Int = packageSizeValue
    override fun setPackageSize(value: Int) {
        packageSizeValue = value
        gimbal.writerHolder?.writer?.setPackageSize(value)
    }

    /**
     * Like the package size, the delay is stored and also pushed into the writer that is current
     * at that moment.
     */
    private var packageWriteDelay: Int = 0
    override fun getPackageWriteDelayMillis(): Int = packageWriteDelay
    override fun setPackageWriteDelayMillis(value: Int) {
        packageWriteDelay = value
        gimbal.writerHolder?.writer?.setPackageWriteDelayMillis(value)
    }

    private var callback: Updater.Callback? = null

    fun getCallback(): Updater.Callback? = callback

    override fun setCallback(callback: Updater.Callback) {
        this.callback = callback
    }

    abstract fun doStart()
    abstract fun updateProgressToComplete()
    abstract fun onDataReceive(data: ByteArray)

    open fun onDataChannelOpen() {
    }

    open fun onConnectionStateChange(connectionState: Int) {}
    open fun onDataWrite(success: Boolean, tag: String, data: ByteArray) {}
    open fun onResponse(event: ResponseEvent) {}

    /**
     * Calls cancel first, so an update in progress becomes ABORTED, its queued tasks are dropped
     * and onCancel is also posted. It then joins the reasons with ", " (onFail(A, "x", "y") gives
     * "A, x, y"), logs the result, disconnects the device and reports on the main thread.
     */
    fun onFail(error: String, vararg errors: String) {
        cancel()
        val builder = StringBuilder(error)
        errors.forEach {
            builder.append(", ")
                .append(it)
        }
        loge("升级失败：$builder")

        val connection = gimbal.connectionMap[device.id]
        connection?.disconnect()
        gimbal.poster.post(MAIN) {
            callback?.onFail(builder.toString())
        }
    }

    /**
     * Unless force is true, a call within 100 ms of the last posted one is dropped; calls at 0, 50
     * and 120 ms post at 0 and 120 only. Pass force for a value that must not be lost.
     */
    fun onProgress(call: () -> Unit, force: Boolean = false) {
        if (force || System.currentTimeMillis() - lastProgressTime > 100) {
            lastProgressTime = System.currentTimeMillis()
            gimbal.poster.post(MAIN, Runnable(call))
        }
    }

    fun postToMain(call: () -> Unit) {
        gimbal.poster.post(MAIN, Runnable(call))
    }

    /**
     * Runs once until release resets the flag. The synchronized block keeps concurrent start calls
     * from creating two threads, and auto-connect is enabled before events are observed.
     */
    private fun initialize() {
        synchronized(this) {
            if (!isInitialized) {
                isInitialized = true
                executor = Executors.newSingleThreadExecutor()
                handlerThread = HandlerThread(javaClass.name)
                handlerThread!!.start()
                handler = Handler(handlerThread!!.looper)
                (gimbal.connectionMap[device.id])?.setAutoConnectEnabled(true)
                gimbal.internalObservable.addObserver(observer)
            }
        }

    }

    /**
     * Always forwards to the gimbal logger. After enableLog, it also delivers the message to
     * Callback.onLog on the single-thread executor, in order. The 1 ms sleep makes each delivery
     * happen in a later millisecond than the previous one. The executor is null before initialize
     * and after release, so messages logged then reach only the gimbal logger.
     */
    private fun dispatchLog(level: Int, message: String?) {
        if (message != null) {
            gimbal.logger.log(level, message)
            if (logEnabled) {
                executor?.execute {
                    if (System.currentTimeMillis() == lastLogTime) {
                        Thread.sleep(1)
                    }
                    lastLogTime = System.currentTimeMillis()
                    callback?.onLog(level, message)
                }
            }
        }
    }

    @CallSuper
    override fun cancel() {
        // Does nothing when idle, completed or already aborted. Otherwise it marks the update
        // aborted, clears queued handler tasks so no pending step runs, and posts onCancel.
        if (isUpdating()) {
            state = STATE_ABORTED
            handler!!.removeCallbacksAndMessages(null)
            logw("升级中止")
            postToMain {
                callback?.onCancel()
            }
        }
    }

    override fun enableLog() {
        logEnabled = true
    }

    override fun isUpdating(): Boolean {
        return state != STATE_IDLE && state != STATE_COMPLETED && state != STATE_ABORTED
    }

    fun logd(message: String?) {
        dispatchLog(Log.DEBUG, message)
    }

    fun loge(message: String?) {
        dispatchLog(Log.ERROR, message)
    }

    fun logi(message: String?) {
        dispatchLog(Log.INFO, message)
    }

    fun logv(message: String?) {
        dispatchLog(Log.VERBOSE, message)
    }

    fun logw(warning: String?) {
        dispatchLog(Log.WARN, warning)
    }

    /**
     * updateProgressToComplete runs before the state changes, so the subclass still sees an
     * updating state. This path does not call cancel, so no onCancel is posted; the connection is
     * only disconnected here, not destroyed.
     */
    fun onCompleted() {
        logd("升级成功")
        updateProgressToComplete()

        state = STATE_COMPLETED
        handler!!.removeCallbacksAndMessages(null)
        gimbal.connectionMap[device.id]?.disconnect()
        gimbal.poster.post(MAIN) {
            callback?.onSuccess()
        }
    }

    @CallSuper
    override fun release() {
        // Call cancel before releasing an update that is still running.
        if (isUpdating()) {
            throw RuntimeException("Upgrading in progress, call cancel() to stop it.")
        }
        // The connection is destroyed, not just disconnected, and the thread is quit. handler
        // keeps pointing at the stopped looper until a later start() builds a new thread and
        // handler.
        synchronized(this) {
            if (isInitialized) {
                isInitialized = false
                gimbal.internalObservable.removeObserver(observer)
                handlerThread!!.quit()
                gimbal.connectionMap[device.id]?.destroy()
                executor!!.shutdown()
                executor = null
            }
        }
    }

    /**
     * Returns to IDLE without notifying the callback or disconnecting; it does nothing before
     * initialize.
     */
    @CallSuper
    open fun reset() {
        if (isInitialized) {
            handler!!.removeCallbacksAndMessages(null)
            state = STATE_IDLE
        }
    }

    /**
     * Ignored while updating. doStart runs on the handler thread, so subclass steps share that
     * thread with event tasks.
     */
    @CallSuper
    override fun start() {
        if (isUpdating()) {
            logw("正在升级...")
            return
        }
        initialize()
        handler!!.post { doStart() }
    }

    /**
     * Each callback ignores other devices and events that arrive before initialize, then posts to
     * handler so subclass hooks never run on the event thread. onConnectFailed is the exception
     * and calls onFail directly on the event thread.
     */
    private inner class UpdaterObserver : InternalObserver {
        @CallSuper
        @Observe
        override fun onConnectFailed(device: GimbalDevice) {
            if (this@BaseUpdater.device == device) {
                if (isInitialized) {
                    onFail(FAIL_TYPE_CANNOT_CONNECT)
                }
            }
        }

        @CallSuper
        @Observe
        override fun onConnectionStateChange(
            device: GimbalDevice,
            connectionState: Int
        ) {
            if (this@BaseUpdater.device == device) {
                if (isInitialized) {
                    postToMain {
                        this@BaseUpdater.callback?.onConnectionStateChange(connectionState)
                    }
                    // Any connection state other than 2 drops queued tasks first. The state task
                    // is posted after the clear, so it still runs.
                    if (connectionState != 2) {
                        handler!!.removeCallbacksAndMessages(null)
                    }
                    handler!!.post(ConnectionStateTask(connectionState))
                }
            }
        }

        @CallSuper
        @Observe
        override fun onDataChannelOpen(device: GimbalDevice) {
            if (this@BaseUpdater.device == device) {
                if (isInitialized) {
                    handler!!.post(DataChannelOpenTask())
                }
            }
        }

        @CallSuper
        @Observe
        override fun onDataReceive(device: GimbalDevice, data: ByteArray) {
            if (this@BaseUpdater.device == device) {
                if (isInitialized) {
                    handler!!.post(DataReceiveTask(data))
                }
            }
        }

        @CallSuper
        @Observe
        override fun onDataWrite(
            success: Boolean,
            tag: String,
            device: GimbalDevice,
            data: ByteArray
        ) {
            if (this@BaseUpdater.device == device) {
                if (isInitialized) {
                    handler!!.post(DataWriteTask(success, tag, data))
                }
            }
        }

        @CallSuper
        @Observe
        override fun onResponse(event: ResponseEvent) {
            if (this@BaseUpdater.device == event.device) {
                if (isInitialized) {
                    handler!!.post(ResponseTask(event))
                }
            }
        }

        private inner class DataChannelOpenTask : Runnable {
            override fun run() {
                onDataChannelOpen()
            }

        }

        private inner class ConnectionStateTask(private val connectionState: Int) :
            Runnable {
            override fun run() {
                onConnectionStateChange(connectionState)
            }

        }

        private inner class DataReceiveTask(private val data: ByteArray) : Runnable {
            override fun run() {
                // Empty payloads are dropped and never reach onDataReceive.
                if (data.isNotEmpty()) {
                    onDataReceive(data)
                }
            }
        }

        private inner class DataWriteTask(
            private val success: Boolean,
            private val tag: String,
            private val data: ByteArray
        ) : Runnable {
            override fun run() {
                onDataWrite(success, tag, data)
            }

        }

        /**
         * The outer method is named explicitly because the observer's own onResponse has the same
         * signature and would otherwise be called recursively; the other tasks resolve to
         * BaseUpdater because their argument lists differ.
         */
        private inner class ResponseTask(private val e: ResponseEvent) : Runnable {
            override fun run() {
                this@BaseUpdater.onResponse(e)
            }

        }

    }

}
