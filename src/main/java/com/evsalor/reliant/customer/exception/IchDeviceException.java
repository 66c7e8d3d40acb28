/*
 * Plain checked exception; its only data is the optional message text.
 */
package com.evsalor.reliant.customer.exception;

public class IchDeviceException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchDeviceException() {
	}

	public IchDeviceException(String msg) {
		super(msg);
	}
}
