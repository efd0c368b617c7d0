package com.garmetra.sdevice;

/**
 * Builds and checks one frame in a single shared buffer: 0xBB, type, code, two length bytes,
 * payload from index 5, 0x7E end mask, then a two-byte CRC.
 */
public class AsDevicePacket {
	
	protected int packet_len;
	protected byte[] packet;
	protected int payload_len;
	
	private int max_payload_len = 256;
	
	public static final int PAYLOAD_INDEX = 5;
	
	/**
	 * Five header bytes plus the end mask plus two CRC bytes, so a payload of 256 needs a 264-byte
	 * buffer.
	 */
	private static final int PACKET_LEN_EXCLUDING_PAYLOAD = 8;
	
	/**
	 * One shared instance, so encoding a packet overwrites any packet still being read.
	 */
	public static final AsDevicePacket INSTANCE = new AsDevicePacket();
	
	private AsDevicePacket() {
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
		return packet[PAYLOAD_INDEX + payload_len];
	}
	
	private int getUCRC16() throws AsDeviceException {
		return AsDeviceLib.convertByteArrayToInt(packet, PAYLOAD_INDEX + payload_len + 1, 2);
	}
	
	/**
	 * Must run before encoding or validating, because the end mask and CRC positions both follow
	 * from payload_len. The buffer only grows; a larger length allocates a new array and drops the
	 * old contents.
	 */
	public void checkPacketSize(int length, boolean with_crc) {
		if (length > max_payload_len) {
			max_payload_len = length;
			packet = new byte[max_payload_len + AsDevicePacket.PACKET_LEN_EXCLUDING_PAYLOAD];
		}
		payload_len = length;
		if (with_crc) {
			// Payload of 4 with CRC gives 5 + 4 + 1 + 2 = 12 bytes; without CRC it gives 10.
			packet_len = AsDevicePacket.PAYLOAD_INDEX + length + 2 + 1;
		}
		else {
			packet_len = AsDevicePacket.PAYLOAD_INDEX + length + 1;
		}
	}
	
	/**
	 * Writes the header and end mask only; the caller fills the payload bytes and then calls
	 * endEncodePacket.
	 */
	public void startEncodePacket(byte type, byte code, int length, boolean with_crc) throws AsDeviceException {
		checkPacketSize(length, with_crc);
		packet[0] = (byte)0xBB;		// Start byte
		packet[1] = type;					// Type
		packet[2] = code;					// Code
		AsDeviceLib.convertIntToByteArray(length, packet, 3, 2);	// Payload Length
		// payload should be set by caller
		if (with_crc) {
			packet[PAYLOAD_INDEX + payload_len] = 0x7E;
		}
		else {
			packet[PAYLOAD_INDEX + payload_len] = 0x7E;
		}
		// CRC should be calculated by caller
	}
	
	/**
	 * Call only after the payload is in place, since the CRC is computed from this packet's
	 * current contents and stored right after the end mask.
	 */
	public void endEncodePacket() throws AsDeviceException {
		AsDeviceLib.convertIntToByteArray(AsDeviceLib.calculateCRC(this), packet, PAYLOAD_INDEX + payload_len + 1, 2);
	}
	
	private void checkValidPayloadFormat0(int expected_len) throws AsDeviceException {
		if (payload_len != expected_len) {
			AsDeviceException ex = new AsDeviceException("invalid packet format", (byte)3);
			throw ex;
		}
	}
	
	private void checkValidPayloadFormat1() throws AsDeviceException { // Status only
		if (payload_len == 1 && packet[PAYLOAD_INDEX] == (byte)0x00) { // 00h
			// OK
		}
		else {
			AsDeviceException ex = new AsDeviceException("invalid packet format", (byte)3);
			throw ex;
		}
	}
	
