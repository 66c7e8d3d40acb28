/*
 * Checked exception, with or without a message, declared by most playback calls and the card-space
 * queries.
 */
package com.evsalor.control.customer.exception;

public class IchNoSDCardException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchNoSDCardException() {
	}

	public IchNoSDCardException(String msg) {
		super(msg);
	}
}
