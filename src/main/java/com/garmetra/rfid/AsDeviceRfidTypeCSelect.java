/*
 * Mutable holder for select settings, with a mask sized from a bit length.
 */
package com.garmetra.rfid;

public class AsDeviceRfidTypeCSelect {
	
	public int target;
	public int action;
	public int memoryBank;
	public int truncate;
	public int length;
	public long pointer ;
	public byte[] mask;
	public AsDeviceRfidTypeCSelect(int nLength)
	{
		length = nLength;
		// The bit count rounds up to whole bytes: 12 gives (12+7)>>3 = 2, and 0 gives an empty
		// mask.
		mask = new byte[(nLength+7)>>3];
	}
}
