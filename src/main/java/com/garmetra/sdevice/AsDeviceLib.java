/*
 * Static helpers for the device protocol: a table-driven 16-bit CRC seeded with 0xFFFF that skips
 * the first byte of a frame, hex and decimal formatting of byte arrays, and parsing of hex strings
 * back to bytes. They also cover unsigned widening of byte and short values and big-endian packing
 * of integers into byte arrays. The CRC methods share crc16tab and the same per-byte step, and
 * differ only in input type and in how many bytes they cover. The range-checked conversions report
 * a bad index or count through AsDeviceException with INVALID_ARGUMENT.
 */
package com.garmetra.sdevice;

import android.annotation.SuppressLint;

import com.garmetra.common.AsDeviceConst;

public class AsDeviceLib {

	// CRC-16 lookup table (polynomial 0x1021)
	private static int[] crc16tab = new int[] { 0x0000, 0x1021, 0x2042, 0x3063,
			0x4084, 0x50a5, 0x60c6, 0x70e7, 0x8108, 0x9129, 0xa14a, 0xb16b,
			0xc18c, 0xd1ad, 0xe1ce, 0xf1ef, 0x1231, 0x0210, 0x3273, 0x2252,
			0x52b5, 0x4294, 0x72f7, 0x62d6, 0x9339, 0x8318, 0xb37b, 0xa35a,
			0xd3bd, 0xc39c, 0xf3ff, 0xe3de, 0x2462, 0x3443, 0x0420, 0x1401,
			0x64e6, 0x74c7, 0x44a4, 0x5485, 0xa56a, 0xb54b, 0x8528, 0x9509,
			0xe5ee, 0xf5cf, 0xc5ac, 0xd58d, 0x3653, 0x2672, 0x1611, 0x0630,
			0x76d7, 0x66f6, 0x5695, 0x46b4, 0xb75b, 0xa77a, 0x9719, 0x8738,
			0xf7df, 0xe7fe, 0xd79d, 0xc7bc, 0x48c4, 0x58e5, 0x6886, 0x78a7,
			0x0840, 0x1861, 0x2802, 0x3823, 0xc9cc, 0xd9ed, 0xe98e, 0xf9af,
			0x8948, 0x9969, 0xa90a, 0xb92b, 0x5af5, 0x4ad4, 0x7ab7, 0x6a96,
			0x1a71, 0x0a50, 0x3a33, 0x2a12, 0xdbfd, 0xcbdc, 0xfbbf, 0xeb9e,
			0x9b79, 0x8b58, 0xbb3b, 0xab1a, 0x6ca6, 0x7c87, 0x4ce4, 0x5cc5,
			0x2c22, 0x3c03, 0x0c60, 0x1c41, 0xedae, 0xfd8f, 0xcdec, 0xddcd,
			0xad2a, 0xbd0b, 0x8d68, 0x9d49, 0x7e97, 0x6eb6, 0x5ed5, 0x4ef4,
			0x3e13, 0x2e32, 0x1e51, 0x0e70, 0xff9f, 0xefbe, 0xdfdd, 0xcffc,
			0xbf1b, 0xaf3a, 0x9f59, 0x8f78, 0x9188, 0x81a9, 0xb1ca, 0xa1eb,
			0xd10c, 0xc12d, 0xf14e, 0xe16f, 0x1080, 0x00a1, 0x30c2, 0x20e3,
			0x5004, 0x4025, 0x7046, 0x6067, 0x83b9, 0x9398, 0xa3fb, 0xb3da,
			0xc33d, 0xd31c, 0xe37f, 0xf35e, 0x02b1, 0x1290, 0x22f3, 0x32d2,
			0x4235, 0x5214, 0x6277, 0x7256, 0xb5ea, 0xa5cb, 0x95a8, 0x8589,
			0xf56e, 0xe54f, 0xd52c, 0xc50d, 0x34e2, 0x24c3, 0x14a0, 0x0481,
			0x7466, 0x6447, 0x5424, 0x4405, 0xa7db, 0xb7fa, 0x8799, 0x97b8,
			0xe75f, 0xf77e, 0xc71d, 0xd73c, 0x26d3, 0x36f2, 0x0691, 0x16b0,
			0x6657, 0x7676, 0x4615, 0x5634, 0xd94c, 0xc96d, 0xf90e, 0xe92f,
			0x99c8, 0x89e9, 0xb98a, 0xa9ab, 0x5844, 0x4865, 0x7806, 0x6827,
			0x18c0, 0x08e1, 0x3882, 0x28a3, 0xcb7d, 0xdb5c, 0xeb3f, 0xfb1e,
			0x8bf9, 0x9bd8, 0xabbb, 0xbb9a, 0x4a75, 0x5a54, 0x6a37, 0x7a16,
			0x0af1, 0x1ad0, 0x2ab3, 0x3a92, 0xfd2e, 0xed0f, 0xdd6c, 0xcd4d,
			0xbdaa, 0xad8b, 0x9de8, 0x8dc9, 0x7c26, 0x6c07, 0x5c64, 0x4c45,
			0x3ca2, 0x2c83, 0x1ce0, 0x0cc1, 0xef1f, 0xff3e, 0xcf5d, 0xdf7c,
			0xaf9b, 0xbfba, 0x8fd9, 0x9ff8, 0x6e17, 0x7e36, 0x4e55, 0x5e74,
			0x2e93, 0x3eb2, 0x0ed1, 0x1ef0 };

