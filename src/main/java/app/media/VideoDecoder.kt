/*
 * Plays a video file by decoding it on its own HandlerThread and pacing output frames to the wall
 * clock. Every control request, such as set source, start, pause, seek, surface or release,
 * arrives as a Message on handler and runs on that thread in MessageCallback. Playback is a
 * self-rescheduling loop: pumpFrame feeds one sample in, renders at most one frame and posts
 * itself again after the delay until that frame's time. setDataSource needs both a surface and a
 * path before it builds the extractor and codec, so either order of MSG_SET_SOURCE and
 * MSG_SET_SURFACE works. The listener hears of state changes and the clock records timing values.
 */
package app.media

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.text.TextUtils
import android.view.Surface
import app.util2.AppUtils

class VideoDecoder {

    private val videoMimePrefix = "video/"

    private val threadName = "VIDEO_DECODER"
    /**
     * Public message ids are posted to handler by callers; the private ids are used only by the
     * decoder's own scheduling.
     */
    @JvmField val MSG_SET_SOURCE = 101
    @JvmField val MSG_START = 502
    @JvmField val MSG_PAUSE = 503
    @JvmField val MSG_RESUME = 504
    @JvmField val MSG_STOP = 505
    @JvmField val MSG_SEEK_PREVIOUS_SYNC = 506//关键帧
    @JvmField val MSG_SEEK_CLOSEST = 508
    private val MSG_RENDER_RETRY = 509
    private val MSG_DECODE_STEP = 510
    @JvmField val MSG_RELEASE = 104
    @JvmField val MSG_SET_SURFACE = 202
    private val MSG_RENDER_FRAME = 301
    private val MSG_DECODE_FRAME = 302

    /**
     * The looper thread that runs every message; once MSG_RELEASE quits it, the decoder cannot be
     * used again.
     */
    private var thread: HandlerThread
    @JvmField var handler: Handler
    private var surface: Surface? = null
    private var extractor: MediaExtractor? = null
    @JvmField var codec: MediaCodec? = null
    /**
     * Wall-clock millisecond at which presentation time zero would be shown; frame delays are
     * measured from it.
     */
    private var startTimeMs: Long = 0
    @JvmField var clock: PlaybackTimes? = null
    @JvmField var listener: PlaybackControl? = null
    private var sourcePath: String? = null
    /**
     * Written through setRunning under the object lock; the decode loop stops rescheduling once it
     * is false.
     */
    private var running = false


    init {
        thread = HandlerThread(threadName)
        thread.start()
        handler = Handler(thread.looper, MessageCallback())
    }

    private inner class MessageCallback : Handler.Callback {

        /**
         * Returning false lets the Handler's own handleMessage run as well after this callback.
         */
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == MSG_DECODE_FRAME) {
                pumpFrame(false)
            } else if (msg.what == MSG_RENDER_FRAME) {
                pumpFrame(true)
            } else if (msg.what == MSG_RESUME) {
                // Same as start3 except that the listener hears start instead of reset.
                startTimeMs = System.currentTimeMillis()
                setRunning(true)
                handler?.removeMessages(MSG_RENDER_FRAME)
                handler?.sendEmptyMessage(MSG_RENDER_FRAME)
                listener?.start()
            } else if (msg.what == MSG_STOP) {
                pause()
                clock?.duration = 0
                listener?.stop()
            } else if (msg.what == MSG_SEEK_PREVIOUS_SYNC) {
                // The value is in milliseconds: it is multiplied by 1000 to give the microseconds
                // that seekTo expects, and taken directly from the millisecond clock.
                val us = msg.obj as Long
                val running = running
                if (running) {
                    // Pausing first removes queued frame messages, so none runs against the
                    // flushed codec.
                    pause()
                }
                startTimeMs = System.currentTimeMillis() - us
                // Flushing drops buffers decoded before the seek so that stale frames are not
                // shown.
                codec?.flush()
                clock?.position = 1000 * us
                extractor?.seekTo(1000 * us, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                listener?.seekTo(us)
                if (running) {
                    // start3 re-bases startTimeMs on the first frame after the seek, because it
                    // posts MSG_RENDER_FRAME.
                    start3()
                }
            } else if (msg.what == MSG_SEEK_CLOSEST) {
                val us = msg.obj as Long
                val running = running
                if (running) {
                    pause()
                }
                codec?.flush()
                clock?.position = 1000 * us
                extractor?.seekTo(1000 * us, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                listener?.seekTo(us)
                // Shows one frame at the new position without restarting playback, even if it was
                // running before.
                decodeOne()
            } else if (msg.what == MSG_RENDER_RETRY) {
                decodeOne()
            } else if (msg.what == MSG_DECODE_STEP) {
                decodeOne()
            } else if (msg.what == MSG_SET_SOURCE) {
                setDataSource(msg.obj as String)
            } else if (msg.what == MSG_START) {
                start3()
            } else if (msg.what == MSG_PAUSE) {
                pause()
            } else if (msg.what == MSG_RELEASE) {
                pause()
                try {
                    codec?.stop()
                    codec?.release()
                    extractor?.release()
                } catch (e: Exception) {
                    AppUtils.formatException("xxx 出现异常情况video1 ", e)
                }
                // Clears pending work and ends the decoder thread.
                handler?.removeCallbacksAndMessages(null)
                thread.quitSafely()
            } else if (msg.what == MSG_SET_SURFACE) {
                // setDataSource does nothing without a surface, so a path set earlier is opened
                // now.
                surface = msg.obj as Surface
                if (!TextUtils.isEmpty(sourcePath)) {
                    setDataSource(sourcePath!!)
                }
            }
            return false
        }
    }

