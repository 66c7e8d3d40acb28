/*
 * Unchecked exception carrying a message, a cause, or both; it extends RuntimeException, so throws
 * clauses need not list it.
 */
package com.telnevia.lib.vcam.exception;

/**
 * 当前操作存在竞争关系，请稍后再试
 */
public class TryAgainException extends RuntimeException{
	public static final long serialVersionUID = -2779778244976949489L;

	public TryAgainException(String msg){
		super(msg);
	}

	public TryAgainException(String msg, Throwable throwable){
		super(msg, throwable);
	}

	public TryAgainException(Throwable throwable) {
		super(throwable);
	}
	
}
