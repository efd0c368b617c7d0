/*
 * Holds one device frame in a reusable byte buffer and builds and checks it. The frame layout is a
 * preamble at byte 0, type at 1, code at 2, a two-byte payload length at 3–4, the payload from
 * PAYLOAD_INDEX, an end mark right after the payload, then a two-byte CRC. To encode, call
 * startEncodePacket, write the payload into packet, then call endEncodePacket to add the CRC. To
 * decode, payload_len must already match the received frame before checkValidPacket runs, and then
 * checkExpectedResponse or checkExpectedNotification turns failure frames and mismatches into
 * exceptions. All callers share INSTANCE, so they share one buffer and one payload_len.
 */
package com.garmetra.sdevice;

import com.garmetra.common.AsDeviceConst;

public class AsDevicePacket {
	
	/**
	 * Total frame length worked out by checkPacketSize: header, payload, end mark, and the CRC
	 * when one is requested.
	 */
	protected int packet_len;
	protected byte[] packet;
	/**
	 * Sets where the end mark and CRC are read and written, so it must match the frame currently
	 * in the buffer.
	 */
	protected int payload_len;
	
	/**
	 * Current payload capacity of the buffer; checkPacketSize only ever raises it.
	 */
	private int max_payload_len = 256;
	
	public static final int PAYLOAD_INDEX = 5;
	
	/**
	 * Bytes around the payload: the 5 header bytes, the end mark and the 2 CRC bytes, 5 + 1 + 2 =
	 * 8.
	 */
	private static final int PACKET_LEN_EXCLUDING_PAYLOAD = 8;
	
	/**
	 * The constructor is private, so this is the only instance and every user works on the same
	 * buffer.
	 */
	public static final AsDevicePacket INSTANCE = new AsDevicePacket();
	
	private AsDevicePacket() {
		// Starts at 256 + 8 = 264 bytes, enough for a 256-byte payload with full framing.
		packet = new byte[max_payload_len + AsDevicePacket.PACKET_LEN_EXCLUDING_PAYLOAD];
	}
	
	public static AsDevicePacket getInstance() {
		return INSTANCE;
	}
	
	private byte getPreamble() {
		return packet[0];
	}
	
	private byte getType() {
		return packet[1];
	}
	
	private byte getCode() {
		return packet[2];
	}
	
	private byte getEndMask() {
		// The end mark sits directly after the payload, for example at index 5 + 3 = 8 for a
		// 3-byte payload.
		return packet[PAYLOAD_INDEX + payload_len];
	}
	
	private int getUCRC16() throws AsDeviceException {
		// The two CRC bytes follow the end mark, so for a 3-byte payload they are read from
		// indexes 9 and 10.
		return AsDeviceLib.convertByteArrayToInt(packet, PAYLOAD_INDEX + payload_len + 1, 2);
	}
	
	/**
	 * Grows the buffer only when length exceeds the current capacity. A replaced array drops the
	 * old contents, so call this before any payload is written. For length 2 the result is
	 * packet_len 5 + 2 + 2 + 1 = 10 with CRC, or 5 + 2 + 1 = 8 without.
	 */
	public void checkPacketSize(int length, boolean with_crc) {
		if (length > max_payload_len) {
			max_payload_len = length;
			packet = new byte[max_payload_len + AsDevicePacket.PACKET_LEN_EXCLUDING_PAYLOAD];
		}
		payload_len = length;
		if (with_crc) {
			packet_len = AsDevicePacket.PAYLOAD_INDEX + length + 2 + 1;
		}
		else {
			packet_len = AsDevicePacket.PAYLOAD_INDEX + length + 1;
		}
	}
	
	/**
	 * Writes the header and end mark around a payload area of length bytes; the buffer may be
	 * reallocated first by checkPacketSize.
	 */
	public void startEncodePacket(byte type, byte code, int length, boolean with_crc) throws AsDeviceException {
		checkPacketSize(length, with_crc);
		packet[0] = AsDeviceConst.PREAMBLE;		// Start byte
		packet[1] = type;					// Type
		packet[2] = code;					// Code
		// Payload length goes in the two bytes at offsets 3 and 4.
		AsDeviceLib.convertIntToByteArray(length, packet, 3, 2);	// Payload Length
		// payload should be set by caller
		if (with_crc) {
			// The end mark goes right after the payload in both cases, so the payload area is
			// bounded before the caller fills it.
			packet[PAYLOAD_INDEX + payload_len] = AsDeviceConst.ENDMARK;
		}
		else {
			packet[PAYLOAD_INDEX + payload_len] = AsDeviceConst.ENDMARK;
		}
		// CRC should be calculated by caller
	}
	
