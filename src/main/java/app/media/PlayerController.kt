/*
 * Coordinates a video decoder and an audio decoder that share one PlaybackTimes clock, and drives
 * both by posting messages to their handlers. Video decoder events arrive through
 * internalListener, which turns them into messages on eventHandler. eventHandler then passes each
 * one to the listener set by setPlayerListener. While video runs, eventHandler polls the clock
 * every 30 ms, reports progress, and seeks back when the clock leaves the allowed window. After
 * release the handler is null, so later decoder callbacks are dropped.
 */
package app.media

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Message
import android.view.TextureView

/**
 * 类似MediaController用于控制 PreviewPlayer进度状态
 */
class PlayerController {

    @JvmField val videoPlayer = VideoDecoder()
    @JvmField val previewPlayer = AudioDecoder2()

    /**
     * Gets events on eventHandler's thread. Until setPlayerListener is called it is null, and
     * events are silently dropped.
     */
    private var listener: PlaybackControl? = null //播放器启动停止状态回调
    private val eventPlay = 1001
    private val eventPause = 1002
    private val eventBuffering = 1003
    private val eventStop = 1004
    private val eventEnd = 1005
    private val eventSeekTo = 1006
    private val eventUpdateProgress = 1007
    private val eventVideoSize = 1008
    private val progressStartDelayMs = 200L
    private val progressIntervalMs = 30L
    private val clock = PlaybackTimes()
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the controller.
     */
    private var eventHandler: Handler? = @SuppressLint("HandlerLeak") object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                eventPlay -> listener?.start()
                eventPause -> listener?.pause()
                eventBuffering -> listener?.reset()
                eventStop -> listener?.stop()
                eventEnd -> listener?.release()
                eventSeekTo -> listener?.seekTo(msg.obj as Long)
                eventVideoSize -> listener?.setVideoSize(msg.arg1,msg.arg2)
                eventUpdateProgress -> {
                    val duration = clock.duration
                    val position = clock.start
                    // Window check, traced: clock.start 100000 and clock.duration 50000 give
                    // startTime 30000 and endTime 80000. Both differences are negative, so
                    // progress is reported. With duration 90000, duration - endTime is 10000,
                    // which is more than the 5000 margin, so the clock is zeroed and playback
                    // seeks to 30000 / 1000 = 30.
                    val startTime = (position * startRatio).toLong()
                    val endTime = (position * endRatio).toLong()
                    val m = 1000 * 5L
                    val validRange = startTime - duration <= m && duration - endTime <= m
                    if (validRange) {
                        listener?.setProgress(position, duration)
                        if (videoPlayer.isRunning()) {
                            // Re-posts itself only while the video decoder runs, so polling ends
                            // on its own once playback halts.
                            sendEmptyMessageDelayed(eventUpdateProgress, progressIntervalMs)
                        }
                    } else {
                        // The clock is zeroed and queued polls are dropped before seeking. The
                        // next poll is scheduled only when the decoder later reports start or
                        // reset.
                        clock.duration = 0L
                        removeMessages(eventUpdateProgress)
                        seekTo2(startTime / 1000)
                    }
                }

            }
        }
    }//超出start-end范围则重偏移到start位置

    //获取播放器启动停止时间控制回调
    private val internalListener: PlaybackControl = object : PlaybackControl {
        // Both arguments are ignored. The handler reads the shared clock itself when the message
        // runs.
        override fun setProgress(progress: Long, duration: Long) {
            eventHandler?.sendEmptyMessage(eventUpdateProgress)
        }

        override fun setVideoSize(width:Int,height:Int) {
            eventHandler?.let {
                val msg = it.obtainMessage(eventVideoSize, width, height)
                eventHandler?.sendMessage(msg)
            }
        }

        override fun start() {
            eventHandler?.sendEmptyMessage(eventPlay)
            // Removing queued polls before posting a new one with a 200 ms delay keeps a single
            // poll chain alive.
            eventHandler?.removeMessages(eventUpdateProgress)
            eventHandler?.sendEmptyMessageDelayed(eventUpdateProgress, progressStartDelayMs)
        }

        override fun stop() {
            eventHandler?.sendEmptyMessage(eventStop)
            cancelProgressUpdates(this@PlayerController)
        }

        override fun pause() {
            eventHandler?.sendEmptyMessage(eventPause)
            cancelProgressUpdates(this@PlayerController)
        }

        override fun release() {
            eventHandler?.sendEmptyMessage(eventEnd)
            // Also flushes the audio decoder, but only when an audio track index was found.
            if (previewPlayer.audioTrackIndex >= 0) {
                previewPlayer.handler?.sendEmptyMessage(previewPlayer.flushMsg)
            }
            cancelProgressUpdates(this@PlayerController)
        }

        override fun reset() {
            //缓冲
            eventHandler?.sendEmptyMessage(eventBuffering)
            eventHandler?.removeMessages(eventUpdateProgress)
            eventHandler?.sendEmptyMessageDelayed(eventUpdateProgress, progressStartDelayMs)
        }

        override fun seekTo(timeMs: Long) {
            eventHandler?.let {
                val msg = it.obtainMessage(eventSeekTo, timeMs)
                eventHandler?.sendMessage(msg)
            }
        }
    }
    /**
     * Fractions of clock.start that set the lower and upper bounds of the progress window. The
     * lower bound is also the seek target when the clock leaves that window.
     */
    private var startRatio: Float = 0.3f
    private var endRatio: Float = 0.8f

    init {
        // 视频、音频播放器共用同一时钟，视频播放器事件经 internalListener 转发
        videoPlayer.clock = clock
        previewPlayer.syncClock = clock
        videoPlayer.listener = internalListener
    }


    /**
     * Each decoder is paused only if it is set up: video when its codec exists, audio when a track
     * index is not negative.
     */
    fun pause() {
        //暂停预览播放
        // 关闭视频播放
        if (videoPlayer.codec != null) {
            videoPlayer.handler?.sendEmptyMessage(videoPlayer.MSG_PAUSE)
        }
        // 关闭音频播放
        if (previewPlayer.audioTrackIndex >= 0) {
            previewPlayer.handler?.sendEmptyMessage(previewPlayer.stopMsg)
        }
    }

    fun release() {
        // Clearing queued events and nulling the handler first means internalListener callbacks
        // that arrive during shutdown post nothing.
        this.eventHandler?.removeCallbacksAndMessages(null)
        this.eventHandler = null
        videoPlayer.handler?.sendEmptyMessage(videoPlayer.MSG_RELEASE)
        previewPlayer.handler?.sendEmptyMessage(previewPlayer.releaseMsg)
    }

    fun play() {
        //开启预览播放
        if (videoPlayer.codec != null) {
            videoPlayer.handler?.sendEmptyMessage(videoPlayer.MSG_START)
        }
        if (previewPlayer.audioTrackIndex >= 0) {
            previewPlayer.handler?.sendEmptyMessage(previewPlayer.startMsg)
        }
    }

    fun seekTo2(timeMs: Long) {
        // Cancels pending progress polls. Then it seeks the video to the previous sync frame, and
        // the audio, if present, to the same value. The video handler must already exist.
        this.eventHandler?.removeMessages(eventUpdateProgress)
        val msg = videoPlayer.handler!!.obtainMessage(videoPlayer.MSG_SEEK_PREVIOUS_SYNC, timeMs)
        videoPlayer.handler?.sendMessage(msg)
        if (previewPlayer.audioTrackIndex >= 0) {
            val audioMsg = previewPlayer.handler!!.obtainMessage(previewPlayer.seekMsg, timeMs)
            previewPlayer.handler?.sendMessage(audioMsg)
        }

    }

    fun seekToImage(timeMs: Long) {
        // Seeks the video to the closest frame. Audio is stopped only while the video runs, and
        // progress polls are left as they are.
        if (isPlaying()) {
            if (previewPlayer.audioTrackIndex >= 0) {
                previewPlayer.handler?.sendEmptyMessage(previewPlayer.stopMsg)
            }
        }

        val msg = videoPlayer.handler!!.obtainMessage(videoPlayer.MSG_SEEK_CLOSEST, timeMs)
        videoPlayer.handler?.sendMessage(msg)
    }

    fun setPlayerListener(playerEvenListener: PlaybackControl) {
        this.listener = playerEvenListener
    }

    fun bindTextureView(view: TextureView) {
        view.surfaceTextureListener = TextureCallback(videoPlayer)
    }

    fun setDataSource(path: String) {
        // Both decoders get the path as the message object. The audio decoder's handler must
        // already exist.
        videoPlayer.handler?.let {
            it.sendMessage(it.obtainMessage(videoPlayer.MSG_SET_SOURCE, path))
        }
        previewPlayer.handler?.sendMessage(previewPlayer.handler?.obtainMessage(previewPlayer.prepareMsg, path)!!)
    }

    fun seekToRatio(ratio: Float) {
        // Example: clock.start 60000 and ratio 0.5 give 30000, which becomes a seek to 30.
        seekTo2((clock.start * ratio).toLong() / 1000)
    }

    fun isPlaying(): Boolean {
        return videoPlayer.isRunning()
    }

    companion object {
        /**
         * Sits in the companion, so it takes the controller to reach that instance's handler and
         * event code.
         */
        private fun cancelProgressUpdates(controller: PlayerController) {
            controller.eventHandler?.removeMessages(controller.eventUpdateProgress)
        }
    }
}
