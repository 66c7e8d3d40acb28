/*
 * Plays the audio track of a media file by running an extractor, a MediaCodec decoder and a
 * streaming AudioTrack on one dedicated HandlerThread. Callers drive it by posting the public
 * message codes to handler. prepareMsg with a file path builds the three objects, and startMsg or
 * startDecodeMsg starts a self-reposting decode loop. stopMsg, flushMsg, seekMsg and releaseMsg
 * act on that loop. Each pass of the loop feeds one compressed sample to the decoder, writes at
 * most one decoded buffer to the AudioTrack, and posts the next pass. prepareMsg has to be handled
 * before a start message, since a pass with no decoder ends the loop.
 */
package app.media

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import app.util2.AppUtils

class AudioDecoder2 {
    private var decoder: MediaCodec? = null
    private var extractor: MediaExtractor? = null
    private var audioTrack: AudioTrack? = null
    /**
     * Optional shared clock; when set, its duration is compared with each decoded buffer's
     * presentation time to pull the extractor back when decoding runs ahead.
     */
    var syncClock: PlaybackTimes? = null

    /**
     * Codes that callers put in Message.what; they are only compared with each other and with
     * decodeMsg, so all of them must stay distinct.
     */
    @JvmField val prepareMsg = 101
    @JvmField val startMsg = 502
    @JvmField val stopMsg = 503
    @JvmField val startDecodeMsg = 504
    @JvmField val flushMsg = 505
    @JvmField val seekMsg = 506
    @JvmField val releaseMsg = 104

    private val decodeMsg = 302
    /**
     * Set by stopDecoding, which may run on any thread, and checked at the end of each pass; both
     * start messages clear it again.
     */
    private var stopRequested = false

    /**
     * Each dequeue call waits up to 1,000 microseconds (1 ms), so a pass does not block long on
     * the codec when no buffer is free.
     */
    private val timeoutUs = 1000L

    private val mimePrefix = "audio/"

    private val threadName = "AUDIO_DECODER"

    @JvmField var audioTrackIndex = -1

    private var thread: HandlerThread = HandlerThread(threadName)
    /**
     * Runs before the handler initializer below because Kotlin initializes in declaration order;
     * the thread has a looper only after start, so the handler needs this to run first.
     */
    init {
        thread.start()
    }
    @JvmField var handler: Handler? = Handler(thread.looper, DecoderMessageCallback())

    /**
     * Removing the queued pass together with setting the flag also keeps a pass that is already
     * running from reposting itself.
     */
    fun stopDecoding() {
        handler?.removeMessages(decodeMsg)
        stopRequested = true
    }

    inner class DecoderMessageCallback: Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (msg.what == decodeMsg) {
                val bufferInfo = MediaCodec.BufferInfo()
                if (decoder == null) {
                    return false
                }
                // Feed step: a free input buffer gets the extractor's next sample with its
                // timestamp and the extractor advances; once the track is exhausted readSampleData
                // returns a negative size, which becomes an empty buffer flagged end of stream.
                var inIndex = decoder!!.dequeueInputBuffer(timeoutUs)
                if (inIndex >= 0) {
                    val buffer = decoder!!.getInputBuffer(inIndex)
                    // With no buffer object the size is 0, so an empty buffer is queued at the
                    // current sample time and the extractor still advances past that sample.
                    val sampleSize = if (buffer != null) {
                        extractor!!.readSampleData(buffer, 0)
                    } else {
                        0
                    }
                    if (sampleSize >= 0) {
                        decoder!!.queueInputBuffer(inIndex, 0, sampleSize, extractor!!.sampleTime, 0)
                        extractor!!.advance()
                    } else {
                        decoder!!.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    }
                }

                // Stays 0 unless a real output buffer arrives while a clock is set; a positive
                // value means decoding is ahead of the clock.
                var duration = 0L

                val outIndex = decoder!!.dequeueOutputBuffer(bufferInfo, timeoutUs)
                when (outIndex) {
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        val format = decoder!!.outputFormat
                        // On a format change the AudioTrack's playback rate is set to the sample
                        // rate the decoder reports.
                        audioTrack!!.playbackRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                    }
                    MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {

                    }
                    MediaCodec.INFO_TRY_AGAIN_LATER -> {

                    }

                    else -> {
                        val outputBuffer  = decoder!!.getOutputBuffer(outIndex)
                        val currentTime = bufferInfo.presentationTimeUs

                        if (syncClock != null) {
                            val audioTimes = syncClock!!.duration
                            // Example: a buffer at 5,200,000 against a clock value of 5,000,000
                            // gives 200,000; a buffer at or behind the clock gives 0.
                            duration = if (currentTime > audioTimes) {
                                currentTime - audioTimes
                            } else {
                                0L
                            }
                        }

                        // Decoded bytes are copied out so the codec buffer can be released right
                        // after; AudioTrack.write with a byte array blocks in stream mode until
                        // the data is queued, which paces the loop to playback speed.
                        if (bufferInfo.size > 0) {
                            val buf3 = ByteArray(bufferInfo.size)
                            outputBuffer!!.get(buf3, 0, bufferInfo.size)
                            outputBuffer.clear()
                            if (audioTrack != null) {
                                audioTrack!!.write(buf3, 0, bufferInfo.size)
                            }

                        }

                        decoder!!.releaseOutputBuffer(outIndex, false)
                    }
                }

