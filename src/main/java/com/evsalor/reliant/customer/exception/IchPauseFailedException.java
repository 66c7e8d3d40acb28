/*
 * Checked exception with an optional message and nothing beyond what Exception provides.
 */
package com.evsalor.reliant.customer.exception;

public class IchPauseFailedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchPauseFailedException() {
	}

	public IchPauseFailedException(String msg) {
		super(msg);
	}
}
