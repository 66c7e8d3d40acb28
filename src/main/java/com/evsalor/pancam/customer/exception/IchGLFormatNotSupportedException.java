/*
 * Checked GL exception carrying an optional message and a serialVersionUID of 1.
 */
package com.evsalor.pancam.customer.exception;

public class IchGLFormatNotSupportedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchGLFormatNotSupportedException() {
	}

	public IchGLFormatNotSupportedException(String msg) {
		super(msg);
	}
}
