/*
 * Checked exception with an optional message and no reference to the listener involved.
 */
package com.evsalor.reliant.customer.exception;

public class IchListenerExistsException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchListenerExistsException() {
	}

	public IchListenerExistsException(String msg) {
		super(msg);
	}
}
