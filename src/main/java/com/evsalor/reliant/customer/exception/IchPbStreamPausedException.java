/*
 * Checked exception carrying an optional message; it holds no stream reference or position.
 */
package com.evsalor.reliant.customer.exception;

public class IchPbStreamPausedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchPbStreamPausedException() {
	}

	public IchPbStreamPausedException(String msg) {
		super(msg);
	}
}
