/*
 * Checked exception declared by setSurface of the panorama renderer, ICatchIPancamGL.
 */
package com.evsalor.pancam.customer.exception;

public class IchGLSurfaceAlreadySetException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchGLSurfaceAlreadySetException() {
	}

	public IchGLSurfaceAlreadySetException(String msg) {
		super(msg);
	}
}
