/*
 * Checked exception with an optional message; it records nothing about which stream closed.
 */
package com.evsalor.reliant.customer.exception;

public class IchVideoStreamClosedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchVideoStreamClosedException() {
	}

	public IchVideoStreamClosedException(String msg) {
		super(msg);
	}
}
