/*
 * Adds audio playback to the decoder base: the audio task reads the stream's AudioFormat and
 * builds a streaming AudioTrack from it. It then loops while canAudioRun is set, writing each
 * frame to the track and posting a clone to the frame listener on the shared executor. Subclasses
 * still supply the video task, and the task clears canAudioRun on every exit so start can launch
 * it again.
 */
package com.telnevia.lib.vcam.pancam.decoder;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.playback.DisplayView;
import com.telnevia.lib.vcam.pancam.stream.impl.StreamProviderImpl;

public abstract class AudioDecoder extends Decoder {

    /**
     * Set inside the loop and cleared after the track is released; subclasses read it through
     * isAudioRunning in isRunning.
     */
    public boolean running;
    public AudioTrack track;

    public AudioDecoder(SdkParams sdkParams, StreamProviderImpl streamProvider, DisplayView displayView) {
        super(sdkParams, streamProvider, displayView);
    }

    @Override
    public Runnable getAudioTask() {
        return () -> {
            AudioFormat audioFormat = streamProvider.getAudioFormat();
            if (audioFormat == null) {
                sdkParams.logger.log(5, "Audio decoder error: AudioFormat is null");
            } else {
                int frequency = audioFormat.getFrequency();
                // Exactly two channels give stereo; any other count, such as 1 or 6, falls back to
                // mono.
                int channelConfiguration = audioFormat.getNChannels() == 2 ? android.media.AudioFormat.CHANNEL_OUT_STEREO : android.media.AudioFormat.CHANNEL_OUT_MONO;
                // Only 16 bits maps to 16-bit PCM; every other sample size is played as 8-bit.
                int audioFormatFlag = audioFormat.getSampleBits() == 16 ? android.media.AudioFormat.ENCODING_PCM_16BIT : android.media.AudioFormat.ENCODING_PCM_8BIT;
                int mMaxMinSizeAudio = AudioTrack.getMinBufferSize(frequency, channelConfiguration, audioFormatFlag);
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                android.media.AudioFormat coreFormat = new android.media.AudioFormat.Builder().setChannelMask(channelConfiguration).setSampleRate(frequency).setEncoding(audioFormatFlag).build();
                track = new AudioTrack(attributes, coreFormat, mMaxMinSizeAudio, AudioTrack.MODE_STREAM, AudioManager.AUDIO_SESSION_ID_GENERATE);
                try {
                    // If play fails, canAudioRun is cleared so the loop below is skipped and the
                    // track is released at once.
                    track.play();
                } catch (IllegalStateException e) {
                    stopAudioTask();
                }
                // One 50 KiB buffer is refilled on each pass, so the callback gets a clone that
                // the next read cannot overwrite.
                FrameBuffer frameBuffer = new FrameBuffer(50 * 1024);
                while (isCanAudioRun()) {
                    running = true;
                    if (streamProvider.getNextAudioFrame(frameBuffer)) {
                        sdkParams.executorService.execute(new CallbackTask(audioFormat, frameBuffer.clone()));
                        track.write(frameBuffer.getBuffer(), 0, frameBuffer.getFrameSize());
                    }
                }
                // Errors while stopping are ignored so the track is always dropped and running
                // cleared.
                try {
                    track.stop();
                    track.release();
                } catch (Exception ignored) {
                }
                track = null;
                running = false;
            }
            stopAudioTask();
        };
    }

    public boolean isAudioRunning() {
        return running;
    }

    public class CallbackTask implements Runnable {

        public final AudioFormat format;
        public final FrameBuffer frameBuffer;

        public CallbackTask(AudioFormat format, FrameBuffer frameBuffer) {
            this.frameBuffer = frameBuffer;
            this.format = format;
        }

        @Override
        public void run() {
            // The listener is read when the task runs on the executor, not when it is queued.
            if (frameChangedListener != null && frameBuffer != null) {
                frameChangedListener.onAudioFrame(format, frameBuffer);
            }
        }
    }
}
