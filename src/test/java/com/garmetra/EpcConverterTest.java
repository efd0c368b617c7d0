package com.garmetra;

import com.garmetra.utility.EpcConverter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** EPCs as HEX, ASCII, SGTIN-96 and EAN-13. */
public class EpcConverterTest {
	// PC 0x3000, then the SGTIN-96 of filter 3, company prefix 0614141, item 812345, serial 6789
	private static final int[] SGTIN = { 0x30, 0x00, 0x30, 0x74, 0x25, 0x7B, 0xF7, 0x19, 0x4E, 0x40, 0x00, 0x00, 0x1A, 0x85 };

	@Test
	public void sgtin96AndEan13() {
		assertEquals("3.0614141.812345.6789", EpcConverter.toString(EpcConverter.SGTIN96, SGTIN));
		// EAN-13: prefix, item reference without its first digit, check digit 2
		assertEquals("0614141123452", EpcConverter.toString(EpcConverter.EAN13, SGTIN));
		// with XI in the PC, the EPC follows XPC_W1 (here 0x0800, XEB clear)
		int[] xpc = new int[16];
		xpc[0] = 0x32;
		xpc[2] = 0x08;
		System.arraycopy(SGTIN, 2, xpc, 4, 12);
		assertEquals("3.0614141.812345.6789", EpcConverter.toSGTIN96(xpc));
		// with XEB, the top bit of XPC_W1, the EPC follows XPC_W2 as well
		int[] xpc2 = new int[18];
		xpc2[0] = 0x32;
		xpc2[2] = 0x80;
		xpc2[4] = 0x12;
		System.arraycopy(SGTIN, 2, xpc2, 6, 12);
		assertEquals("3.0614141.812345.6789", EpcConverter.toSGTIN96(xpc2));
	}

	@Test
	public void otherEpcsAreNotSgtin96() {
		int[] other = { 0x30, 0x00, 0xE2, 0x00, 0x00, 0x17, 0x22, 0x0B, 0x01, 0x23, 0x45, 0x67, 0x89, 0xAB };
		assertEquals("NON-SGTIN96", EpcConverter.toSGTIN96(other));
		assertEquals("NON-SGTIN96", EpcConverter.toEAN13(other));
		assertEquals("NON-SGTIN96", EpcConverter.toSGTIN96(new int[] { 0x30, 0x00, 0x30 }));
		int[] partition7 = SGTIN.clone();
		partition7[3] = 0x7C;
		assertEquals("NON-SGTIN96", EpcConverter.toSGTIN96(partition7));
		assertEquals("NON-SGTIN96", EpcConverter.toEAN13(partition7));
	}

	@Test
	public void hexAndAscii() {
		assertEquals("3000E2000017220B0123456789AB", EpcConverter.toString(EpcConverter.HEX_STRING,
				new int[] { 0x30, 0x00, 0xE2, 0x00, 0x00, 0x17, 0x22, 0x0B, 0x01, 0x23, 0x45, 0x67, 0x89, 0xAB }));
		// the PC is skipped, and bytes outside 1..0x7E become spaces
		assertEquals("HELLO  ", EpcConverter.toString(EpcConverter.ASCII, new int[] { 0x20, 0x00, 'H', 'E', 'L', 'L', 'O', 0x00, 0x80 }));
	}
}
