package com.evsalor.pancam.customer.decoder;

import com.evsalor.reliant.customer.type.ICatchAudioFormat;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;

/**
 * An audio decoder supplied by the application, fed frame by frame.
 */
public interface ICatchIStreamAudioDecoder {

    boolean prepareDecoder(ICatchAudioFormat inputFormat, ICatchAudioFormat outputFormat);

    boolean processNext(ICatchFrameBuffer inputBuffer, ICatchFrameBuffer outputBuffer);

    boolean destroyDecoder();
}
