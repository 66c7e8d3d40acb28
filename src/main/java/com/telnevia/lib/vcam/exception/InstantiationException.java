/*
 * Unchecked exception built from a message, a cause, or both; it does not extend the standard
 * library's checked InstantiationException.
 */
package com.telnevia.lib.vcam.exception;

/**
 * 当一个类无法被实例化时
 */
public class InstantiationException
		extends RuntimeException{
	public static final long serialVersionUID = -276716950716933313L;

	public InstantiationException(String msg) {
		super(msg);
	}

	public InstantiationException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	public InstantiationException(Throwable throwable) {
		super(throwable);
	}
	
}
