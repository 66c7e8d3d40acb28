/*
 * Checked exception carrying only an optional message, with no muxer state attached.
 */
package com.evsalor.reliant.customer.exception;

public class IchMuxerNotStartedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchMuxerNotStartedException() {
	}

	public IchMuxerNotStartedException(String msg) {
		super(msg);
	}
}