	/**
	 * The byte at payload offset 6 must have its low seven bits clear, and that byte plus 7 must
	 * equal the payload length.
	 */
	private void checkValidPayloadFormat2() throws AsDeviceException {
		if (AsDeviceLib.covertUShorttoInt(packet[PAYLOAD_INDEX + 6]) + 7 != payload_len || (packet[PAYLOAD_INDEX + 6] & 0x7F) != 0x00) { // 00h
			AsDeviceException ex = new AsDeviceException("invalid packet format", (byte)3);
			throw ex;
		}
	}
	
	/**
	 * Exactly two payload bytes, with the low three bits of the second one clear.
	 */
	private void checkValidPayloadFormat3() throws AsDeviceException {
		if (payload_len == 2 && (packet[PAYLOAD_INDEX + 1] & 0x07) == 0x00) { // bitmask error
			// OK
		}
		else {
			AsDeviceException ex = new AsDeviceException("invalid packet format", (byte)3);
			throw ex;
		}
	}
	
	/**
	 * The first payload byte counts the bytes after it, so a first byte of 3 needs a payload of 4.
	 */
	private void checkValidPayloadFormat4() throws AsDeviceException {
		if (payload_len == AsDeviceLib.covertUbytetoInt(packet[PAYLOAD_INDEX]) + 1) { // length byte + data
			// OK
		}
		else {
			AsDeviceException ex = new AsDeviceException("invalid packet format", (byte)3);
			throw ex;
		}
	}
	
	/**
	 * A single payload byte equal to 0x1F.
	 */
	private void checkValidPayloadFormat5() throws AsDeviceException {
		if (payload_len == 1 && packet[PAYLOAD_INDEX] == (byte)0x1F) {
			// OK
		}
		else {
			AsDeviceException ex = new AsDeviceException("invalid packet format", (byte)3);
			throw ex;
		}
	}
	
