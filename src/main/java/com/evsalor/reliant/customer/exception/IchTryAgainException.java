/*
 * Checked exception with an optional message; it holds no retry delay or count.
 */
package com.evsalor.reliant.customer.exception;

public class IchTryAgainException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchTryAgainException() {
	}

	public IchTryAgainException(String msg) {
		super(msg);
	}
}
