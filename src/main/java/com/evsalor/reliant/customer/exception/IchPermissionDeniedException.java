/*
 * Checked exception, separate from SecurityException, that carries only an optional message.
 */
package com.evsalor.reliant.customer.exception;

public class IchPermissionDeniedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchPermissionDeniedException() {
	}

	public IchPermissionDeniedException(String msg) {
		super(msg);
	}
}
