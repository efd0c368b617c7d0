/*
 * Mutable holder for seven FH/LBT timing, level and mode values.
 */
package com.garmetra.rfid;

public class AsDeviceRfidFhLbtParam 
{
	public int readtime;	
	public int idletime;
	public int sensetime;
	public int lbtlevel;
	public int fhmode;
	public int lbtmode;
	public int cwmode;
}
