/*
 * Checked exception declared by removeSurface of the panorama renderer, ICatchIPancamGL.
 */
package com.evsalor.pancam.customer.exception;

public class IchGLSurfaceNotSetException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchGLSurfaceNotSetException() {
	}

	public IchGLSurfaceNotSetException(String msg) {
		super(msg);
	}
}
