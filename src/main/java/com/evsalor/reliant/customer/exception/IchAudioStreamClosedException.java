/*
 * Checked exception with two constructors, bare or with a message, and no other state.
 */
package com.evsalor.reliant.customer.exception;

public class IchAudioStreamClosedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchAudioStreamClosedException() {
	}

	public IchAudioStreamClosedException(String msg) {
		super(msg);
	}
}