	public static int calculateCRC(AsDevicePacket rcpPacket) {
		int crc = 0xFFFF;

		// Covers indices 1 through 5 + payload_len inclusive. In the frame built by
		// AsDeviceCommandBuilder that runs from the message type through the end mark; with
		// payload_len 1 it is indices 1 to 6.
		for (int i = 1; i <= 5 + rcpPacket.payload_len; i++) {

			int index = (crc >> 8) ^ rcpPacket.packet[i];
			// The mask keeps the table index within 0 to 255 even when a negative element
			// sign-extends in the XOR.
			index &= 0xFF;
			int temp = crc;
			temp <<= 8;
			crc = crc16tab[index] ^ temp;
			// The left shift pushes bits past 16, so the value is trimmed back to 16 bits on each
			// step.
			crc &= 0xFFFF;
		}

		return crc;
	}

	public static int calculateCRC(byte[] rcpPacket) {
		int crc = 0xFFFF;

		// Starts at index 1 and runs to the end, so the caller must pass exactly the bytes to
		// cover, with the first byte always excluded.
		for (int i = 1; i < rcpPacket.length; i++) {

			int index = (crc >> 8) ^ rcpPacket[i];
			index &= 0xFF;
			int temp = crc;
			temp <<= 8;
			crc = crc16tab[index] ^ temp;
			crc &= 0xFFFF;
		}

		return crc;
	}
	
	public static boolean Chk_CRC(int[] dest) {
		int len = dest.length;
		// The last two entries hold the expected CRC big-endian. For a 10-entry array the CRC is
		// computed over indices 1 to 7 and compared with entries 8 and 9. Arrays with fewer than
		// two entries throw ArrayIndexOutOfBoundsException.
		int CRC = (dest[len - 2] << 8 & 0xff00) + (dest[len - 1] & 0xff);
		int CRCChk = Cal_CRC16(dest, len - 2);
		if (CRC == CRCChk)
			return true;
		else
			return false;
	}

	public static int Cal_CRC16(int[] byteBuffer, int length) {
		int CRC = 0xFFFF;
		for (int i = 1; i < length; i++) {
			// CRC is not masked inside the loop, but only its bits 8 to 15 reach the index after
			// the shift and mask. Trimming once at the return therefore gives the same result as
			// trimming on each step.
			CRC = (CRC << 8)
					^ (crc16tab[((CRC >> 8) ^ byteBuffer[i]) & 0xFF]);
		}
		return (CRC & 0xFFFF);
	}

	public static String convertByteArrayToDecString(byte[] array, int start, int count) {
		String result = "";
		// Digits are joined with no padding or separator, so {0x01, 0xFF} gives "1255".
		for (int i = start; i < start + count; i++) {
			int num = covertUbytetoInt(array[i]);
			String string = Integer.toString(num);
			result += string;
		}
		return result;
	}
	
