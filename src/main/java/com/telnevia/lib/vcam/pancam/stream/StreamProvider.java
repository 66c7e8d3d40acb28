/*
 * Declares a pull-style audio and video source: a caller checks which streams exist, reads their
 * formats, then asks repeatedly for the next frame, which is written into a FrameBuffer the caller
 * supplies.
 */
package com.telnevia.lib.vcam.pancam.stream;

import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.pancam.entity.AudioFormat;
import com.telnevia.lib.vcam.pancam.entity.FrameBuffer;
import com.telnevia.lib.vcam.pancam.entity.VideoFormat;

public interface StreamProvider {
    public boolean containsAudioStream();

    public boolean containsVideoStream();

    @Nullable
    public AudioFormat getAudioFormat();

    public boolean getNextAudioFrame(FrameBuffer frameBuffer);

    public boolean getNextVideoFrame(FrameBuffer frameBuffer);

    @Nullable
    public VideoFormat getVideoFormat();
}
