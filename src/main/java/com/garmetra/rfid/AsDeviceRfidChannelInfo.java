/*
 * Plain holder of a channel number and offset, public and unchecked.
 */
package com.garmetra.rfid;

public class AsDeviceRfidChannelInfo {
	public int channel_num;
	public int channel_offset;
}
