/*
 * Checked exception, with or without a message, declared by every property call and by some space
 * and support queries.
 */
package com.evsalor.control.customer.exception;

public class IchDevicePropException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchDevicePropException() {
	}

	public IchDevicePropException(String msg) {
		super(msg);
	}
}
