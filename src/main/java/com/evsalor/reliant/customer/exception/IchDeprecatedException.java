/*
 * Checked exception carrying an optional message; it adds no fields or behaviour to Exception.
 */
package com.evsalor.reliant.customer.exception;

public class IchDeprecatedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchDeprecatedException() {
	}

	public IchDeprecatedException(String msg) {
		super(msg);
	}
}
