/*
 * Plays the first audio track of a media file: MediaCodec decodes it and the PCM is written to a
 * streaming AudioTrack, all on one HandlerThread. The public methods only post messages, so setup,
 * seeking, pausing and teardown run one at a time on that thread, in posting order. MSG_SET_SOURCE
 * builds the extractor, track and codec. Each MSG_DECODE_START then feeds one sample, drains one
 * output buffer and posts itself again until paused or at end of stream.
 */
package app.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import app.util2.AppUtils;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The type Audio decoder.
 * <br/>
 * 音频解码
 */
public class AudioDecoder3 {

    public String TAG = "AUDIO_DECODER";

    private static final int MSG_DECODE_START = 302;

    private static final int MSG_SET_SOURCE = 501;
    private static final int LISTENER_IS_DESTROYED = 502;
    private static final int MSG_DEBUG_PAUSE = 503;
    private static final int MSG_DEBUG_STOP = 504;
    private static final int MSG_DEBUG_KEY_FRAME = 505;
    private static final int MSG_DEBUG_SEEK = 506;
    private static final int MSG_SET_PROGRESS = 702;

    private static final int COMMAND_DESTROY = 104;

    public HandlerThread handlerThread = null;
    public Handler handler = null;
    public MediaExtractor extractor;
    public MediaCodec codec;
    public AudioTrack audioTrack;
    public String sourcePath = null;
    public int sampleRate = 0;
    public boolean paused = false;

    public long lastTimeMs = 0;
    public long durationMs = 0;
    public long positionMs = 0;
    /**
     * Reused by every decode step; the output call fills in size, flags and presentation time.
     */
    public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();