    /**
     * Removing both loop messages stops the loop; a pumpFrame already running sees running false
     * and does not repost.
     */
    fun pause() {
        handler?.removeMessages(MSG_RENDER_FRAME)
        handler?.removeMessages(MSG_DECODE_FRAME)
        setRunning(false)
        listener?.pause()
    }

    /**
     * 根据时间解析帧数据
     * @param render 为 true 时以首个输出帧重新校准起始时间
     */
    private fun pumpFrame(render: Boolean) {
        //硬编码初始化失败直接触发服务播放结束
        if (codec != null) {
            // The message that schedules the next step; it remains MSG_RENDER_FRAME until a frame
            // is actually rendered in render mode.
            var nextMessageId = MSG_DECODE_FRAME
            var delayMs: Long = 0
            val bufferInfo = MediaCodec.BufferInfo()
            var frameSize = 0
            // The timeout is 10000 microseconds, so each step blocks for at most about 10 ms per
            // buffer.
            var index = codec!!.dequeueInputBuffer(10000)
            if (index >= 0) {
                val inputBuffer = codec!!.getInputBuffer(index)
                if (inputBuffer != null) {
                    frameSize = extractor!!.readSampleData(inputBuffer, 0)
                }

                // 寻找下一帧，如果下一帧没有则设置结束
                if (frameSize <= 0) {
                    codec!!.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                } else {
                    codec!!.queueInputBuffer(index, 0, frameSize, extractor!!.sampleTime, 0)
                    extractor!!.advance()
                }
            }
            index = codec!!.dequeueOutputBuffer(bufferInfo, 10000)

            // Duration holds the largest pts seen so far, and an output frame with a non-positive
            // pts resets it to 0.
            if (bufferInfo.presentationTimeUs > 0) {
                // Needs clock to be set whenever a frame with positive pts arrives.
                if (clock!!.duration < bufferInfo.presentationTimeUs) {
                    clock?.duration = bufferInfo.presentationTimeUs
                }
            } else if (index >= 0) {
                clock?.duration = 0
            }
            if (render) {
                nextMessageId = MSG_RENDER_FRAME
            }
            if (index >= 0) {
                if (render) {
                    nextMessageId = MSG_DECODE_FRAME
                    // Re-bases the clock so that this frame's time is now; playback then continues
                    // from here with MSG_DECODE_FRAME.
                    startTimeMs = System.currentTimeMillis() - bufferInfo.presentationTimeUs / 1000
                }
                // Time left until this frame is due. Example: startTimeMs 10000, pts 40000 us
                // gives 40 ms; at 10025 delayMs is 15, so the next step is posted 15 ms later.
                // Late frames give zero or less and post at once.
                delayMs = bufferInfo.presentationTimeUs / 1000 - (System.currentTimeMillis() - startTimeMs)
                // Passing true sends the frame to the configured surface.
                codec!!.releaseOutputBuffer(index, true)
            }
            val eof = bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
            if (!eof) {
                // 未播放完
                if (!running) {
                    listener?.pause()
                    return
                }
                // The check keeps a single pending loop message even if start or resume already
                // posted one.
                if (handler?.hasMessages(nextMessageId) == false) {
                    if (delayMs > 0) {
                        handler?.sendEmptyMessageDelayed(nextMessageId, delayMs)
                    } else {
                        handler?.sendEmptyMessage(nextMessageId)
                    }
                }
            } else {
                // At end of stream the decoder rewinds to the start so that a later start plays
                // again from the beginning.
                setRunning(false)
                codec?.flush()
                extractor!!.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                clock?.duration = 0
                notifyEndOfStream()
            }
        } else {
            notifyEndOfStream()
        }
    }

