package com.evsalor.reliant.customer.exception;

public class IchUnknownException extends Exception {

	public static final long serialVersionUID = 1L;
	/**
	 * Default is 0; the no-argument constructor sets -255.
	 */
	public int exceptionID = 0;
	
	public IchUnknownException() {
		exceptionID = -255;
	}
	
	/**
	 * Callers that need a non-zero id together with a message must call setExceptionID afterwards.
	 */
	public IchUnknownException(String msg) {
		super(msg);
	}
	
	/**
	 * Get the exception id
	 * @return the exception id
	 */
	public int getExceptionID() {
		return exceptionID;
	}

	/**
	 * Set the exception id
	 * @param exceptionID the value of the exception id
	 */
	public void setExceptionID(int exceptionID) {
		this.exceptionID = exceptionID;
	}
}
