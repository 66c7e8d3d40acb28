/*
 * Unrelated to java.net.SocketException; it extends Exception directly with an optional message.
 */
package com.evsalor.reliant.customer.exception;

public class IchSocketException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchSocketException() {
	}

	public IchSocketException(String msg) {
		super(msg);
	}
}
