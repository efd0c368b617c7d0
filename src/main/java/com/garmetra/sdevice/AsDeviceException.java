/*
 * Checked exception that carries a one-byte error code beside its message, returned by getError.
 */
package com.garmetra.sdevice;

public class AsDeviceException extends Exception {

	private static final long serialVersionUID = 3410467223017227934L;
	private byte errorCode;

	public AsDeviceException(String msg, byte error) {
		super(msg);
		errorCode = error;
	}

	public byte getError(){
		return errorCode;
	}
}
