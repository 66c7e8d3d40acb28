package com.evsalor.pancam.customer.decoder;

import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchVideoFormat;

/**
 * A video decoder supplied by the application, fed frame by frame.
 */
public interface ICatchIStreamVideoDecoder {

    boolean prepareDecoder(ICatchVideoFormat inputFormat, ICatchVideoFormat outputFormat);

    boolean processNext(ICatchFrameBuffer inputBuffer, ICatchFrameBuffer outputBuffer);

    boolean destroyDecoder();
}
