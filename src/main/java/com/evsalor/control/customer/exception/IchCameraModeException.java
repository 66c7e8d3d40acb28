/*
 * Checked exception, with or without a message, declared by nearly every camera control and
 * property call.
 */
package com.evsalor.control.customer.exception;

public class IchCameraModeException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchCameraModeException() {
	}

	public IchCameraModeException(String msg) {
		super(msg);
	}
}
