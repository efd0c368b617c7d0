/*
 * Checks that the tag memory calls build frames from the caller's password, EPC, bank, address,
 * length and timeout. Out-of-range arguments must be refused before anything is sent. A reply
 * longer than 255 bytes must be framed and delivered whole. The constants below are shared by
 * every call.
 */
package com.garmetra;

import com.garmetra.sdevice.AsDeviceRfid;
import com.garmetra.stubs.StandInUsb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.garmetra.ReaderFixture.assertSends;
import static com.garmetra.ReaderFixture.frame;
import static com.garmetra.ReaderFixture.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Tag memory reads, writes, erase, kill and lock. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class TagMemoryTest {
	/**
	 * EPC_BYTES holds the same 12 bytes as this hex string, so the frames carry length 000C
	 * followed by the EPC.
	 */
	private static final String EPC = "E2000017220B0123456789AB";
	private static final byte[] EPC_BYTES = { (byte) 0xE2, 0x00, 0x00, 0x17, 0x22, 0x0B, 0x01, 0x23, 0x45, 0x67, (byte) 0x89, (byte) 0xAB };
	/**
	 * Sent as the four bytes 11223344 that open each frame taking a password.
	 */
	private static final long PW = 0x11223344L;
	private final ReaderFixture reader = new ReaderFixture();

	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void tagMemoryCommandsCarryTheCallersFields() throws Exception {
		reader.open();
		AsDeviceRfid r = reader.rfid;
		byte[] data = { 0x12, 0x34, 0x56, 0x78 };
		// password, EPC length, EPC, bank, address, length in words, then data, mask or timeout
		assertSends(r.readFromTagMemory(PW, EPC_BYTES, 3, 0x10, 4), frame(0, 0x29, "11223344 000C" + EPC + "03 0010 0004"));
		// The extra timeout 200 goes last as 00C8.
		assertSends(r.readFromTagMemoryParam(PW, EPC_BYTES, 2, 0, 6, 200), frame(0, 0x2B, "11223344 000C" + EPC + "02 0000 0006 00C8"));
		assertSends(r.readFromTagMemoryLong(PW, EPC_BYTES, 3, 1, 32), frame(0, 0x2A, "11223344 000C" + EPC + "03 0001 0020"));
		// readUserMemory takes no password, so its frame starts with the EPC length.
		assertSends(r.readUserMemory(EPC_BYTES, 0x20, 2), frame(0, 0x24, "000C" + EPC + "0020 0002"));
		// Four data bytes are two 16-bit words, so the length field reads 0002 before the data
		// itself.
		assertSends(r.writeToTagMemory(PW, EPC_BYTES, 1, 2, data), frame(0, 0x46, "11223344 000C" + EPC + "01 0002 0002 12345678"));
		assertSends(r.writeToTagMemoryParam(PW, EPC_BYTES, 3, 0, data, 100), frame(0, 0x49, "11223344 000C" + EPC + "03 0000 0002 12345678 0064"));
		assertSends(r.blockwriteToTagMemory(PW, EPC_BYTES, 3, 4, data), frame(0, 0x47, "11223344 000C" + EPC + "03 0004 0002 12345678"));
		assertSends(r.blockeraseTagMemory(PW, EPC_BYTES, 3, 4, 2), frame(0, 0x48, "11223344 000C" + EPC + "03 0004 0002"));
		assertSends(r.killTag(PW, EPC_BYTES), frame(0, 0x65, "11223344 000C" + EPC));
		// The lock mask 0x80200 goes out in three bytes as 080200.
		assertSends(r.lockTagMemory(PW, EPC_BYTES, 0x80200), frame(0, 0x82, "11223344 000C" + EPC + "080200"));
		// The timeout 50 follows the mask as 0032.
		assertSends(r.lockTagMemoryParam(PW, EPC_BYTES, 0x80200, 50), frame(0, 0x88, "11223344 000C" + EPC + "080200 0032"));

		assertFalse("memory bank 4", r.readFromTagMemory(PW, EPC_BYTES, 4, 0, 1));
		assertFalse("memory bank 4", r.writeToTagMemory(PW, EPC_BYTES, 4, 0, data));
		// 0x100000000 is one past the largest 32-bit password and is refused.
		assertFalse("password over 32 bits", r.killTag(0x100000000L, EPC_BYTES));
		// None of the refused calls wrote anything.
		assertEquals("", hex(StandInUsb.takeWritten()));

		// a long reply (300 bytes, more than the low length byte holds), then another reply
		StandInUsb.deviceSends(frame(1, 0x2A, "ABCD".repeat(150)), frame(1, 0x29, "12345678"));
		// ABCD repeated 150 times is 300 bytes, 0x012C, so the length needs its high byte. The
		// same await key then picks up the short reply that follows, which shows the long frame
		// was consumed exactly to its end.
		assertEquals("onTagMemoryLongReceived " + "ABCD".repeat(150), reader.await("onTagMemory"));
		assertEquals("onTagMemoryReceived 12345678", reader.await("onTagMemory"));
	}
}