                // bufferInfo flags are filled only when a real output buffer was dequeued, so
                // INFO_ results never end the loop here; at end of stream the file is rewound and
                // the loop stops until a new start message.
                if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                    decoder?.flush()
                    extractor!!.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                    return false
                }

                if (stopRequested) {
                    return false
                }

                // Keeps only one pass queued: if a start message already posted a pass, reposting
                // here would run two loops side by side.
                if (handler!!.hasMessages(decodeMsg)) {
                    return false
                }

                // When decoding is ahead of the clock, the extractor jumps to the clock's value,
                // which is passed directly as the microsecond seek time.
                if (duration > 0 && extractor != null) {
                    extractor?.seekTo(syncClock!!.duration, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                }

                // Each pass is a separate message, so other commands still interleave between
                // passes.
                handler!!.sendEmptyMessage(decodeMsg)
            } else if (msg.what == startDecodeMsg) {
                // Any queued pass is cleared before one is posted, so a repeated start does not
                // add a second loop.
                stopRequested = false
                handler?.removeMessages(decodeMsg)
                handler?.sendEmptyMessage(decodeMsg)
            } else if (msg.what == flushMsg) {
                // Drops decoder-held buffers, rewinds to the start and stops the loop; a later
                // start message plays from the beginning.
                decoder?.flush()
                extractor?.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
                stopDecoding()
            } else if (msg.what == seekMsg) {
                // msg.obj must be a Long in milliseconds and is scaled to microseconds, so 2,500
                // seeks to 2,500,000 at the nearest sync sample; the decoder is not flushed and
                // the loop keeps running.
                val time = msg.obj as Long
                extractor?.seekTo(time * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC)
            } else if (msg.what == prepareMsg) {
                // msg.obj must be a String path; any previous extractor, decoder and track are
                // released first, so a file can be prepared again on the same instance.
                val fname = msg.obj as String
                extractor?.release()
                extractor = null
                try {
                    decoder?.stop()
                    decoder?.release()
                    audioTrack?.stop()
                    audioTrack?.release()
                    decoder = null
                    audioTrack = null
                } catch (e: Exception) {
                    AppUtils.formatException("xxx 出现异常情况0 ", e)
                }
                extractor = MediaExtractor()
                extractor!!.setDataSource(fname)
                audioTrackIndex = -1
                // The first track whose MIME type starts with "audio/" is chosen; the index stays
                // -1 if none matches.
                for (i in 0 until extractor!!.trackCount) {
                    val format = extractor!!.getTrackFormat(i)
                    val mime = format.getString(MediaFormat.KEY_MIME)
                    if (mime!!.startsWith(mimePrefix)) {
                        audioTrackIndex = i
                        break
                    }
                }
                // With no audio track the decoder stays null, so a later start message runs one
                // pass that returns at once.
                if (audioTrackIndex < 0) { //Missing audio track
                    return false
                }
                val audioFormat = extractor!!.getTrackFormat(audioTrackIndex)
                extractor!!.selectTrack(audioTrackIndex)

                val duration = audioFormat.getLong(MediaFormat.KEY_DURATION)
                val channelCount = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                val sampleRate = audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                // Any channel count other than 1 is played as stereo.
                val channelConfig = if (channelCount == 1) AudioFormat.CHANNEL_OUT_MONO else AudioFormat.CHANNEL_OUT_STEREO
                // The track buffer below is four times this minimum for 16-bit PCM; a minimum of
                // 3,840 bytes gives 15,360 bytes.
                val minBufferAudioSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, AudioFormat.ENCODING_PCM_16BIT)
                var maxInputSize = audioFormat.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                if (minBufferAudioSize > 0) {
                    maxInputSize = minBufferAudioSize * 4
                }
                val bufferWindowBytes = maxInputSize / (channelCount * 2)

                // setting audio track
                val audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setLegacyStreamType(3)
                    .build()
                val audioFormat2 = AudioFormat.Builder()
                    .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                    .setSampleRate(sampleRate)
                    .setChannelMask(channelConfig)
                    .build()
                audioTrack = AudioTrack.Builder()
                    .setAudioAttributes(audioAttributes)
                    .setAudioFormat(audioFormat2)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setBufferSizeInBytes(minBufferAudioSize * 4)
                    .build()
                audioTrack!!.play()

                val mime = audioFormat.getString(MediaFormat.KEY_MIME)
                // Created for the track's MIME type and configured with its format, with no output
                // surface and as a decoder.
                decoder = MediaCodec.createDecoderByType(mime!!)
                decoder!!.configure(audioFormat, null, null, 0)
                decoder!!.start()
            } else if (msg.what == startMsg) {
                stopRequested = false
                handler?.removeMessages(decodeMsg)
                handler?.sendEmptyMessage(decodeMsg)
            } else if (msg.what == stopMsg) {
                stopDecoding()
            } else if (msg.what == releaseMsg) {
                // Stops the loop, releases all three objects, clears this handler's queue and ends
                // the looper; messages posted afterwards are dropped, so the instance cannot be
                // reused.
                stopDecoding()
                try {
                    decoder?.stop()
                    decoder?.release()
                    extractor?.release()
                    audioTrack?.stop()
                    audioTrack?.release()
                } catch (e: Exception) {
                    AppUtils.formatException("xxx 出现异常情况1 ", e)
                }
                handler?.removeCallbacksAndMessages(null)
                thread.quitSafely()
            }
            return false
        }
    }

}
