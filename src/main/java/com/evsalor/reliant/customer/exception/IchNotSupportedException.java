/*
 * Checked exception, distinct from UnsupportedOperationException, with an optional message only.
 */
package com.evsalor.reliant.customer.exception;

public class IchNotSupportedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchNotSupportedException() {
	}

	public IchNotSupportedException(String msg) {
		super(msg);
	}
}
