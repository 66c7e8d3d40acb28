/*
 * Checked exception with an optional message; it has no link to any listener or key.
 */
package com.evsalor.reliant.customer.exception;

public class IchListenerNotExistsException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchListenerNotExistsException() {
	}

	public IchListenerNotExistsException(String msg) {
		super(msg);
	}
}