	public static String convertByteArrayToString(byte[] array, int index, int length) {
		String result = "";
		for (int i = index; i < index + length; i++) {
			int num = covertUbytetoInt(array[i]);
			String string = Integer.toHexString(num);
			// Single-digit values get a leading zero, so every byte yields two lowercase hex
			// digits; {0x0A, 0xFF} gives "0aff".
			if (num <= 0xf)
				result += "0" + string;
			else
				result += string;
		}
		return result;
	}

	
	public static String convertByteArrayToSpaceString(byte[] array, int index, int length) {
		String result = "";
		for (int i = index; i < index + length; i++) {
			int num = covertUbytetoInt(array[i]);
			String string = Integer.toHexString(num);
			if (num <= 0xf)
				result += "0" + string;
			else
				result += string;
			
			// A space goes between bytes but not after the last one, so {0x0A, 0xFF} gives "0a
			// ff".
			if(i < index + length - 1){
				result += " ";
			}
		}
		return result;
	}

	@SuppressLint("DefaultLocale")
	public static String int2str(int[] data){
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<data.length; i++){
			// Adding 0x100 forces three hex digits, so dropping the first leaves exactly two; 0x0A
			// becomes "10a" and then "0A". Only the low 8 bits of each int are used.
			sb.append(Integer.toHexString((data[i] & 0xFF) + 0x100).substring(1).toUpperCase());
		}

