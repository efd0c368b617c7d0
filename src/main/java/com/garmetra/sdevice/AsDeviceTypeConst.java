/*
 * Lists the transport kinds; OTG is the only one defined.
 */
package com.garmetra.sdevice;

public class AsDeviceTypeConst {
	public enum ioType { OTG }
}
