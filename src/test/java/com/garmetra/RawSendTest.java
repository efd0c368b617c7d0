/*
 * Raw sends add no framing or CRC: sendData(raw, 4) writes only 010203FF, dropping the fifth byte
 * 0x7E, while TcpsendData writes all five. After close both return false and takeWritten yields an
 * empty string.
 */
package com.garmetra;

import com.garmetra.stubs.StandInUsb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.garmetra.ReaderFixture.hex;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** sendData and TcpsendData pass bytes through as given. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StandInUsb.class)
public class RawSendTest {
	private final ReaderFixture reader = new ReaderFixture();

	@After
	public void finish() {
		reader.finish();
	}

	@Test
	public void rawBytesPassThroughOnlyWhenOpen() throws Exception {
		byte[] raw = { 0x01, 0x02, 0x03, (byte) 0xFF, 0x7E };
		reader.open();
		assertTrue(reader.rfid.sendData(raw, 4));
		assertEquals("010203FF", hex(StandInUsb.takeWritten()));
		assertTrue(reader.rfid.TcpsendData(raw, raw.length));
		assertEquals("010203FF7E", hex(StandInUsb.takeWritten()));

		reader.rfid.close();
		// Closing makes both raw paths refuse, and no bytes are held back to be written later.
		assertFalse(reader.rfid.sendData(raw, raw.length));
		assertFalse(reader.rfid.TcpsendData(raw, raw.length));
		assertEquals("", hex(StandInUsb.takeWritten()));
	}
}
