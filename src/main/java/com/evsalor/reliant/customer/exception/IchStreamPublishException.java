/*
 * Checked exception declared by startPublishStreaming and stopPublishStreaming; the message is
 * optional.
 */
package com.evsalor.reliant.customer.exception;

public class IchStreamPublishException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchStreamPublishException() {
	}

	public IchStreamPublishException(String msg) {
		super(msg);
	}
}