    /**
     * Instantiates a new Decoder player.
     */
    public AudioDecoder3() {

        // The handler is bound to this thread's looper, so DecoderCallback handles every message
        // there, one after another.
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new DecoderCallback());
    }

    // 刷新解码器
    public final void flushCodec() {
        if (codec != null) {
            codec.flush();
        }
    }


    /**
     * Queue seek.
     *
     * @param timeMs the seek
     */
    public void queueSeek(long timeMs) {
        // Without a source nothing is posted. The time travels as a boxed Long in msg.obj, in
        // milliseconds.
        if (!TextUtils.isEmpty(sourcePath)) {
            Message msg = handler.obtainMessage(MSG_DEBUG_SEEK, timeMs);
            handler.sendMessage(msg);
        }

    }

    /**
     * Sets source.
     *
     * @param sourcePath the source path
     */
    public void setSource(String sourcePath) {
        // The path is stored at once on the caller's thread, so the checks in queueSeek and
        // requestPause see it before setup runs. A null or empty path is stored, but nothing is
        // posted.
        this.sourcePath = sourcePath;
        if (!TextUtils.isEmpty(sourcePath)) {
            Message msg = handler.obtainMessage(MSG_SET_SOURCE, sourcePath);
            handler.sendMessage(msg);
        }
    }

    /**
     * Request pause.
     */
    public void requestPause() {
        if (!TextUtils.isEmpty(sourcePath)) {

            handler.sendEmptyMessage(MSG_DEBUG_PAUSE);
        }
    }


    /**
     * Stops decoding and frees the codec, extractor, track and decoder thread.
     */
    public void release() {
        // Teardown runs on the decoder thread, after any messages already queued ahead of it.
        handler.sendEmptyMessage(COMMAND_DESTROY);
    }

    public final void restartDecode() {
        // Clearing paused and dropping pending steps leaves a single MSG_DECODE_START queued,
        // which restarts the self-posting loop.
        paused = false;
        handler.removeMessages(MSG_DECODE_START);
        handler.sendEmptyMessage(MSG_DECODE_START);
    }

    /**
     * The type Decoder callback.
     */
    public class DecoderCallback implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SET_SOURCE: {

                    // 开启
                    String sourcePath = String.valueOf(msg.obj);

                    try {
                        // Any codec, extractor and track from a previous source are released
                        // first. A failure is passed to AppUtils.formatException and setup
                        // continues.
                        if (codec != null) {
                            codec.stop();
                            codec.release();
                        }
                        if (extractor != null) {
                            extractor.release();
                        }
                        if (audioTrack != null) {
                            audioTrack.stop();
                            audioTrack.release();
                        }
                    } catch (Exception e) {
                        AppUtils.formatException("xxx 出现异常情况1 ", e);
                    }
                    // Nulling these lets MSG_DECODE_START detect a setup that stops early below.
                    codec = null;
                    audioTrack = null;

                    extractor = new MediaExtractor();
                    try {
                        extractor.setDataSource(sourcePath);
                    } catch (IOException e) {
                        AppUtils.formatException("xxx 出现异常情况1 ", e);
                        // An unreadable path ends setup with codec null, so decode steps do
                        // nothing.
                        break;
                    }

                    // 获取音频轨道的格式
                    MediaFormat mediaFormat = null;
                    String mime = null;

                    // The first audio track is read. If there is none, nothing is set up.
                    for (int i = 0; i < extractor.getTrackCount(); i++) {
                        MediaFormat trackFormat = extractor.getTrackFormat(i);
                        String trackMime = trackFormat.getString(MediaFormat.KEY_MIME);
                        if (trackMime != null && trackMime.startsWith("audio/")) {
                            mediaFormat = trackFormat;
                            mime = trackMime;
                            // Selecting the track makes readSampleData return samples of this
                            // track only.
                            extractor.selectTrack(i);
                            break;
                        }
                    }
                    if (mediaFormat == null) {
                        break;
                    }
                    String msgFormat = "format : " + mediaFormat;
                    sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                    // KEY_DURATION is in microseconds: 183,000,000 becomes 183,000 ms.
                    durationMs = mediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;

                    // A channel count of 1 gives mono; any other count is configured as stereo.
                    int channelConfig = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT) == 1
                            ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;

                    // The smallest buffer the platform accepts for this rate, channel layout and
                    // 16-bit PCM becomes the track's buffer size.
                    int minBufSize = AudioTrack.getMinBufferSize(sampleRate,
                            channelConfig,
                            AudioFormat.ENCODING_PCM_16BIT);

                    // 采样率由mediaFormat提供
                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                            AudioFormat.ENCODING_PCM_16BIT, minBufSize, AudioTrack.MODE_STREAM);
                    audioTrack.play();

                    // 创建解码器，并设置相关参数，启动
                    try {
                        // An IOException leaves codec null, and the check below then ends setup.
                        codec = MediaCodec.createDecoderByType(mime);
                    } catch (IOException e) {
                    }
                    if (codec == null) {
                        break;
                    }
                    codec.configure(mediaFormat, null, null, 0);
                    codec.start();

                }
                break;
                case MSG_SET_PROGRESS: {
                    // Positions past durationMs are ignored. Returning false lets the Handler's
                    // own handleMessage run, which does nothing by default.
                    long positionTemp = (long) msg.obj;
                    if (positionTemp > durationMs) {
                        return false;
                    }

                    // Only jumps of more than 500 ms from the last decoded position cause a seek.
                    // At positionMs 10,000, a request of 10,300 is ignored, while 12,000 seeks to
                    // the sync sample closest to 12,000,000 µs and restarts decoding.
                    if (Math.abs(positionTemp - positionMs) > 500) {
                        extractor.seekTo(positionTemp * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                        restartDecode();
                    }

                }
                break;
                case MSG_DEBUG_SEEK: {
                    long positionTemp = (long) msg.obj;
                    // Flushing first drops input and output still held from the old position. This
                    // case neither changes paused nor posts a decode step.
                    if (positionTemp < durationMs) {
                        flushCodec();
                        extractor.seekTo(positionTemp * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    }
                }
                break;
                case MSG_DEBUG_KEY_FRAME: {
                    // Stops the loop, rewinds to 0 and removes any pending step, so output starts
                    // again only after restartDecode.
                    paused = true;
                    flushCodec();
                    extractor.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                    handler.removeMessages(MSG_DECODE_START);
                    paused = true;
                }
                break;
                case MSG_DEBUG_PAUSE: {
                    // Removing the queued step halts the loop, and paused stops any later step
                    // from posting a next one.
                    handler.removeMessages(MSG_DECODE_START);
                    paused = true;
                }
                break;
                case MSG_DEBUG_STOP: {
                    restartDecode();
                }
                break;
                case LISTENER_IS_DESTROYED: {
                    restartDecode();
                }
                break;
                case MSG_DECODE_START: {
                    // Setup may have stopped early (no audio track, bad file, no decoder).
                    if (codec == null || extractor == null) {
                        break;
                    }
                    // Waits up to 1000 µs for a free input buffer. A negative index skips feeding
                    // this round, but output is still drained.
                    int index = codec.dequeueInputBuffer(1000);

                    if (index >= 0) {

                        ByteBuffer inputBuffer = codec.getInputBuffer(index);
                        int sampleSize = extractor.readSampleData(inputBuffer, 0);
                        if (sampleSize < 0) {

                            // A negative size means no samples remain. An empty buffer flagged
                            // end-of-stream tells the codec to finish and to flag its last output.
                            codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);

                        } else {
                            codec.queueInputBuffer(index, 0, sampleSize, extractor.getSampleTime(), 0);

                            extractor.advance();
                        }
                    }

                        // 解码器 输出端 接口
                        int outIndex = codec.dequeueOutputBuffer(bufferInfo, 1000);
                        // Microseconds to milliseconds: 2,500,000 µs becomes 2500 ms, the position
                        // that MSG_SET_PROGRESS compares against.
                        positionMs = bufferInfo.presentationTimeUs / 1000;

                        switch (outIndex) {
                            case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED: {
                                break;
                            }
                            case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                                MediaFormat format = codec.getOutputFormat();
                                String msgFormat = "New format " + format;
                                // The track follows the sample rate the decoder actually outputs,
                                // which can differ from the container's value.
                                audioTrack.setPlaybackRate(format.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                                break;
                            case MediaCodec.INFO_TRY_AGAIN_LATER: {
                                break;
                            }

                            default: {
                                ByteBuffer outputBuffer = codec.getOutputBuffer(outIndex);
                                // Copies the decoded PCM out. In stream mode this AudioTrack.write
                                // blocks until the track accepts the data, which paces decoding to
                                // playback speed.
                                byte[] chunk = new byte[bufferInfo.size];
                                outputBuffer.get(chunk);
                                outputBuffer.clear();
                                // 音频写入音轨
                                audioTrack.write(chunk, 0, bufferInfo.size);

                                // Returns the buffer to the codec without rendering, since no
                                // output surface is configured.
                                codec.releaseOutputBuffer(outIndex, false);

                                break;
                            }
                        }

                        // 到达流末尾：刷新解码器并回到起点
                        if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {

                            // At end of stream the extractor is rewound to 0 when a duration is
                            // known. No step is posted, so the loop halts until restartDecode.
                            flushCodec();
                            if (0 < durationMs) {
                                flushCodec();
                                extractor.seekTo(0, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
                            }
                        } else {
                            // Reposting only when not paused and when no step is queued keeps at
                            // most one step pending.
                            if (!paused && !handler.hasMessages(MSG_DECODE_START)) {
                                handler.sendEmptyMessage(MSG_DECODE_START);
                            }
                        }
                }
                break;

                case COMMAND_DESTROY: {
                    requestPause();
                    try {
                        // Any exception here is logged, and teardown goes on to clear the queue.
                        codec.stop();
                        codec.release();
                        extractor.release();
                        audioTrack.stop();
                        audioTrack.release();
                    } catch (Exception e) {
                        AppUtils.formatException("xxx 出现异常情况1 ", e);
                    }
                    // Removing all pending messages stops queued steps from touching the released
                    // objects; quitSafely then ends the thread's looper.
                    handler.removeCallbacksAndMessages(null);
                    handlerThread.quitSafely();
                }
                break;

                default:
                    break;
            }

            return false;
        }
    }

}
