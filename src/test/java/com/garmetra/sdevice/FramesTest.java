/*
 * Tests the frame layer without any USB. It compares AsDeviceCommandBuilder output against the
 * fixture's frames and checks the CRC of built and corrupted frames. It also checks the error
 * codes AsDevicePacket gives for received frames, plus the AsDeviceLib and BitShifter conversions.
 * check loads a frame into the shared AsDevicePacket instance, so each call replaces the previous
 * packet.
 */
package com.garmetra.sdevice;

import com.garmetra.utility.BitShifter;
import com.garmetra.utility.CRCCalculator;

import org.junit.Test;

import static com.garmetra.ReaderFixture.frame;
import static com.garmetra.ReaderFixture.hex;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Command frames, checks of received frames, and the byte and CRC helpers. */
public class FramesTest {
	/**
	 * Widens each signed byte to 0..255, the form Chk_CRC takes.
	 */
	private static int[] ints(byte[] b) {
		int[] r = new int[b.length];
		for (int i = 0; i < b.length; i++)
			r[i] = b[i] & 0xFF;
		return r;
	}

	@Test
	public void builtFramesCarryAValidCrc() {
		// CRC-16/CCITT-FALSE of "123456789" is 0x29B1; byte 0 (the preamble) is not covered
		assertEquals(0x29B1, CRCCalculator.Cal_CRC16(" 123456789".getBytes()));
		AsDeviceCommandBuilder b = new AsDeviceCommandBuilder();
		assertEquals(hex(frame(0, 0x06, "")), hex(b.RegionCmd()));
		assertEquals(hex(frame(0, 0x07, "11")), hex(b.RegionCmd((byte) 0x11)));
		assertEquals(hex(frame(0, 0x03, "B0")), hex(b.ReaderInformationCmd((byte) 0xB0)));
		// The leading 02 is fixed by the builder; 5 and 10 follow as single bytes and 300 as 012C.
		assertEquals(hex(frame(0, 0x36, "02 05 0A 012C")), hex(b.StartAutoRead2((byte) 5, (byte) 10, 300)));
		assertEquals(hex(frame(0, 0x37, "")), hex(b.StopAutoRead2()));
		for (byte[] f : new byte[][] { b.StartAutoRead(3), b.StopAutoRead(), b.Loopback(), b.AudioTone(0x1A5), b.Fer() })
			assertTrue(hex(f), AsDeviceLib.Chk_CRC(ints(f)));
		assertTrue(new Rcp9200().setDevicePower(AsDevicePacket.getInstance(), 1));
		int[] bad = ints(b.StopAutoRead());
		// Flipping one bit of byte 2 must make the CRC check fail.
		bad[2] ^= 1;
		assertFalse(AsDeviceLib.Chk_CRC(bad));
	}

	/** The error code that checking the received frame against the expected code gives, 0 for none. */
	private static int check(byte[] f, int expected) {
		AsDevicePacket p = AsDevicePacket.getInstance();
		// Bytes 3 and 4 hold the payload length big-endian, and it goes to checkPacketSize before
		// the frame is copied in.
		p.checkPacketSize((f[3] & 0xFF) << 8 | (f[4] & 0xFF), true);
		System.arraycopy(f, 0, p.packet, 0, f.length);
		try {
			p.checkValidPacket();
			p.checkExpectedResponse((byte) expected);
			return 0;
		} catch (AsDeviceException e) {
			return e.getError() & 0xFF;
		}
	}

	@Test
	public void receivedFramesAreChecked() {
		assertEquals(0, check(frame(1, 0x06, "11"), 0x06));
		byte[] badCrc = frame(1, 0x06, "11");
		badCrc[badCrc.length - 1] ^= 1;
		// A bad CRC gives 4.
		assertEquals(4, check(badCrc, 0x06));
		byte[] badEnd = frame(1, 0x06, "11");
		badEnd[6] = 0x7D;
		// Byte 6 is the end byte of a frame with a one-byte payload, and replacing it gives 3. A
		// region reply carrying two payload bytes also gives 3.
		assertEquals(3, check(badEnd, 0x06));
		assertEquals(3, check(frame(1, 0x06, "1122"), 0x06));
		// A FF reply passes its error code through, while code 0x42 comes out as 0xFE.
		assertEquals(0x0E, check(frame(1, 0xFF, "0E"), 0x06));
		assertEquals(0xFE, check(frame(1, 0xFF, "42"), 0x06));
		// A reply for another command gives that command's code, here 0x07, and a type 2 frame
		// gives 5.
		assertEquals(0x07, check(frame(1, 0x07, "00"), 0x06));
		assertEquals(0x05, check(frame(2, 0x22, "3000"), 0x06));
	}

	@Test
	public void byteHelpers() throws Exception {
		byte[] buf = new byte[4];
		// -740 goes into buf[1..2] as two's complement FD1C. Reading it back is unsigned, giving
		// 0xFD1C = 64796, not -740.
		AsDeviceLib.convertIntToByteArray(-740, buf, 1, 2);
		assertEquals("00FD1C00", hex(buf));
		assertEquals(0xFD1C, AsDeviceLib.convertByteArrayToInt(buf, 1, 2));
		// 0xB4 is 10110100, and three bits from bit 2 are 101, which is 5. The next call shows the
		// top bit shifts down unsigned to 0x80.
		assertEquals(5, AsDeviceLib.getPartialBits(0xB4, 2, 3));
		assertEquals(0x80, AsDeviceLib.getPartialBits(0x80000000, 24, 8));
		// Hex parsing accepts either case, while the spaced string comes out in lower case.
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFF }, AsDeviceLib.convertStringToByteArray("0aFF"));
		assertEquals("0a ff", AsDeviceLib.convertByteArrayToSpaceString(new byte[] { 0x0A, (byte) 0xFF }, 0, 2));
		try {
			// A negative value is refused with error code 2 instead of being written.
			AsDeviceLib.convertLongToByteArray(-1, buf, 0, 4);
			throw new AssertionError("negative number accepted");
		} catch (AsDeviceException e) {
			assertEquals(2, e.getError());
		}
		// a bit string shifted left: 20 bits by 4 leave 16, 16 bits by 4 leave 12
		assertArrayEquals(new int[] { 0x23, 0x45 }, BitShifter.bit_array_shift_l(new int[] { 0x12, 0x34, 0x56 }, 20, 4));
		// 0x1234 shifted left by 4 is 0x2340; the 12 bits that remain are padded to the bytes 23
		// 40.
		assertArrayEquals(new int[] { 0x23, 0x40 }, BitShifter.bit_array_shift_l(new int[] { 0x12, 0x34 }, 16, 4));
	}
}
