/*
 * Checked exception with an optional message; the requested position is not kept.
 */
package com.evsalor.reliant.customer.exception;

public class IchSeekFailedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchSeekFailedException() {
	}

	public IchSeekFailedException(String msg) {
		super(msg);
	}
}
