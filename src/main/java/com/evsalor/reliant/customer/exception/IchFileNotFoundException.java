/*
 * Unrelated to java.io.FileNotFoundException; it extends Exception directly with an optional
 * message.
 */
package com.evsalor.reliant.customer.exception;

public class IchFileNotFoundException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchFileNotFoundException() {
	}

	public IchFileNotFoundException(String msg) {
		super(msg);
	}
}