		return sb.toString();
	}
	
	public static byte[] int2byteArray(int[] data){
		byte[] array = new byte[data.length];
		for(int i=0; i<data.length; i++){
			array[i] = (byte)(data[i] & 0xFF);
		}
		return array;
	}
	
	@SuppressLint("DefaultLocale")
	public static String byte2string(byte data){
		return Integer.toHexString((data & 0xFF) + 0x100).substring(1).toUpperCase();
	}
	
	@SuppressLint("DefaultLocale")
	public static String byte2str(byte[] data){
		StringBuilder sb = new StringBuilder();

		for(int i=0; i<data.length; i++){
			sb.append(Integer.toHexString((data[i] & 0xFF) + 0x100).substring(1).toUpperCase());
		}

		return sb.toString();
	}
	
	public static String reverseByte2str(byte[] data){
		StringBuilder sb = new StringBuilder();

		// The loop stops before index 0, so the first byte is not emitted; {0x01, 0x02, 0x03}
		// gives "0302".
		for(int i=data.length-1; i>0; i--){
			sb.append(Integer.toHexString((data[i] & 0xFF) + 0x100).substring(1).toUpperCase());
		}

		return sb.toString();
	}
	
	public static byte[] convertStringToByteArray(String string) {
		int length = string.length();
		// Each pair of hex digits makes one byte, so "0aFF" gives {0x0A, 0xFF}. An odd length
		// makes the last substring run past the end and throw, and a non-hex character throws
		// NumberFormatException.
		byte[] array = new byte[length / 2];
		for (int i = 0; i < length; i += 2) {
			int number1 = Integer.parseInt(
					string.substring(i, i + 1), 16);
			int number2 = Integer.parseInt(
					string.substring(i + 1, i + 2), 16);
			// Addition binds tighter than &, so the two nibbles are combined before the mask is
			// applied.
			array[i / 2] = (byte) ((number1 << 4) + number2 & 0xff);
		}
		return array;
	}

	public static byte[] convertSpaceStringToByteArray(String string) {
		int length = string.length();
		// Expects two hex digits per group with one separator between groups; "0a ff" has length
		// 5, giving (5+1)/3 = 2 bytes. The separator character is skipped without being checked.
		byte[] array = new byte[(length + 1) / 3];
		for (int i = 0; i < length; i += 3) {
			int number1 = Integer.parseInt(
					string.substring(i, i + 1), 16);
			int number2 = Integer.parseInt(
					string.substring(i + 1, i + 2), 16);
			array[i / 3] = (byte) ((number1 << 4) + number2 & 0xff);
		}
		return array;
	}

	public static String payloadToString(AsDevicePacket rcpPacket) {
		char[] payload = new char[rcpPacket.payload_len];

		for (int i = 0; i < rcpPacket.payload_len; i++) {
			// Payload bytes start at offset 5, right after the five header bytes, and each byte
			// becomes one char.
			payload[i] = (char) rcpPacket.packet[0x5 + i];
		}

		return new String(payload);
	}

	public static short covertUbytetoShort(byte number) {
		short result = number;
		if (result < 0) {
			// Adds 256 to recover the unsigned value, so -1 becomes 255.
			result += 256;
		}
		return result;
	}

	public static int covertUbytetoInt(byte number) {
		int result = number;
		if (result < 0) {
			result += 256;
		}
		return result;
	}

	public static int covertUShorttoInt(short number) {
		int result = number;
		if (result < 0) {
			// Adds 0x10000, so -1 becomes 65535.
			result += 0x10000;
		}
		return result;
	}

	public static byte covertShorttoByte(short number) {
		return (byte) (number & 0xff);
	}

	public static int getPartialBits(int number, int index, int count)
			throws AsDeviceException {
		int result = number;
		if (count > 0 && count < 32 && index >= 0 && index < 32) {
			// Builds count one-bits, shifts them up to index, masks, and shifts back down. For
			// number 0xB4 with index 2 and count 3 the mask is 0x1C, which gives 0x14 and then 5.
			int bitmask = 1;
			for (int i = 0; i < count - 1; i++) {
				bitmask <<= 1;
				bitmask++;
			}
			bitmask <<= index;
			result &= bitmask;
			result >>>= index;
		} else {
			throw new AsDeviceException("invalid argument", AsDeviceConst.INVALID_ARGUMENT);
		}
		return result;
	}

	public static long convertByteArrayToLong(byte[] array, int index, int count)
			throws AsDeviceException {
		long result = 0;
		if (count > 0 && count <= 8 && index >= 0
				&& array.length >= index + count) {
			// Big-endian: each byte except the last is added and then shifted, so {0x01, 0x02}
			// gives 258. With eight bytes and a first byte of 0x80 or more, the long comes out
			// negative.
			for (int i = 0; i < count - 1; i++) {
				result += covertUbytetoInt(array[index + i]);
				result <<= 8;
			}
			result += covertUbytetoInt(array[index + (count - 1)]);
			return result;
		} else {
			throw new AsDeviceException("invalid argument", AsDeviceConst.INVALID_ARGUMENT);
		}
	}

	public static int convertByteArrayToInt(byte[] array, int index, int count)
			throws AsDeviceException {
		int result = 0;
		if (count > 0 && count <= 4 && index >= 0
				&& array.length >= index + count) {
			// Uses the same big-endian accumulation as convertByteArrayToLong; four bytes with a
			// first byte of 0x80 or more give a negative int.
			for (int i = 0; i < count - 1; i++) {
				result += covertUbytetoInt(array[index + i]);
				result <<= 8;
			}
			result += covertUbytetoInt(array[index + (count - 1)]);
			return result;
		} else {
			throw new AsDeviceException("invalid argument", AsDeviceConst.INVALID_ARGUMENT);
		}
	}

	public static void convertLongToByteArray(long number, byte[] array,
			int index, int count) throws AsDeviceException {
		if (count > 0 && count <= 8 && number >= 0 && index >= 0
				&& array.length >= index + count) {
			// Fills from the last position backward, so 258 with count 2 gives {0x01, 0x02}. Bytes
			// that do not fit are dropped, so count 1 stores only 0x02; negative numbers are
			// rejected.
			for (int i = count - 1; i >= 0; i--) {
				byte num = (byte) (number & 0xff);
				array[index + i] = num;
				number >>= 8;
			}
		} else {
			throw new AsDeviceException("invalid argument", AsDeviceConst.INVALID_ARGUMENT);
		}
	}

	public static void convertIntToByteArray(int number, byte[] array,
			int index, int count) throws AsDeviceException {
		// Unlike the long version it checks no range, so a bad index or count surfaces as
		// ArrayIndexOutOfBoundsException. With count above 4, the arithmetic shift fills the
		// leading bytes of a negative number with 0xFF.
		for (int i = count - 1; i >= 0; i--) {
			byte num = (byte) (number & 0xff);
			array[index + i] = num;
			number >>= 8;
		}
	}

	public static void copyByteArray(byte[] source, int source_index,
			byte[] dest, int dest_index, int count) throws AsDeviceException {
		if (count == 0)
			return;

		// A negative count copies nothing, and out-of-range indices throw
		// ArrayIndexOutOfBoundsException rather than AsDeviceException.
		for (int i = 0; i < count; i++) {
			dest[dest_index + i] = source[source_index + i];
		}
	}
}