	public void endEncodePacket() throws AsDeviceException {
		// Passes this packet to calculateCRC and stores the two-byte result after the end mark, so
		// the payload should be complete before this call.
		AsDeviceLib.convertIntToByteArray(AsDeviceLib.calculateCRC(this), packet, PAYLOAD_INDEX + payload_len + 1, 2);
	}
	
	/**
	 * Accepts only a payload of exactly expected_len bytes.
	 */
	private void checkValidPayloadFormat0(int expected_len) throws AsDeviceException {
		if (payload_len != expected_len) {
			throw new AsDeviceException("invalid packet format", AsDeviceConst.INVALID_PACKET);
		}
	}
	
	/**
	 * Accepts only a single payload byte equal to NO_ERROR.
	 */
	private void checkValidPayloadFormat1() throws AsDeviceException { // Status only
		if (payload_len == 1 && packet[PAYLOAD_INDEX] == AsDeviceConst.NO_ERROR) {
			// OK
		}
		else {
			throw new AsDeviceException("invalid packet format", AsDeviceConst.INVALID_PACKET);
		}
	}
	
	private void checkValidPayloadFormat2() throws AsDeviceException {
		// The payload byte at offset 6 must be either 0x00 or 0x80, since its low seven bits must
		// be zero. Its converted value plus 7 must equal payload_len, so with 0x00 the payload
		// must be exactly 7 bytes.
		if (AsDeviceLib.covertUShorttoInt(packet[PAYLOAD_INDEX + 6]) + 7 != payload_len || (packet[PAYLOAD_INDEX + 6] & 0x7F) != 0x00) { // 00h
			throw new AsDeviceException("invalid packet format", AsDeviceConst.INVALID_PACKET);
		}
	}
	
	private void checkValidPayloadFormat3() throws AsDeviceException {
		// Accepts a 2-byte payload whose second byte has its low three bits clear, for example
		// 0x08 passes and 0x09 fails.
		if (payload_len == 2 && (packet[PAYLOAD_INDEX + 1] & 0x07) == 0x00) { // bitmask error
			// OK
		}
		else {
			throw new AsDeviceException("invalid packet format", AsDeviceConst.INVALID_PACKET);
		}
	}
	
	private void checkValidPayloadFormat4() throws AsDeviceException {
		// The first payload byte is a count of the bytes that follow, so a count of 3 needs a
		// 4-byte payload.
		if (payload_len == AsDeviceLib.covertUbytetoInt(packet[PAYLOAD_INDEX]) + 1) { // length byte + data
			// OK
		}
		else {
			throw new AsDeviceException("invalid packet format", AsDeviceConst.INVALID_PACKET);
		}
	}
	
	private void checkValidPayloadFormat5() throws AsDeviceException {
		// Accepts only a single payload byte of 0x1F.
		if (payload_len == 1 && packet[PAYLOAD_INDEX] == (byte)0x1F) {
			// OK
		}
		else {
			throw new AsDeviceException("invalid packet format", AsDeviceConst.INVALID_PACKET);
		}
	}
	
