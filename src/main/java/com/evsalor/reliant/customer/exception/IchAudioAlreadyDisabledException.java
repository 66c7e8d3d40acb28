/*
 * Checked exception holding only an optional message, with no cause or extra state attached.
 */
package com.evsalor.reliant.customer.exception;

public class IchAudioAlreadyDisabledException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchAudioAlreadyDisabledException() {
	}

	public IchAudioAlreadyDisabledException(String msg) {
		super(msg);
	}
}
