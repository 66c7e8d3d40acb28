/*
 * Checked exception, with or without a message, declared by formatStorage and also by zoomIn and
 * zoomOut.
 */
package com.evsalor.control.customer.exception;

public class IchStorageFormatException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchStorageFormatException() {
	}

	public IchStorageFormatException(String msg) {
		super(msg);
	}
}
