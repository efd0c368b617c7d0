/*
 * Uses OtgTransceiver, once the fixture has opened the reader, as the generic reader interface.
 * Permission calls succeed, each command call writes one frame and sendData writes raw bytes.
 * After close, calls fail without writing.
 */
package com.garmetra;

import com.garmetra.otg.OtgTransceiver;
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

/** The IReaderCommonFuntions calls of OtgTransceiver. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class TransceiverTest {
	private final ReaderFixture reader = new ReaderFixture();

	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void transceiverCallsPutFramesOnTheWire() throws Exception {
		reader.open();
		OtgTransceiver otg = OtgTransceiver.getInstance();
		assertTrue(otg.isPermission());
		assertTrue(otg.requestPermission());
		assertTrue(otg.setRfidPowerOn(true));
		assertTrue(otg.setRfidPowerOn(false));
		assertTrue(otg.getReaderInfo(0xB1));
		assertTrue(otg.setDeviceFirmwareUpdateMode());
		// Power on and off differ only in the payload byte, FF or 00, and the four frames appear
		// in call order.
		assertEquals(hex(frame(0, 0x01, "FF")) + hex(frame(0, 0x01, "00")) + hex(frame(0, 0x03, "B1"))
				+ hex(frame(0, 0x6C, "00")), hex(StandInUsb.takeWritten()));
		// The count limits the write: only the first 3 of the 4 bytes are sent, and 3 is returned.
		assertEquals(3, otg.sendData(new byte[] { 1, 2, 3, 4 }, 3));
		assertEquals("010203", hex(StandInUsb.takeWritten()));

		assertTrue(otg.close());
		assertFalse(otg.isOpen());
		// Once closed, a command returns false, and the takeWritten check below shows it wrote
		// nothing.
		assertFalse(otg.setRfidPowerOn(true));
		assertEquals("", hex(StandInUsb.takeWritten()));
	}
}
