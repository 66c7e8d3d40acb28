/*
 * Holds a byte array plus a separate count of its used bytes; nothing checks the count against the
 * array length.
 */
package com.evsalor.control.customer.type;

public class ICatchCamByteArray {
	public byte[] value;
	public int dataSize;

	public ICatchCamByteArray() {
		super();
	}

	public ICatchCamByteArray(byte[] bytes, int len) {
		super();
		this.value = bytes;
		this.dataSize = len;
	}

	public int getDataSize() {
		return dataSize;
	}
	
	public byte[] getValue() {
		return value;
	}

	public void setValue(byte[] bytes, int len) {
		this.value = bytes;
		this.dataSize = len;
	}
}
