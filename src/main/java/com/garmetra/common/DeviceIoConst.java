/*
 * Status bytes for serial, log and Bluetooth failures. 0xF2 to 0xF4 and 0xF6 fill gaps in the
 * status codes of AsDeviceConst, while 0xB0 and 0xB1 repeat values used there.
 */
package com.garmetra.common;

public class DeviceIoConst {
	//=== status code 
	public static final byte SERIAL_OPEN_FAIL = (byte)0xF2;
	public static final byte SERIAL_READ_FAIL = (byte)0xF3;
	public static final byte SERIAL_WRITE_FAIL = (byte)0xF4;
	
	//=== log status
	public static final byte LOG_FAIL = (byte)0xF6;
	
	//=== bluetooth status
	public static final byte  BLUETOOTH_NOT_AVAILABLE = (byte)0xB0;
	public static final byte  BLUETOOTH_NOT_ENABLE = (byte)0xB1;
}
