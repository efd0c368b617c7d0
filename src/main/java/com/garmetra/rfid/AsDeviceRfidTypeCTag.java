/*
 * Mutable holder for tag access settings, with EPC and data buffers sized at construction.
 */
package com.garmetra.rfid;

public class AsDeviceRfidTypeCTag {
	public int memory_bank;
	public long password;
	public byte rm;
	public byte ts;
	public int data_length;
	public int start_address;
	public int lock_mask;
	public int epc_length;
	public byte[] epc;
	public byte[] data;
	public int recom;
	public AsDeviceRfidTypeCTag(int nEpc_length, int nData_length){
		epc_length = nEpc_length;
		data_length = nData_length;		
		epc = new byte[epc_length];
		// data gets four bytes per data_length unit, so 3 gives 12 bytes. epc gets exactly
		// epc_length bytes.
		data = new byte[data_length * 4];
	}
}
