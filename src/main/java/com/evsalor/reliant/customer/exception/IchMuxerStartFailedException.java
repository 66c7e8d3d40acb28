/*
 * Checked exception with an optional message; there is no constructor taking a cause.
 */
package com.evsalor.reliant.customer.exception;

public class IchMuxerStartFailedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchMuxerStartFailedException() {
	}

	public IchMuxerStartFailedException(String msg) {
		super(msg);
	}
}
