/*
 * Unchecked exception that takes a message, an underlying cause, or both, so callers need not
 * declare or catch it.
 */
package com.telnevia.lib.vcam.exception;

/**
 * 当SDK访问未初始化时
 */
public class SdkNotInitializeException extends RuntimeException{
	public static final long serialVersionUID = -8359136247542720568L;

	public SdkNotInitializeException(String msg){
		super(msg);
	}

	public SdkNotInitializeException(String msg, Throwable throwable){
		super(msg, throwable);
	}

	public SdkNotInitializeException(Throwable throwable) {
		super(throwable);
	}
	
}
