/*
 * Checked exception with an optional message and a fixed serial version of 1.
 */
package com.evsalor.reliant.customer.exception;

public class IchImageSizeNotSpecifiedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchImageSizeNotSpecifiedException() {
	}

	public IchImageSizeNotSpecifiedException(String msg) {
		super(msg);
	}
}
