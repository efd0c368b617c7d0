package com.garmetra.common;

/**
 * Receives the bytes a transport reads from a device.
 */
public interface OnBytesAvailableListener {
	void onBytesAvailable(byte[] data);
	void onBytesAvailable2(byte[] data);
}
