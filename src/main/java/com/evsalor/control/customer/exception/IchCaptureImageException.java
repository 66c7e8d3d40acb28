/*
 * Checked exception, with or without a message, declared only by capturePhoto and
 * triggerCapturePhoto.
 */
package com.evsalor.control.customer.exception;

public class IchCaptureImageException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchCaptureImageException() {
	}

	public IchCaptureImageException(String msg) {
		super(msg);
	}
}
