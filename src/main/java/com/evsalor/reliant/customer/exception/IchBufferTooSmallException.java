/*
 * Message-only checked exception; the no-argument form leaves getMessage returning null.
 */
package com.evsalor.reliant.customer.exception;

public class IchBufferTooSmallException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchBufferTooSmallException() {
	}

	public IchBufferTooSmallException(String msg) {
		super(msg);
	}
}
