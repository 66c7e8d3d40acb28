/*
 * Declares still capture and movie recording from a stream of one session. Each of its methods
 * declares IchStreamNotRunningException, so each needs a running stream.
 */
package com.evsalor.pancam.customer.stream;

import com.evsalor.reliant.customer.exception.IchImageSizeNotSpecifiedException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;
import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchMuxerAlreadyStartedException;
import com.evsalor.reliant.customer.exception.IchMuxerNotStartedException;
import com.evsalor.reliant.customer.exception.IchMuxerStartFailedException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;
import com.evsalor.reliant.customer.exception.IchStreamNotRunningException;
import com.evsalor.reliant.customer.exception.IchTransportException;
import com.evsalor.reliant.customer.type.ICatchFrameBuffer;
import com.evsalor.reliant.customer.type.ICatchImageSize;

import java.util.List;

/**
 * Stills and recordings taken from a running stream.
 */
public interface ICatchIStreamControl {

    /**
     * This, setImageSize and snapImage declare IchNotSupportedException, which the two recording
     * calls do not.
     */
    List<ICatchImageSize> getSupportedImageSize() throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException, IchNotSupportedException;

    boolean setImageSize(ICatchImageSize size) throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException, IchInvalidArgumentException, IchNotSupportedException;

    /**
     * Declares IchImageSizeNotSpecifiedException, which links snapping to a size chosen through
     * setImageSize.
     */
    boolean snapImage(ICatchFrameBuffer buffer, int timeout) throws IchInvalidSessionException, IchTransportException,
            IchStreamNotRunningException, IchImageSizeNotSpecifiedException, IchNotSupportedException;

    /**
     * Declares IchMuxerAlreadyStartedException, which pairs it with stopMovieRecord, which
     * declares IchMuxerNotStartedException.
     */
    boolean startMovieRecord(String path, boolean enableAudio) throws IchInvalidSessionException,
            IchTransportException, IchStreamNotRunningException, IchMuxerAlreadyStartedException,
            IchMuxerStartFailedException;

    /**
     * Declares IchMuxerNotStartedException in place of the start failures of startMovieRecord.
     */
    boolean stopMovieRecord() throws IchInvalidSessionException, IchTransportException, IchStreamNotRunningException,
            IchMuxerNotStartedException;
}
