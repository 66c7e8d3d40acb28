/*
 * Checked exception declared by init and changePanoramaType of the panorama renderer.
 */
package com.evsalor.pancam.customer.exception;

public class IchGLPanoramaTypeNotSupportedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchGLPanoramaTypeNotSupportedException() {
	}

	public IchGLPanoramaTypeNotSupportedException(String msg) {
		super(msg);
	}
}
