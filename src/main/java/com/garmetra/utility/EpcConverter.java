/*
 * Renders tag data, held one byte per int, as hex, ASCII, an SGTIN-96 dotted string or an EAN-13
 * number; toString picks the form from the type constants. The SGTIN-96 and EAN-13 paths start
 * with toBinString: it skips a header whose length getEpcStartDigit reads from the first bytes,
 * requires the 0x30 header byte, and turns the bytes that follow into a string of bits. The field
 * getters then cut the filter (3 bits), partition (3 bits), company prefix and item reference (44
 * bits together) and serial (38 bits) from that string.
 */
package com.garmetra.utility;

import android.annotation.SuppressLint;

public class EpcConverter {
	public static final int HEX_STRING 	= 0;
	public static final int ASCII 		= 1;
	public static final int SGTIN96 	= 2;
	public static final int EAN13 		= 3;

	private final static int ID_SGTIN96 = 0x30;
	/**
	 * Alternating 1 and 3 weights for the 12 digits that appendParity checks.
	 */
	private final static int gWeighting[] = { 1, 3, 1, 3, 1, 3, 1, 3, 1, 3, 1, 3 };
	/**
	 * Company prefix bit width for each partition 0 to 6; the item reference gets the remaining 44
	 * - width bits, 12 - partition digits go to the prefix, and partition + 1 digits go to the
	 * item reference.
	 */
	private final static int gCompanyPrefixBitLen[] = { 40, 37, 34, 30, 27, 24, 20 };
	
	public static String toTypeString(int type) {
	
		switch (type) {
		case HEX_STRING: return "HEX";
		case ASCII:		 return "ASCII";
		case SGTIN96:	 return "SGTIN96";
		case EAN13:		 return "EAN13";
		}
		
		return null;
	}
	
	public static String toAscii(int[] data) {
		StringBuilder sb = new StringBuilder(data.length);

		// Starts after the header; only bytes from 0x01 to 0x7E become characters, and every other
		// byte becomes a space.
		for (int i = getEpcStartDigit(data); i < data.length; i++) {
                      if(data[i] >0x0 && data[i] < 0x7f)                                                       
  			sb.append(Character.toString((char) (data[i]&0xFF)));
      		else      			
			sb.append(" ");                    
		}

		return sb.toString();
	}

	@SuppressLint("DefaultLocale")
	public static String toHexString(int[] data) {
		StringBuffer sb = new StringBuffer();
		
		for (int i = 0; i < data.length; i++) {
			// Example: 0x0A gives "A", which is padded to "0A", so each byte always takes two
			// characters.
			String hex = Integer.toHexString(data[i] & 0xFF).toUpperCase();
			if (hex.length() < 2) {
				sb.append('0');
			}
			sb.append(hex);
		}
		
		return sb.toString();
	}
	
	private static String toBinString(int[] data) {
		
		// Returning "" makes both callers answer "NON-SGTIN96".
		if (data.length < 14) { return ""; }

		int startDigit = getEpcStartDigit(data);
		
		if (data.length < 12 + startDigit) { return ""; }
		
		if (data[startDigit] != ID_SGTIN96) { return ""; }
		
		StringBuffer sb = new StringBuffer();
		// The 0x30 byte is left out, so the string starts at the filter bits; with a header start
		// of 2 and 14 elements, 11 bytes give 88 bits.
		for (int i = startDigit + 1; i < data.length; i++) {
			String bin		= Integer.toBinaryString(data[i] & 0xFF);
			
			if (bin.length() < 8) {
				// bin is fixed within the loop, so 5 as "101" gets five zeros and becomes
				// "00000101".
				for (int j = 0; j < 8 - bin.length(); j++){
					sb.append('0');
				}
			}
			sb.append(bin);
		}
		
		// Partition 7 is not defined for SGTIN-96.
		if (getPartition(sb.toString()) == 7) { return ""; }
		return sb.toString();
	}
	
	private static int getPartition(String bin) {
		// Example: bits "001101..." give filter 1 (from getFilter) and partition 5.
		return Integer.parseInt(bin.substring(3, 6), 2);
	}
	
	private static String getCompanyPrefix(String bin) {
		
		int nPartition 					= getPartition(bin);
		int nCompanyPrefixLen 			= getCompanyPrefixBitLen(nPartition);
		String binCompanyPrefix 		= bin.substring(6, 6 + nCompanyPrefixLen);
		long nCompanyPrefix				= Long.parseLong(binCompanyPrefix, 2);
		// Example: partition 5 gives a 24-bit prefix written as 7 digits, and a 20-bit item
		// reference written as 6 digits.
		int digitCompanyPrefixLen 		= 12 - nPartition;
		
		return padLeft(Long.toString(nCompanyPrefix), digitCompanyPrefixLen, "0");
		
	}
	private static int getCompanyPrefixBitLen(int partition) {
		if (partition < 0 || partition > 6) {
			// Partition 7 never reaches this point, because toBinString rejects it and 3 bits
			// cannot exceed 7.
			return 0;
		}
		return gCompanyPrefixBitLen[partition];
	}

