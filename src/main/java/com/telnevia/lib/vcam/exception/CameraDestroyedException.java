/*
 * Unchecked exception that can carry a message, a cause, or both, so methods can throw it without
 * declaring it.
 */
package com.telnevia.lib.vcam.exception;

/**
 * 当访问一个已经被释放的相机对象时
 */
public class CameraDestroyedException extends RuntimeException{
	public static final long serialVersionUID = 1474517488723141976L;

	public CameraDestroyedException(String msg){
		super(msg);
	}

	public CameraDestroyedException(String msg, Throwable throwable){
		super(msg, throwable);
	}
	
	public CameraDestroyedException(Throwable throwable) {
		super(throwable);
	}
}
