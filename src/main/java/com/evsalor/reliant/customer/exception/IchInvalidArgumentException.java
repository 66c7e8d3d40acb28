/*
 * Checked exception, not IllegalArgumentException; stopPublishStreaming declares it alongside the
 * stream exceptions.
 */
package com.evsalor.reliant.customer.exception;

public class IchInvalidArgumentException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchInvalidArgumentException() {
	}

	public IchInvalidArgumentException(String msg) {
		super(msg);
	}
}
