/*
 * Builds RCP command frames as byte arrays laid out as preamble, message type, command code,
 * two-byte big-endian payload length, payload, end mark and two-byte CRC. Each public builder
 * packs its arguments into a small payload and calls RCPCommand. RCPCommand allocates a fresh
 * array into the RCPCmdPacket field, fills the header, payload and end mark through
 * UserCommandBuild, and then lets AppendCRC fill the last two bytes. AppendCRC reads that field,
 * so it has to run after UserCommandBuild within the same call.
 */
package com.garmetra.sdevice;

import com.garmetra.common.AsDeviceConst;
import com.garmetra.utility.CRCCalculator;

public class AsDeviceCommandBuilder {

	private byte[] RCPCmdPacket;

	public byte[] RCPCommand(byte Code, byte[] payload) {
		// Reads payload.length, so a null payload throws NullPointerException here; commands
		// without a payload pass null and 0 to the three-argument form instead.
		return RCPCommand(Code, payload, payload.length);
	}

	public byte[] RCPCommand(byte Code, byte[] payload, int payload_length) {
		// Eight bytes of framing surround the payload: five header bytes, the end mark and two CRC
		// bytes, so a one-byte payload gives a nine-byte packet.
		this.RCPCmdPacket = new byte[payload_length + 8];
		UserCommandBuild(Code, payload, payload_length);
		AppendCRC();
		return this.RCPCmdPacket;
	}

	private void UserCommandBuild(byte Code, byte[] payload, int payload_length) {
		RCPCmdPacket[0] = AsDeviceConst.PREAMBLE;
		RCPCmdPacket[1] = AsDeviceConst.RCP_MSG_CMD;
		RCPCmdPacket[2] = Code;
		// Only the low 16 bits of the length survive; a length of 20 becomes 0x00 followed by
		// 0x14.
		RCPCmdPacket[3] = (byte) (payload_length >>> 8 & 0x0FF);// MSB
		RCPCmdPacket[4] = (byte) (payload_length >>> 0 & 0x0FF);// LSB
		// With a null payload nothing is copied, and if payload_length is not 0 those payload
		// bytes stay zero.
		if (payload != null)
			System.arraycopy(payload, 0, RCPCmdPacket, 5, payload_length);
		RCPCmdPacket[5 + payload_length] = AsDeviceConst.ENDMARK;
	}

	private void AppendCRC() {
		// The CRC is computed over the packet minus the two bytes reserved at the end, and is then
		// stored there big-endian.
		int CRC = CRCCalculator.Cal_CRC16(this.RCPCmdPacket,
				this.RCPCmdPacket.length - 2);
		RCPCmdPacket[this.RCPCmdPacket.length - 2] = (byte) (CRC >>> 8 & 0x0FF);// MSB
		RCPCmdPacket[this.RCPCmdPacket.length - 1] = (byte) (CRC >>> 0 & 0x0FF);// LSB
	}

	// Reader Information
	public byte[] ReaderInformationCmd(byte type) {
		byte[] temp = new byte[1];
		temp[0] = type;
		return RCPCommand(AsDeviceConst.RCP_CMD_GET_RD_INFO, temp, temp.length);
	}

	/**********************************************/
	// Region Control
	/**********************************************/

	// Region Read Cmd
	public byte[] RegionCmd() {
		return RCPCommand(AsDeviceConst.RCP_CMD_GET_REGION, null, 0);
	}

	// Region Set Cmd
	public byte[] RegionCmd(byte region) {
		byte[] temp = new byte[1];
		temp[0] = region;
		return RCPCommand(AsDeviceConst.RCP_CMD_SET_REGION, temp, temp.length);
	}

	/**********************************************/
	// Inventory Control
	/**********************************************/

	public byte[] StartAutoRead(int repeat) {
		byte[] temp = new byte[3];
		temp[0] = 2;
		// repeat goes big-endian into bytes 1 and 2, so 300 becomes 0x01, 0x2C.
		temp[1] = (byte) (repeat >>> 8 & 0x0FF);
		temp[2] = (byte) (repeat >>> 0 & 0x0FF);
		return RCPCommand(AsDeviceConst.RCP_CMD_STRT_AUTO_READ, temp, temp.length);
	}

	public byte[] StopAutoRead() {
		return RCPCommand(AsDeviceConst.RCP_CMD_STOP_AUTO_READ, null, 0);
	}

	public byte[] StartAutoRead2(byte NofTag, byte elapsed_time, int repeat) {
		byte[] temp = new byte[5];
		temp[0] = 2;
		temp[1] = NofTag;
		temp[2] = elapsed_time;
		temp[3] = (byte) (repeat >>> 8 & 0x0FF);
		temp[4] = (byte) (repeat >>> 0 & 0x0FF);
		return RCPCommand(AsDeviceConst.RCP_CMD_STRT_AUTO_READ_EX, temp, temp.length);
	}

	public byte[] StopAutoRead2() {
		byte[] temp = new byte[1];
		// A payload length of 0 means the one-byte array is never copied, and the packet is the
		// bare eight-byte frame.
		return RCPCommand(AsDeviceConst.RCP_CMD_STOP_AUTO_READ_EX, temp, 0);
	}

	public byte[] Loopback() {
		byte loopbackPayload = (byte) 0xAA;
		// Twenty bytes of 0xAA give a 28-byte packet.
		byte[] temp = new byte[20];
		for (int i = 0; i < temp.length; i++) {
			temp[i] = loopbackPayload;
		}
		return RCPCommand(AsDeviceConst.RCP_CMD_PACKET_TEST, temp, temp.length);
	}

	public byte[] AudioTone(int data) {
		byte[] temp = new byte[2];
		temp[0] = (byte) 0xFF;
		// Only the low byte of data is sent; 0x1FF becomes 0xFF.
		temp[1] = (byte) (data & 0x0FF);
		return RCPCommand((byte) 0xAE, temp, temp.length);
	}

	public byte[] Fer() {
		return RCPCommand(AsDeviceConst.RCP_CMD_FER_TEST, null, 0);
	}

}
