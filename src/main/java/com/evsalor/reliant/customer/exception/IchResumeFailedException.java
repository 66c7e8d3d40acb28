/*
 * Checked exception whose only data is an optional message string.
 */
package com.evsalor.reliant.customer.exception;

public class IchResumeFailedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchResumeFailedException() {
	}

	public IchResumeFailedException(String msg) {
		super(msg);
	}
}
