package com.garmetra;

import com.garmetra.stubs.StandInUsb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.garmetra.ReaderFixture.frame;
import static com.garmetra.ReaderFixture.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Inventory commands on the wire, tag notifications to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class InventoryTest {
	private static final int[] TAG1 = { 0x30, 0x00, 0x30, 0x74, 0x25, 0x7B, 0xF7, 0x19, 0x4E, 0x40, 0x00, 0x00, 0x1A, 0x85 };
	private static final int[] TAG2 = { 0x30, 0x00, 0xE2, 0x00, 0x00, 0x17, 0x22, 0x0B, 0x01, 0x23, 0x45, 0x67, 0x89, 0xAB };
	private final ReaderFixture reader = new ReaderFixture();

	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void tagsOfAnInventoryReachTheListener() throws Exception {
		reader.start();
		// Before open the command fails and nothing is written, so the empty hex string follows.
		assertFalse("stop before open", reader.rfid.stopReadTags());
		assertEquals("", hex(StandInUsb.takeWritten()));

		reader.open();
		assertTrue(reader.rfid.startReadTags(5, 10, 1, false));
		// The third argument 1 is written as two bytes, 00 01, after the one-byte 5 and 10.
		assertEquals(hex(frame(0, 0x36, 0x02, 5, 10, 0, 1)), hex(StandInUsb.takeWritten()));
		StandInUsb.deviceSends(frame(1, 0x36, 0x00), frame(2, 0x22, TAG1), frame(2, 0x22, TAG2));
		assertEquals("onTagReceived 30003074257BF7194E4000001A85", reader.await("onTagReceived"));
		assertEquals("onTagReceived 3000E2000017220B0123456789AB", reader.await("onTagReceived"));
		assertTrue(reader.rfid.stopReadTags());
		assertEquals(hex(frame(0, 0x37)), hex(StandInUsb.takeWritten()));
	}

	@Test
	public void rssiTidAndExtendedReads() throws Exception {
		reader.open();
		// 300 goes on the wire as 0x01, 0x2C, high byte first.
		assertTrue(reader.rfid.setTriggerStopCondition(3, 4, 300));
		assertTrue(reader.rfid.startReadTags(0, 0, 0, true));
		assertTrue(reader.rfid.startReadTagsWithTid(1, 2, 3));
		assertTrue(reader.rfid.extRead(1, 2, 3, 4));
		// takeWritten returns all four commands back to back in send order, so one comparison
		// covers them.
		assertEquals(hex(frame(0, 0x10, 3, 4, 0x01, 0x2C)) + hex(frame(0, 0x38, 0x02, 0, 0, 0, 0))
				+ hex(frame(0, 0x3A, 0xA0, 0, 0, 1, 2, 0, 3)) + hex(frame(0, 0x3D, 0xE0, 1, 1, 2, 3, 0, 4)),
				hex(StandInUsb.takeWritten()));

		// RSSI I/Q 100/100 and gain I/Q 10/10 follow the tag: 20*log10(sqrt(2)*10^(-33/20)) = -29.99
		StandInUsb.deviceSends(frame(2, 0x23, 0x30, 0x00, 0xE2, 0x00, 0x00, 0x17, 0x22, 0x0B, 0x01, 0x23, 0x45, 0x67, 0x89, 0xAB, 100, 100, 10, 10));
		// The computed -29.99 is reported as -29, so the value is cut toward zero rather than
		// rounded to -30.
		assertEquals("onTagWithRssiReceived 3000E2000017220B0123456789AB -29", reader.await("onTagWithRssi"));
		// PC 0x3000 gives 14 bytes of PC and EPC; the rest is the TID
		StandInUsb.deviceSends(frame(2, 0x25, 0x30, 0x00, 0xE2, 0x00, 0x00, 0x17, 0x22, 0x0B, 0x01, 0x23, 0x45, 0x67, 0x89, 0xAB, 0xE2, 0x80, 0x11, 0x60));
		assertEquals("onTagWithTidReceived 3000E2000017220B0123456789AB E2801160", reader.await("onTagWithTid"));
	}
}
