/*
 * Checked exception that must be declared or caught; it carries nothing beyond its message.
 */
package com.evsalor.reliant.customer.exception;

public class IchAudioAlreadyEnabledException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchAudioAlreadyEnabledException() {
	}

	public IchAudioAlreadyEnabledException(String msg) {
		super(msg);
	}
}
