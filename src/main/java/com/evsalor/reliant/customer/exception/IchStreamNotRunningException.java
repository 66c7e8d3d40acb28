/*
 * Checked exception declared by the publish methods of ICatchIStreamPublish; carries an optional
 * message.
 */
package com.evsalor.reliant.customer.exception;

public class IchStreamNotRunningException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchStreamNotRunningException() {
	}

	public IchStreamNotRunningException(String msg) {
		super(msg);
	}
}
