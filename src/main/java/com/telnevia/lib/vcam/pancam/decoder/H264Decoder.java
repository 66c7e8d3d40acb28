/*
 * Decodes video whose MIME type and codec data come from the stream's format, using two MediaCodec
 * decoders fed the same frames: one renders to the display view's surface, the other has no
 * surface and its output goes to the listener as an Image or byte array. start creates both codecs
 * before the base class launches tasks, and turns video off if creation failed. The video task
 * feeds each frame to both, drains at most one output from each, and stops and releases both
 * codecs when the loop ends.
 */
package com.telnevia.lib.vcam.pancam.decoder;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamProviderImpl;

import java.io.IOException;
import java.nio.ByteBuffer;

public class H264Decoder extends AudioDecoder {

    public boolean videoRunning;
    /**
     * Renders to the display surface; start also treats it being null as the sign that codecs must
     * be created.
     */
    public android.media.MediaCodec mediaCodec;
    public android.media.MediaCodec outMediaCodec;

    public H264Decoder(SdkParams sdkParams, StreamProviderImpl streamProvider, DisplayView displayView) {
        super(sdkParams, streamProvider, displayView);
    }

    /**
     * Both codecs share one MediaFormat built from the stream's codec-specific data. With no video
     * format nothing is created, and an IOException is logged and leaves both codecs null.
     */
    private void initMediaCodec() {
        if (videoFormat == null) {
            sdkParams.logger.log(6, "videoFormat为空，无法初始化MediaCodec");
        } else {
            MediaFormat mediaFormat = MediaFormat.createVideoFormat(videoFormat.getMineType(), frameWidth, frameHeight);
            // Codec-specific data: only the first csd size bytes of each array are wrapped.
            mediaFormat.setByteBuffer("csd-0", ByteBuffer.wrap(videoFormat.getCsd_0(), 0, videoFormat.getCsd_0_size()));
            mediaFormat.setByteBuffer("csd-1", ByteBuffer.wrap(videoFormat.getCsd_1(), 0, videoFormat.getCsd_1_size()));
            mediaFormat.setInteger(MediaFormat.KEY_DURATION, videoFormat.getDurationUs());
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, videoFormat.getMaxInputSize());
            try {
                mediaCodec = android.media.MediaCodec.createDecoderByType(videoFormat.getMineType());
                // With a surface, output buffers released with render set to true are drawn on the
                // display view.
                mediaCodec.configure(mediaFormat, displayView.getSurface(), null, 0);
                mediaCodec.start();
                outMediaCodec = android.media.MediaCodec.createDecoderByType(videoFormat.getMineType());
                // No surface, so decoded output stays readable through getOutputImage or
                // getOutputBuffer.
                outMediaCodec.configure(mediaFormat, null, null, 0);
                outMediaCodec.start();
            } catch (IOException e) {
                sdkParams.logger.log(6, "MediaCodec创建异常", e);
                if (mediaCodec != null) {
                    mediaCodec.release();
                    mediaCodec = null;
                }
            }
        }
    }

    @Override
    public Runnable getVideoTask() {
        return new Runnable() {
            // Dequeue timeout in microseconds, so each wait lasts up to 20 ms.
            private final static int TIMEOUT = 20000;

            /**
             * 将一帧数据送入MediaCodec的输入缓冲区
             *
             * @param codec: MediaCodec对象
             * @param buffer: 数据缓冲区
             * @return true: 取得的输入缓冲区为null; false: 其余情况
             */
            private boolean handleInput(android.media.MediaCodec codec, FrameBuffer buffer) {
                int index = codec.dequeueInputBuffer(TIMEOUT);
                // A negative index means no input buffer freed up within the timeout; the frame is
                // then dropped for this codec, and returning false still lets the caller drain
                // output.
                if (index >= 0) {
                    int limit = buffer.getFrameSize();
                    // Presentation time is converted from seconds to microseconds, e.g. 1.5
                    // becomes 1,500,000.
                    long presentationTimeUs = (long) (buffer.getPresentationTime() * 1000.0 * 1000.0);
                    ByteBuffer tempBuffer = codec.getInputBuffer(index);
                    if (tempBuffer == null) {
                        return true;
                    }
                    tempBuffer.clear();
                    tempBuffer.rewind();
                    tempBuffer.put(buffer.getBuffer(), 0, limit);
                    codec.queueInputBuffer(index, 0, limit, presentationTimeUs, 0);
                }
                return false;
            }

            @Override
            public void run() {
                android.media.MediaCodec.BufferInfo videoInfo = new android.media.MediaCodec.BufferInfo();
                android.media.MediaCodec.BufferInfo outInfo = new android.media.MediaCodec.BufferInfo();
                // This task only runs after initMediaCodec succeeded, so the size comes from a
                // non-null format; 1920 by 1080 gives 8,294,400 bytes.
                byte[] bytes = new byte[frameWidth * frameHeight * 4];
                FrameBuffer frameBuffer = new FrameBuffer(frameWidth * frameHeight * 4);
                frameBuffer.setBuffer(bytes);
                while (isCanVideoRun()) {
                    videoRunning = true;
                    // Short-circuit order matters: a frame that is empty, or for which the display
                    // codec returns a null input buffer, skips the second codec and all output
                    // draining for this pass.
                    if (streamProvider.getNextVideoFrame(frameBuffer) && frameBuffer.getFrameSize() > 0
                            && !handleInput(mediaCodec, frameBuffer) && !handleInput(outMediaCodec, frameBuffer)) {

                        // At most one output per codec per pass, each wait lasting up to the
                        // timeout.
                        int index = mediaCodec.dequeueOutputBuffer(videoInfo, TIMEOUT);
                        if (index >= 0) {
                            // The callback gets a clone of the compressed frame just read, not the
                            // decoded picture.
                            sdkParams.executorService.execute(new VideoCallbackTask<>(frameBuffer.clone()));
                            mediaCodec.releaseOutputBuffer(index, true);
                        }
                        index = outMediaCodec.dequeueOutputBuffer(outInfo, TIMEOUT);
                        if (index >= 0) {
                            // Without a listener, or for any returned type other than Image or
                            // byte[], there is no callback, though the buffer is still released.
                            Class<?> targetClazz = frameChangedListener == null
                                    ? Void.class : frameChangedListener.h264OutDataFormat();
                            if (Image.class.isAssignableFrom(targetClazz)) {
                                Image image = outMediaCodec.getOutputImage(index);
                                // Runs here because the image is only valid until the buffer is released.
                                new VideoCallbackTask<>(image).run();
                            } else if (byte[].class.isAssignableFrom(targetClazz)) {
                                ByteBuffer buffer = outMediaCodec.getOutputBuffer(index);
                                if (buffer != null) {
                                    // Copying the remaining bytes lets the codec buffer be
                                    // released before the executor runs the callback.
                                    byte[] byteBuffer = new byte[buffer.remaining()];
                                    buffer.get(byteBuffer);
                                    sdkParams.executorService.execute(new VideoCallbackTask<>(byteBuffer));
                                }
                            }
                            // False releases without rendering, since this codec has no surface.
                            outMediaCodec.releaseOutputBuffer(index, false);
                        }
                    }
                }

                // Stop runs in try and release in finally, so each codec is released even if
                // stopping throws.
                for (MediaCodec codec : new MediaCodec[]{mediaCodec, outMediaCodec}) {
                    if (codec == null) {
                        continue;
                    }
                    try {
                        codec.stop();
                    } catch (Exception e) {
                        sdkParams.logger.log(6, "MediaCodec释放异常", e);
                    } finally {
                        codec.release();
                    }
                }
                // Clearing these makes the next start call initMediaCodec again.
                mediaCodec = null;
                outMediaCodec = null;

                // Clears canVideoRun so a later start can launch the task again.
                stopVideoTask();
                videoRunning = false;
            }
        };
    }

    @Override
    public boolean isRunning() {
        return videoRunning || isAudioRunning();
    }

    @Override
    public synchronized void start(boolean audio, boolean video) {
        // If creation fails, video becomes false, so the base start clears canVideoRun instead of
        // launching a task, while audio proceeds as asked.
        if (video && mediaCodec == null) {
            initMediaCodec();
            video = mediaCodec != null;
        }
        super.start(audio, video);
    }
}