	/**
	 * Framing is checked before the CRC, and the CRC before the payload. Type 0x00 gets only the
	 * first two checks, and codes not listed below pass without a payload check. Format errors use
	 * code 3, CRC errors code 4.
	 */
	public void checkValidPacket() throws AsDeviceException {
		
		byte preamble, type, code, end_mask;
		
		preamble = getPreamble();
		type = getType();
		code = getCode();
		end_mask = getEndMask();
		if ((preamble != (byte)0xBB) ||		// check start byte
			(type != (byte)0x00 &&
		 	 type != (byte)0x01 &&
		 	 type != (byte)0x02
		 	) ||										// check packet type
		  	 end_mask != (byte)0x7E) {		// check end mask
		 	AsDeviceException ex = new AsDeviceException("invalid packet format", (byte)3);
			throw ex;
		}
		
		if (getUCRC16() != AsDeviceLib.calculateCRC(this)) {
			AsDeviceException ex = new AsDeviceException("invalid packet: CRC mismatch", (byte)4);
			throw ex;
		}
		
		if (type == 0x00) {
			return;
		}
		try {
			if (code == 0x01) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x03) {
				; // no payload check
			}
			else if (code == 0x06) {
				checkValidPayloadFormat0(0x01);
			}
			else if (code == 0x07) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x08) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x0B) {
				checkValidPayloadFormat2();
			}
			else if (code == 0x0C) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x0D) {
				checkValidPayloadFormat3();
			}
			else if (code == 0x0E) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x11) {
				checkValidPayloadFormat0(0x02);
			}
			else if (code == 0x12) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x13) {
				checkValidPayloadFormat0(0x0B);
			}
			else if (code == 0x14) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x15) {
				checkValidPayloadFormat0(0x02);
			}
			else if (code == 0x16) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x17) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x22) {
				; // no payload check
			}
			else if (code == 0x24) {
				; // no payload check
			}
			else if (code == 0x27) {
				// For this code, a response (type 0x01) must hold a zero status byte, while a
				// notification (type 0x02) must hold 0x1F.
				if (type == 0x01) {
					checkValidPayloadFormat1();
				}
				else if (type == 0x02) {
					checkValidPayloadFormat5();
				}
			}
			else if (code == 0x28) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x29) {
				; // no payload check
			}
			else if (code == 0x30) {
				checkValidPayloadFormat4();
			}
			else if (code == 0x31) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x32) {
				checkValidPayloadFormat0(0x04);
			}
			else if (code == 0x33) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x34) {
				checkValidPayloadFormat0(0x01);
			}
			else if (code == 0x35) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x36) {
				if (type == 0x01) {
					checkValidPayloadFormat1();
				}
				else if (type == 0x02) {
					checkValidPayloadFormat5();
				}
			}
			else if (code == 0x25) {
				if (type == 0x01) {
					checkValidPayloadFormat1();
				}
				else if (type == 0x02) {
					checkValidPayloadFormat5();
				}
			}
			else if (code == 0x37) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x46) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x47) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x48) {
				checkValidPayloadFormat1();
			}
			else if (code == 0x65) {
				checkValidPayloadFormat1();
			}
			else if (code == (byte)0x82) {
				checkValidPayloadFormat1();
			}
			else if (code == (byte)0xB7) {
				checkValidPayloadFormat0(0x01);
			}
			else if (code == (byte)0xC5) {
				checkValidPayloadFormat0(0x02);
			}
			else if (code == (byte)0xD2) {
				checkValidPayloadFormat1();
			}
			else if (code == (byte)0xD3) {
				checkValidPayloadFormat1();
			}
			else if (code == (byte)0xD4 || code == (byte)0xD8) {
				;
			}
			else if (code == (byte)0xD9) {
				checkValidPayloadFormat1();
			}
			else if (code == (byte)0xFF) {
				checkValidPayloadFormat0(0x01);
			}	
		}
		catch (AsDeviceException e) {
			throw e;
		}
	}
	
	private boolean isResponseFailure() {
		if (getCode() == (byte)0xFF &&
				getType() == (byte)0x01) {
			return true;
		}
		else {
			return false;
		}
	}
	
	private boolean isNotificationFailure() {
		if (getCode() == (byte)0xFF &&
				getType() == (byte)0x02) {
			return true;
		}
		else {
			return false;
		}	
	}

	/**
	 * The error check comes first, so a failure packet reports the device's error code instead of
	 * "unexpected response". In a failure, the first payload byte is the device error and becomes
	 * the exception code; unlisted values become 0xFE.
	 */
	public void checkExpectedResponse(byte expected_code) throws AsDeviceException {
		if (isResponseFailure()) { // error response
			switch (packet[PAYLOAD_INDEX]) {
				case (byte)0xFF:
				case (byte)0x09:
				case (byte)0x0B:
				case (byte)0x0D:
				case (byte)0x0E:
				case (byte)0x10:
				case (byte)0x12:
				case (byte)0x13:
				case (byte)0x15:
				case (byte)0x18: {
					AsDeviceException ex;
					switch (packet[PAYLOAD_INDEX]) {
						default:
						case (byte)0xFF:
							ex = new AsDeviceException("CRC error", (byte)0xFF);				//(byte)0xFF
							break;
						case 0x09:
							ex = new AsDeviceException("fail to read tag memory", (byte)0x09);		//(byte)0x09
							break;
						case 0x0B:
							ex = new AsDeviceException("read type C tag ID multiple in operation", (byte)0x0B);	//(byte)0x0B
							break;
						case 0x0D:
							ex = new AsDeviceException("not in mode - read type C tag ID multiple", (byte)0x0D);	//(byte)0x0D
							break;
						case 0x0E:
							ex = new AsDeviceException("invalid command parameters", (byte)0x0E);				//(byte)0x0E
							break;
						case 0x10:
							ex = new AsDeviceException("fail to write data", (byte)0x10);					//(byte)0x10
							break;
						case 0x12:
							ex = new AsDeviceException("fail to kill a tag", (byte)0x12);					//(byte)0x12
							break;
						case 0x13:
							ex = new AsDeviceException("fail to lock a tag", (byte)0x13);					//(byte)0x13
							break;
						case 0x15:
							ex = new AsDeviceException("fail to read a tag", (byte)0x15);					//(byte)0x15
							break;
						case 0x18:
							ex = new AsDeviceException("not supported command", (byte)0x18);				//(byte)0x18
							break;
					}
					throw ex;
		}
				default:
					AsDeviceException ex = new AsDeviceException("unknown failure", (byte)0xFE);							//(byte)0xFE
					throw ex;
			}
		}
		else if (getType() != 0x01) {
			AsDeviceException ex = new AsDeviceException("not response", (byte)0x05);									//(byte)0x05
			throw ex;
		}
		else if (getCode() != expected_code) {
			AsDeviceException ex = new AsDeviceException("unexpected response", (byte)0x07);								//(byte)0x07
			throw ex;
		}
	}
	
	/**
	 * Only code 0x22 returns normally. A notification matching expected_code ends a multiple read
	 * and is reported as exception 0xF0; any other code gives 0xF1.
	 */
	public void checkExpectedNotification(byte expected_code) throws AsDeviceException {
		if (isNotificationFailure()) { // error response
			switch (packet[PAYLOAD_INDEX]) {
				case (byte)0xFF:
				case (byte)0x09:
				case (byte)0x0B:
				case (byte)0x0D:
				case (byte)0x0E:
				case (byte)0x10:
				case (byte)0x12:
				case (byte)0x13:
				case (byte)0x15:
				case (byte)0x18: {
					AsDeviceException ex;
					switch (packet[PAYLOAD_INDEX]) {
						default:
						case (byte)0xFF:
							ex = new AsDeviceException("CRC error", (byte)0xFF);				//(byte)0xFF
							break;
						case 0x09:
							ex = new AsDeviceException("fail to read tag memory", (byte)0x09);		//(byte)0x09
							break;
						case 0x0B:
							ex = new AsDeviceException("read type C tag ID multiple in operation", (byte)0x0B);	//(byte)0x0B
							break;
						case 0x0D:
							ex = new AsDeviceException("not in mode - read type C tag ID multiple", (byte)0x0D);	//(byte)0x0D
							break;
						case 0x0E:
							ex = new AsDeviceException("invalid command parameters", (byte)0x0E);				//(byte)0x0E
							break;
						case 0x10:
							ex = new AsDeviceException("fail to write data", (byte)0x10);					//(byte)0x10
							break;
						case 0x12:
							ex = new AsDeviceException("fail to kill a tag", (byte)0x12);					//(byte)0x12
							break;
						case 0x13:
							ex = new AsDeviceException("fail to lock a tag", (byte)0x13);					//(byte)0x13
							break;
						case 0x15:
							ex = new AsDeviceException("fail to read a tag", (byte)0x15);					//(byte)0x15
							break;
						case 0x18:
							ex = new AsDeviceException("not supported command", (byte)0x18);				//(byte)0x18
							break;
					}
					throw ex;
				}
				default:{
					AsDeviceException ex = new AsDeviceException("unknown failure", (byte)0xFE);			//(byte)0xFE
					throw ex;
				}
			}
		}
		else if (getType() != 0x02) {
			AsDeviceException ex = new AsDeviceException("not notificaiton", (byte)0x06);				//(byte)0x06
			throw ex;
		}
		else if (getCode() != 0x22) {
			if (getCode() == expected_code) {
				AsDeviceException ex = new AsDeviceException("multiple read complete", (byte)0xF0);	//(byte)0xF0
				throw ex;
			}
			else {
				AsDeviceException ex = new AsDeviceException("unexpected notification", (byte)0xF1);	//(byte)0xF1
				throw ex;
			}
		}
	}
	
}
