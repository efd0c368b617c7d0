/*
 * Mutable holder of seven int query settings, with no logic.
 */
package com.garmetra.rfid;

public class AsDeviceRfidTypeCQuery {
	public int queryDR;
	public int queryM;
	public int sel;
	public int session;
	public int target;
	public int trext;
	public int slot_num;
}
