/*
 * Checked exception that isStreamSupportPublish and startPublishStreaming may throw; holds an
 * optional message.
 */
package com.evsalor.reliant.customer.exception;

public class IchStreamNotSupportException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchStreamNotSupportException() {
	}

	public IchStreamNotSupportException(String msg) {
		super(msg);
	}
}
