/*
 * Declares yes-or-no queries of a session's camera: busy, movie playing or recording, streaming,
 * time-lapse still or video on, and image auto-download support. Only isStreaming also declares
 * IchNotSupportedException.
 */
package com.evsalor.control.customer;

import com.evsalor.reliant.customer.exception.IchInvalidSessionException;
import com.evsalor.reliant.customer.exception.IchNotSupportedException;

/**
 * The camera's current state, asked afresh on each call.
 */
public interface ICatchCameraState {

	boolean isCameraBusy() throws IchInvalidSessionException;

	boolean isMoviePlaying() throws IchInvalidSessionException;

	boolean isMovieRecording() throws IchInvalidSessionException;

	boolean isStreaming() throws IchInvalidSessionException, IchNotSupportedException;

	boolean isTimeLapseStillOn() throws IchInvalidSessionException;

	boolean isTimeLapseVideoOn() throws IchInvalidSessionException;

	boolean supportImageAutoDownload() throws IchInvalidSessionException;
}
