/*
 * Checked exception with an optional message; the failing path is not stored in a field.
 */
package com.evsalor.reliant.customer.exception;

public class IchNoSuchPathException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchNoSuchPathException() {
	}

	public IchNoSuchPathException(String msg) {
		super(msg);
	}
}
