/*
 * A checked Exception, not an Error like OutOfMemoryError, so catching Exception catches it.
 */
package com.evsalor.reliant.customer.exception;

public class IchOutOfMemoryException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchOutOfMemoryException() {
	}

	public IchOutOfMemoryException(String msg) {
		super(msg);
	}
}
