/*
 * Checked exception declared by init in ICatchIPancamGL and ICatchPancamGL.
 */
package com.evsalor.pancam.customer.exception;

public class IchGLAlreadyInitedException extends Exception {

	public static final long serialVersionUID = 1L;

	public IchGLAlreadyInitedException() {
	}

	public IchGLAlreadyInitedException(String msg) {
		super(msg);
	}
}
