/*
 * Checked exception with an optional message; callers must handle or declare it.
 */
package com.evsalor.reliant.customer.exception;

public class IchMuxerAlreadyStartedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchMuxerAlreadyStartedException() {
	}

	public IchMuxerAlreadyStartedException(String msg) {
		super(msg);
	}
}
