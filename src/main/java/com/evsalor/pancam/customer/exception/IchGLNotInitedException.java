/*
 * Checked exception declared by release, changePanoramaType, setSurface and removeSurface.
 */
package com.evsalor.pancam.customer.exception;

public class IchGLNotInitedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchGLNotInitedException() {
	}

	public IchGLNotInitedException(String msg) {
		super(msg);
	}
}