	private static String getItemReference(String bin) {
		
		int nPartition					= getPartition(bin);
		int nCompanyPrefixLen 			= getCompanyPrefixBitLen(nPartition);
		int nItemReferenceLen 			= 44 - nCompanyPrefixLen;
		String binItemReference			= bin.substring(6 + nCompanyPrefixLen, 6 + nCompanyPrefixLen + nItemReferenceLen);
		long nItemReference				= Long.parseLong(binItemReference, 2);
		int digitItemReferenceLen 		= nPartition + 1;
		
		return padLeft(Long.toString(nItemReference), digitItemReferenceLen, "0");
	}

	private static String getSerial(String bin) 
	{
		int nPartition 				= getPartition(bin);
		int nCompanyPrefixLen 		= getCompanyPrefixBitLen(nPartition);
		int nItemReferenceLen 		= 44 - nCompanyPrefixLen;
		// The serial takes the 38 bits after the 50 bits of filter, partition, prefix and item
		// reference, ending at bit 88.
		String binSerial			= bin.substring(6 + nCompanyPrefixLen + nItemReferenceLen, 6 + nCompanyPrefixLen + nItemReferenceLen + 38);
		long nSerial 				= Long.parseLong(binSerial, 2);
		
		return Long.toString(nSerial);
	}
	
	private static String getFilter(String bin) 
	{
		return Integer.toString(Integer.parseInt(bin.substring(0, 3), 2));
	}
	
	public static String toSGTIN96(int[] data) {
		
		String bin = toBinString(data);
		
		if (bin.length() == 0) {
			return "NON-SGTIN96";
		}

		// The result is filter.prefix.itemReference.serial, each in decimal, with the prefix and
		// item reference padded with leading zeros.
		return getFilter(bin) + "." + getCompanyPrefix(bin) + "." + getItemReference(bin) + "." + getSerial(bin); 
	}
	
	public static String toEAN13(int[] data) {
		String bin = toBinString(data);
		
		if (bin.length() == 0) {
			return "NON-SGTIN96";
		}
		
		// The prefix digits (12 - p) plus the item reference digits without their first one (p)
		// always come to 12 digits, which is what appendParity needs.
		String message = getCompanyPrefix(bin) + getItemReference(bin).substring(1);
		return appendParity(message);
	}

	public static String toString(int type, int[] data) {
		if (type == ASCII) {
			return toAscii(data);
		} else if (type == SGTIN96) {
			return toSGTIN96(data);
		} else if (type == EAN13) {
			return toEAN13(data);
		} else {
			return toHexString(data);
		}
	}
	
	private static int getEpcStartDigit(int[] data) {
		
		// The index of the SGTIN header byte: 2 by default, 4 or 6 depending on flag bits in
		// data[0] and data[2].
		int digit = 2;
		
		// The start index is 2 by default, 4 when bit 0x02 of data[0] is set, and 6 when bit 0x80
		// of data[2] is also set.
		if ((data[0] & 0x02) == 0x02) {
			if ((data[2] & 0x80) == 0x80) {
				digit = 6;
			} else {
				digit = 4;
			}
		}
		
		return digit;
	}
	
	private static String padLeft(String s, int n, String pad) 
	{
		StringBuilder sb = new StringBuilder();
		
		if (s.length() < n) {
			for (int i = 0; i < n - s.length(); i++) {
				sb.append(pad);
			}
		}
		sb.append(s);
		
		return sb.toString();
	}
	
	public static final int byte2ToInt(byte[] buffer, int offset){
		// Little-endian: buffer[offset] is the low byte, so {0x34, 0x12} gives 0x1234.
		return ((buffer[offset + 1] & 0xFF) << 8) | (buffer[offset] & 0xFF);
	}
	
	public static int ToInt(byte[] source, int len)
	{
		if (len == 2)
		{
			// Big-endian; casting to short sign-extends, so {0xFF, 0xFE} gives -2.
			short ret = (short)((source[0] << 8) | (source[1] & 0xff));
			return ret;
		}
		else if (len == 3)
		{
			// source[0] is not masked, so a leading byte of 0x80 makes the result negative, as
			// 0xFF800000.
			return (source[0] << 16) | ((source[1] & 0xff) << 8) | (source[2] & 0xff);
		}

		else if (len == 4)
		{
			return (source[0] << 24) | ((source[1] & 0xff) << 16) | ((source[2] & 0xff) << 8) | ((source[3] & 0xff) << 0);
		}
		else
			return 0;
	}
	private static String appendParity(String message) 
	{
		int sum 						= 0;
		int parity 						= 0;
		
		// Example: "000000000001" sums to 1 × 3 = 3, so the check digit is 10 - 3 = 7; a sum that
		// ends in 0 gives 0 through the branch below.
		for (int i = 0; i < 12; i++) {
			sum += Integer.parseInt(message.substring(i, i + 1)) * gWeighting[i];
		}
		
		parity = 10 - (sum % 10);
		if (parity == 10) {
			parity = 0;
		}
		
		return message + Integer.toString(parity);
	}

}