	/**
	 * Checks run in a fixed order: preamble, type and end mark; then the CRC; then the payload
	 * shape for the frame's code. Each check throws an AsDeviceException carrying its own code.
	 * Frames of command type stop after the CRC check. Codes not named in the chain pass with no
	 * payload check.
	 */
	public void checkValidPacket() throws AsDeviceException {
		
		byte preamble, type, code, end_mask;
		
		preamble = getPreamble();
		type = getType();
		code = getCode();
		end_mask = getEndMask();
		if ((preamble != AsDeviceConst.PREAMBLE) ||		// check start byte
			(type != AsDeviceConst.RCP_MSG_CMD &&
		 	 type != AsDeviceConst.RCP_MSG_RSP &&
		 	 type != AsDeviceConst.RCP_MSG_NOTI
		 	) ||										// check packet type
		  	 end_mask != AsDeviceConst.ENDMARK) {		// check end mask
		 	throw new AsDeviceException("invalid packet format", AsDeviceConst.INVALID_PACKET);
		}
		
		// Compares the CRC bytes stored in the frame with the value calculateCRC computes for this
		// packet.
		if (getUCRC16() != AsDeviceLib.calculateCRC(this)) {
			throw new AsDeviceException("invalid packet: CRC mismatch", AsDeviceConst.INVALID_PACKET_CRC);
		}
		
		// Payload rules below apply only to responses and notifications.
		if (type == AsDeviceConst.RCP_MSG_CMD) {
			return;
		}
		try {
			if (code == AsDeviceConst.RCP_CMD_CTL_RD_PWR) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_RD_INFO) {
				; // no payload check
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_REGION) {
				checkValidPayloadFormat0(0x01);
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_REGION) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_CTL_RESET) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_C_SEL_PARAM) {
				checkValidPayloadFormat2();
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_C_SEL_PARAM) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_C_QRY_PARAM) {
				checkValidPayloadFormat3();
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_C_QRY_PARAM) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_CH) {
				checkValidPayloadFormat0(0x02);
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_CH) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_FH_LBT) {
				checkValidPayloadFormat0(0x0B);
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_FH_LBT) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_TX_PWR) {
				checkValidPayloadFormat0(0x02);
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_TX_PWR) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_CTL_CW) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_READ_C_UII) {
				; // no payload check
			}
			else if (code == AsDeviceConst.RCP_CMD_READ_C_USER_DT) {
				; // no payload check
			}
			else if (code == AsDeviceConst.RCP_CMD_STRT_AUTO_READ) {
				// The same code has different payloads by type: a response carries a single
				// NO_ERROR status, while a notification carries the single byte 0x1F.
				if (type == AsDeviceConst.RCP_MSG_RSP) {
					checkValidPayloadFormat1();
				}
				else if (type == AsDeviceConst.RCP_MSG_NOTI) {
					checkValidPayloadFormat5();
				}
			}
			else if (code == AsDeviceConst.RCP_CMD_STOP_AUTO_READ) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_READ_C_DT) {
				; // no payload check
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_HOPPING_TBL) {
				checkValidPayloadFormat4();
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_HOPPING_TBL) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_MODULATION) {
				checkValidPayloadFormat0(0x04);
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_MODULATION) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_ANTICOL_MODE) {
				checkValidPayloadFormat0(0x01);
			}
			else if (code == AsDeviceConst.RCP_CMD_SET_ANTICOL_MODE) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_STRT_AUTO_READ_EX) {
				if (type == AsDeviceConst.RCP_MSG_RSP) {
					checkValidPayloadFormat1();
				}
				else if (type == AsDeviceConst.RCP_MSG_NOTI) {
					checkValidPayloadFormat5();
				}
			}
			else if (code == AsDeviceConst.RCP_CMD_READ_C_UII_TID) {
				if (type == AsDeviceConst.RCP_MSG_RSP) {
					checkValidPayloadFormat1();
				}
				else if (type == AsDeviceConst.RCP_MSG_NOTI) {
					checkValidPayloadFormat5();
				}
			}
			else if (code == AsDeviceConst.RCP_CMD_STOP_AUTO_READ_EX) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_WRITE_C_DT) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_BLOCKWRITE_C_DT) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_BLOCKERASE_C_DT) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_KILL_RECOM_C) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_LOCK_C) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_TEMPERATURE) {
				checkValidPayloadFormat0(0x01);
			}
			else if (code == AsDeviceConst.RCP_CMD_GET_RSSI) {
				checkValidPayloadFormat0(0x02);
			}
			else if (code == AsDeviceConst.RCP_UPDATE_REGISTRY) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_ERASE_REGISTRY) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.RCP_GET_REGISTRY_ITEM || code == AsDeviceConst.GET_POWER_TABLE) {
				;
			}
			else if (code == AsDeviceConst.SET_POWER_TABLE) {
				checkValidPayloadFormat1();
			}
			else if (code == AsDeviceConst.COMMAND_FAIL) {
				checkValidPayloadFormat0(0x01);
			}	
		}
		catch (AsDeviceException e) {
			throw e;
		}
	}
	
	/**
	 * A failure response has code COMMAND_FAIL and type response; the same code with type
	 * notification is handled by isNotificationFailure.
	 */
	private boolean isResponseFailure() {
		if (getCode() == AsDeviceConst.COMMAND_FAIL &&
				getType() == AsDeviceConst.RCP_MSG_RSP) {
			return true;
		}
		else {
			return false;
		}
	}
	
	private boolean isNotificationFailure() {
		if (getCode() == AsDeviceConst.COMMAND_FAIL &&
				getType() == AsDeviceConst.RCP_MSG_NOTI) {
			return true;
		}
		else {
			return false;
		}	
	}

	/**
	 * Returns normally only for a non-failure response whose code equals expected_code. For a
	 * failure response, the first payload byte is the error code. Each listed error code becomes
	 * an exception with that code, and any other value becomes UNKNOWN_FAILURE.
	 */
	public void checkExpectedResponse(byte expected_code) throws AsDeviceException {
		if (isResponseFailure()) { // error response
			switch (packet[PAYLOAD_INDEX]) {
				case AsDeviceConst.CRC_ERROR:
				case AsDeviceConst.READ_MEM_FAILURE:
				case AsDeviceConst.BUSY_READ_MULTIPLE:
				case AsDeviceConst.NOT_IN_READ_MULTIPLE:
				case AsDeviceConst.INVALID_COMMAND_PARAM:
				case AsDeviceConst.WRITE_DATA_FAILURE:
				case AsDeviceConst.KILL_TAG_FAILURE:
				case AsDeviceConst.LOCK_TAG_FAILURE:
				case AsDeviceConst.READ_TAG_FAILURE:
				case AsDeviceConst.NOT_SUPPORTED_COMMAND: {
					AsDeviceException ex;
					switch (packet[PAYLOAD_INDEX]) {
						default:
						case AsDeviceConst.CRC_ERROR:
							ex = new AsDeviceException("CRC error", AsDeviceConst.CRC_ERROR);
							break;
						case AsDeviceConst.READ_MEM_FAILURE:
							ex = new AsDeviceException("fail to read tag memory", AsDeviceConst.READ_MEM_FAILURE);
							break;
						case AsDeviceConst.BUSY_READ_MULTIPLE:
							ex = new AsDeviceException("read type C tag ID multiple in operation", AsDeviceConst.BUSY_READ_MULTIPLE);
							break;
						case AsDeviceConst.NOT_IN_READ_MULTIPLE:
							ex = new AsDeviceException("not in mode - read type C tag ID multiple", AsDeviceConst.NOT_IN_READ_MULTIPLE);
							break;
						case AsDeviceConst.INVALID_COMMAND_PARAM:
							ex = new AsDeviceException("invalid command parameters", AsDeviceConst.INVALID_COMMAND_PARAM);
							break;
						case AsDeviceConst.WRITE_DATA_FAILURE:
							ex = new AsDeviceException("fail to write data", AsDeviceConst.WRITE_DATA_FAILURE);
							break;
						case AsDeviceConst.KILL_TAG_FAILURE:
							ex = new AsDeviceException("fail to kill a tag", AsDeviceConst.KILL_TAG_FAILURE);
							break;
						case AsDeviceConst.LOCK_TAG_FAILURE:
							ex = new AsDeviceException("fail to lock a tag", AsDeviceConst.LOCK_TAG_FAILURE);
							break;
						case AsDeviceConst.READ_TAG_FAILURE:
							ex = new AsDeviceException("fail to read a tag", AsDeviceConst.READ_TAG_FAILURE);
							break;
						case AsDeviceConst.NOT_SUPPORTED_COMMAND:
							ex = new AsDeviceException("not supported command", AsDeviceConst.NOT_SUPPORTED_COMMAND);
							break;
					}
					throw ex;
		}
				default:
					throw new AsDeviceException("unknown failure", AsDeviceConst.UNKNOWN_FAILURE);
			}
		}
		else if (getType() != AsDeviceConst.RCP_MSG_RSP) {
			// Reached only for frames that are not failure responses, so a notification or command
			// here is rejected before its code is compared.
			throw new AsDeviceException("not response", AsDeviceConst.NOT_RESPONSE);
		}
		else if (getCode() != expected_code) {
			throw new AsDeviceException("unexpected response", AsDeviceConst.UNEXPECTED_RESPONSE);
		}
	}
	
	/**
	 * Failure notifications are turned into exceptions the same way as in checkExpectedResponse.
	 * Non-notification frames are rejected. A notification with code RCP_CMD_READ_C_UII returns
	 * normally, so reading can continue.
	 */
	public void checkExpectedNotification(byte expected_code) throws AsDeviceException {
		if (isNotificationFailure()) { // error response
			switch (packet[PAYLOAD_INDEX]) {
				case AsDeviceConst.CRC_ERROR:
				case AsDeviceConst.READ_MEM_FAILURE:
				case AsDeviceConst.BUSY_READ_MULTIPLE:
				case AsDeviceConst.NOT_IN_READ_MULTIPLE:
				case AsDeviceConst.INVALID_COMMAND_PARAM:
				case AsDeviceConst.WRITE_DATA_FAILURE:
				case AsDeviceConst.KILL_TAG_FAILURE:
				case AsDeviceConst.LOCK_TAG_FAILURE:
				case AsDeviceConst.READ_TAG_FAILURE:
				case AsDeviceConst.NOT_SUPPORTED_COMMAND: {
					AsDeviceException ex;
					switch (packet[PAYLOAD_INDEX]) {
						default:
						case AsDeviceConst.CRC_ERROR:
							ex = new AsDeviceException("CRC error", AsDeviceConst.CRC_ERROR);
							break;
						case AsDeviceConst.READ_MEM_FAILURE:
							ex = new AsDeviceException("fail to read tag memory", AsDeviceConst.READ_MEM_FAILURE);
							break;
						case AsDeviceConst.BUSY_READ_MULTIPLE:
							ex = new AsDeviceException("read type C tag ID multiple in operation", AsDeviceConst.BUSY_READ_MULTIPLE);
							break;
						case AsDeviceConst.NOT_IN_READ_MULTIPLE:
							ex = new AsDeviceException("not in mode - read type C tag ID multiple", AsDeviceConst.NOT_IN_READ_MULTIPLE);
							break;
						case AsDeviceConst.INVALID_COMMAND_PARAM:
							ex = new AsDeviceException("invalid command parameters", AsDeviceConst.INVALID_COMMAND_PARAM);
							break;
						case AsDeviceConst.WRITE_DATA_FAILURE:
							ex = new AsDeviceException("fail to write data", AsDeviceConst.WRITE_DATA_FAILURE);
							break;
						case AsDeviceConst.KILL_TAG_FAILURE:
							ex = new AsDeviceException("fail to kill a tag", AsDeviceConst.KILL_TAG_FAILURE);
							break;
						case AsDeviceConst.LOCK_TAG_FAILURE:
							ex = new AsDeviceException("fail to lock a tag", AsDeviceConst.LOCK_TAG_FAILURE);
							break;
						case AsDeviceConst.READ_TAG_FAILURE:
							ex = new AsDeviceException("fail to read a tag", AsDeviceConst.READ_TAG_FAILURE);
							break;
						case AsDeviceConst.NOT_SUPPORTED_COMMAND:
							ex = new AsDeviceException("not supported command", AsDeviceConst.NOT_SUPPORTED_COMMAND);
							break;
					}
					throw ex;
				}
				default:{
					throw new AsDeviceException("unknown failure", AsDeviceConst.UNKNOWN_FAILURE);
				}
			}
		}
		else if (getType() != AsDeviceConst.RCP_MSG_NOTI) {
			throw new AsDeviceException("not notificaiton", AsDeviceConst.NOT_NOTIFICATION);
		}
		else if (getCode() != AsDeviceConst.RCP_CMD_READ_C_UII) {
			// Any other notification code ends the wait: a match with expected_code is reported as
			// AUTOREAD_COMPLETE, and anything else as UNEXPECTED_NOTIFICATION.
			if (getCode() == expected_code) {
				throw new AsDeviceException("multiple read complete", AsDeviceConst.AUTOREAD_COMPLETE);
			}
			else {
				throw new AsDeviceException("unexpected notification", AsDeviceConst.UNEXPECTED_NOTIFICATION);
			}
		}
	}
	
}
