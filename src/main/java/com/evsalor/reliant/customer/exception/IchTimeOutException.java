/*
 * Checked exception, unrelated to java.util.concurrent.TimeoutException, with an optional message.
 */
package com.evsalor.reliant.customer.exception;

public class IchTimeOutException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchTimeOutException() {
	}

	public IchTimeOutException(String msg) {
		super(msg);
	}
}
