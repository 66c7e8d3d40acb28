/*
 * Checked exception declared by the prepare and destroy calls of ICatchITransport; message
 * optional.
 */
package com.evsalor.reliant.customer.exception;

public class IchTransportException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchTransportException() {
	}

	public IchTransportException(String msg) {
		super(msg);
	}
}
