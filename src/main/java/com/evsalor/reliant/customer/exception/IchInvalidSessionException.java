/*
 * Checked exception with an optional message; it records no session or other detail.
 */
package com.evsalor.reliant.customer.exception;

public class IchInvalidSessionException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchInvalidSessionException() {
	}

	public IchInvalidSessionException(String msg) {
		super(msg);
	}
}