    /**
     * Posting MSG_RENDER_FRAME puts the loop in render mode, so timing is taken from the first
     * decoded frame.
     */
    fun start3() {
        startTimeMs = System.currentTimeMillis()
        setRunning(true)
        handler?.removeMessages(MSG_RENDER_FRAME)
        handler?.sendEmptyMessage(MSG_RENDER_FRAME)
        listener?.reset()
    }

    /**
     * Decodes a single step without scheduling a follow-up frame; used after a closest seek and
     * for retries while no output frame is ready.
     */
    fun decodeOne() {
        //硬编码初始化失败直接触发服务播放结束
        if (codec != null) {
            val bufferInfo = MediaCodec.BufferInfo()
            var frameSize = 0
            var index = codec!!.dequeueInputBuffer(10000)
            if (index >= 0) {
                val inputBuffer = codec!!.getInputBuffer(index)
                if (inputBuffer != null) {
                    frameSize = extractor!!.readSampleData(inputBuffer, 0)
                }

                // 寻找下一帧，如果下一帧没有则设置结束
                if (frameSize <= 0) {
                    codec!!.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                } else {
                    codec!!.queueInputBuffer(index, 0, frameSize, extractor!!.sampleTime, 0)
                    extractor!!.advance()
                }
            }
            index = codec!!.dequeueOutputBuffer(bufferInfo, 10000)

            // Unlike pumpFrame, this stores the latest positive pts even if it is smaller than the
            // stored duration.
            if (bufferInfo.presentationTimeUs > 0) {
                clock?.duration = bufferInfo.presentationTimeUs
            }
            if (index >= 0) {
                codec!!.releaseOutputBuffer(index, true)
                val order = bufferInfo.presentationTimeUs.compareTo(clock!!.position)
            } else {
                // No output yet, so the step is posted again and keeps repeating until the codec
                // returns a frame.
                handler?.removeMessages(MSG_RENDER_RETRY)
                handler?.sendEmptyMessage(MSG_RENDER_RETRY)
            }
        } else {
            notifyEndOfStream()
        }
    }

    /**
     * The path is always stored so that a surface arriving later can open it; nothing is built
     * until both are present.
     */
    fun setDataSource(path: String) {
        sourcePath = path
        if (surface != null && !TextUtils.isEmpty(path)) {
            try {
                // The previous extractor and codec are released first, and any failure there is
                // logged before new ones are built.
                extractor?.release()
                codec?.stop()
                codec?.release()
                extractor = null
                codec = null
            } catch (e: Exception) {
                AppUtils.formatException("xxx 出现异常情况video0 ", e)
            }

            extractor = MediaExtractor()
            extractor!!.setDataSource(path)
            val trackCount = extractor!!.trackCount
            for (i in 0 until trackCount) {
                val format = extractor!!.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                var frameWidth = 0
                var frameHeight = 0
                try {
                    frameWidth = format.getInteger("width")
                    frameHeight = format.getInteger("height")
                } catch (e: Exception) {
                    AppUtils.formatException("xxx 获取视频宽高错误 ", e)
                }
                // Called for each track scanned up to the first video track, with 0 for any size
                // the format lacks.
                listener?.setVideoSize(frameWidth, frameHeight)
                if (mime != null && mime.startsWith(videoMimePrefix)) {
                    // The track's duration in microseconds is stored as clock.start.
                    clock?.start = format.getLong(MediaFormat.KEY_DURATION)
                    extractor!!.selectTrack(i)
                    codec = MediaCodec.createDecoderByType(mime)
                    try {
                        codec!!.configure(format, surface, null, 0)
                        codec!!.start()
                    } catch (e: Exception) {
                        AppUtils.formatException("xxx 出现异常情况video2 ", e)
                        codec?.release()
                        // A null codec makes pumpFrame and decodeOne report end of stream instead
                        // of decoding.
                        codec = null
                    }
                    break
                }
            }
        }
    }

    /**
     * End of stream, and a missing codec, are both reported to the listener through release.
     */
    fun notifyEndOfStream() {
        listener?.release()
    }

    fun setRunning(running: Boolean) {
        synchronized(this) {
            this.running = running
        }
    }

    fun isRunning(): Boolean {
        synchronized(this) {
            return running
        }
    }
}
